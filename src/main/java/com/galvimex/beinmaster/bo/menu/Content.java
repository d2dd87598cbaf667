/*
 * Holds a menu content entry built from JSON: its @id, its headline and an optional nested
 * featuredMedia object turned into a FeaturedMedia. It goes through a Parcel as id, headline and
 * media in that order, and clones by shallow copy.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Content implements Parcelable, Cloneable
{

    private static final String ID = "@id";

    public final String id;

    private static final String HEADLINE = "headline";

    public final String headline;

    private static final String MEDIA = "featuredMedia";

    public final FeaturedMedia media;

    public Content(JSONObject jsonObject)
    {
        // optString yields an empty string, not null, when @id or headline is missing.
        id = jsonObject.optString(ID);
        headline = jsonObject.optString(HEADLINE);

        JSONObject mediaJson = jsonObject.optJSONObject(MEDIA);
        // media stays null when featuredMedia is absent or is not an object.
        if (mediaJson != null)
        {
            media = new FeaturedMedia(mediaJson);
        }
        else
        {
            media = null;
        }

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.headline);
        dest.writeParcelable(this.media, flags);
    }

    /**
     * Shallow copy: the clone shares the same FeaturedMedia instance.
     */
    @Override
    public Content clone() throws CloneNotSupportedException
    {
        return (Content) super.clone();
    }

    protected Content(Parcel in)
    {
        this.id = in.readString();
        this.headline = in.readString();
        // Uses FeaturedMedia's class loader so the nested parcelable can be rebuilt; a null media
        // written by writeParcelable reads back as null.
        this.media = in.readParcelable(FeaturedMedia.class.getClassLoader());
    }

    public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>()
    {
        @Override
        public Content createFromParcel(Parcel source)
        {
            return new Content(source);
        }

        @Override
        public Content[] newArray(int size)
        {
            return new Content[size];
        }
    };
}
