/*
 * Describes a media item parsed from JSON: its @id, its uri and a numeric type mapped onto
 * Article.ContentType. It is written to a Parcel as id, type and uri in that order, with the type
 * encoded by its enum ordinal.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.smile.Article;

import org.json.JSONObject;

public class FeaturedMedia implements Parcelable {

    private static final String ID = "@id";
    private static final String URI = "uri";

    public final String uri;
    public final String id;

    private static final String TYPE = "type";
    public final Article.ContentType type;

    public FeaturedMedia(JSONObject jsonObject) {
        id = jsonObject.optString(ID);
        uri = jsonObject.optString(URI);
        int typeInt = jsonObject.optInt(TYPE);
        // Type 2 maps to video and 1 to photo; anything else, including a missing key that optInt
        // reads as 0, maps to news.
        if (typeInt == 2) {
            type = Article.ContentType.VIDEO_TYPE;
        } else if (typeInt == 1) {
            type = Article.ContentType.PHOTO_TYPE;
        } else {
            type = Article.ContentType.NEWS_TYPE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Writes the ordinal, or -1 for null; the reader indexes ContentType.values() by it, so
        // both ends must share the same declaration order.
        dest.writeInt(type == null ? -1 : this.type.ordinal());
        dest.writeString(this.uri);
    }

    protected FeaturedMedia(Parcel in) {
        this.id = in.readString();
        int tmpType = in.readInt();
        // -1 restores a null type; any other number is used as an index into values().
        this.type = tmpType == -1 ? null : Article.ContentType.values()[tmpType];
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<FeaturedMedia> CREATOR = new Parcelable.Creator<FeaturedMedia>() {
        @Override
        public FeaturedMedia createFromParcel(Parcel source) {
            return new FeaturedMedia(source);
        }

        @Override
        public FeaturedMedia[] newArray(int size) {
            return new FeaturedMedia[size];
        }
    };
}
