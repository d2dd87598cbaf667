/*
 * Reads a media JSON object into plain text fields and picks two image URLs from its "context"
 * object. teamIconUrl comes from the 72-pixel thumbnail key. imageUrl comes from the first
 * non-null key in a ranked list of thumbnail and poster keys. NavMenuTeam uses getImageUrl as its
 * last logo fallback. All twelve string fields travel through Parcels in a fixed order.
 */
package com.galvimex.beinmaster.bo.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

public class TeamMedia implements Cloneable, Parcelable {

    public static final String ID = "@id";
    public static final String ALT_TEXT = "altText";
    public static final String PARENT = "parent";
    public static final String CAPTION = "caption";
    public static final String TYPE = "type";
    public static final String URI = "uri";
    public static final String THUMBNAIL_72 = "thumbnail_resized_72";
    public static final String THUMBNAIL = "thumbnail_resized_800";
    public static final String CONTEXT = "context";
    public static final String CREDIT = "credit";
    public static final String SOURCE = "source";
    public static final String AUTHOR = "author";
    public static final String EXTERNAL_URL = "externalUrl";

    @Expose
    private String type;
    @Expose
    private String uri;
    @Expose
    private String id;
    @Expose
    private String altText;
    @Expose
    private String caption;
    @Expose
    private String credit;
    @Expose
    private String source;
    @Expose
    private String externalUrl;
    @Expose
    private String author;
    @Expose
    private String parent;
    @Expose
    private String teamIconUrl;
    @Expose
    @Nullable
    private String imageUrl;

    /**
     * optString yields "" for a missing key and the text "null" for a JSON null.
     */
    public TeamMedia(JSONObject media) {
        this.id = media.optString(ID);
        this.type = media.optString(TYPE);
        this.uri = media.optString(URI);
        this.altText = media.optString(ALT_TEXT);
        this.caption = media.optString(CAPTION);
        this.credit = media.optString(CREDIT);
        this.source = media.optString(SOURCE);
        this.externalUrl = media.optString(EXTERNAL_URL);
        this.author = media.optString(AUTHOR);
        this.parent = media.optString(PARENT);
        // teamIconUrl stays null when there is no context object, and is "" when context exists
        // but lacks the 72-pixel key.
        JSONObject context = media.optJSONObject(CONTEXT);
        if (null != context) {
            this.teamIconUrl = context.optString(THUMBNAIL_72);

        }
        // Keys are tried in order: 300, 800, plain resized, thumbnail_url, poster_url. isNull is
        // true for both missing keys and JSON null values. For example, {"thumbnail_resized_300":
        // null, "thumbnail_resized_800": "a.jpg"} gives "a.jpg". If no key qualifies, imageUrl
        // stays null.
        imageUrl = null;
        // Reads the same context object as above, a second time.
        JSONObject contextImage = media.optJSONObject(CONTEXT);
        if (contextImage != null) {
            if (!contextImage.isNull("thumbnail_resized_300")) {
                imageUrl = contextImage.optString("thumbnail_resized_300");
            } else if (!contextImage.isNull(THUMBNAIL)) {
                imageUrl = contextImage.optString(THUMBNAIL);
            } else if (!contextImage.isNull("thumbnail_resized")) {
                imageUrl = contextImage.optString("thumbnail_resized");
            } else if (!contextImage.isNull("thumbnail_url")) {
                imageUrl = contextImage.optString("thumbnail_url");
            } else if (!contextImage.isNull("poster_url")) {
                imageUrl = contextImage.optString("poster_url");
            }
        }
    }

    public String getAltText() {
        return altText;
    }

    public String getAuthor() {
        return author;
    }

    public String getCaption() {
        return caption;
    }

    public String getCredit() {
        return credit;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getId() {
        return id;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    public String getParent() {
        return parent;
    }

    public String getSource() {
        return source;
    }

    public String getTeamIconUrl() {
        return teamIconUrl;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor exactly, including the two derived URL
     * fields, which are stored rather than recomputed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.altText);
        dest.writeString(this.caption);
        dest.writeString(this.credit);
        dest.writeString(this.source);
        dest.writeString(this.externalUrl);
        dest.writeString(this.author);
        dest.writeString(this.parent);
        dest.writeString(this.teamIconUrl);
        dest.writeString(this.imageUrl);
    }

    /**
     * Shallow copy; all fields are immutable strings, so the clone's fields can be reassigned
     * independently.
     */
    @Override
    public TeamMedia clone() throws CloneNotSupportedException {
        return (TeamMedia) super.clone();
    }

    protected TeamMedia(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.uri = in.readString();
        this.altText = in.readString();
        this.caption = in.readString();
        this.credit = in.readString();
        this.source = in.readString();
        this.externalUrl = in.readString();
        this.author = in.readString();
        this.parent = in.readString();
        this.teamIconUrl = in.readString();
        this.imageUrl = in.readString();
    }

    /**
     * NavMenuTeam's readParcelable reaches this creator through TeamMedia's class loader.
     */
    public static final Creator<TeamMedia> CREATOR = new Creator<TeamMedia>() {
        @Override
        public TeamMedia createFromParcel(Parcel source) {
            return new TeamMedia(source);
        }

        @Override
        public TeamMedia[] newArray(int size) {
            return new TeamMedia[size];
        }
    };
}
