/*
 * Holds one content page read from a JSON object: identifier, slug, title, body, site, created and
 * updated stamps, and a website link, all kept as strings. It can pass through an Android Parcel,
 * writing and reading the eight fields in the same order.
 */
package com.galvimex.beinmaster.bo.about;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AboutSmile implements Parcelable {

    private static final String ID = "@id";
    private static final String SLUG = "slug";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String SITE = "site";
    private static final String CREATE_DATE = "createdAt";
    private static final String UPDATE_DATE = "updatedAt";
    private static final String WEB_URL = "websiteUrl";

    public final String id;
    public final String slug;
    public final String title;
    public final String content;
    public final String site;
    public final String createdAt;
    public final String updatedAt;
    public final String websiteUrl;

    /**
     * A null json throws NullPointerException on the first optString call. Otherwise optString
     * gives an empty string for any missing key, so no field is null afterwards. The date stamps
     * stay unparsed strings.
     */
    public AboutSmile(final JSONObject json) {
        this.id = json.optString(ID);
        this.slug = json.optString(SLUG);
        this.title = json.optString(TITLE);
        this.content = json.optString(CONTENT);
        this.site = json.optString(SITE);
        this.createdAt = json.optString(CREATE_DATE);
        this.updatedAt = json.optString(UPDATE_DATE);
        this.websiteUrl = json.optString(WEB_URL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out in declaration order, and the Parcel constructor reads them back in that
        // same order. Reordering either side alone would shift every value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.site);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.websiteUrl);
    }

    protected AboutSmile(Parcel in) {
        this.id = in.readString();
        this.slug = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.site = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.websiteUrl = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<AboutSmile> CREATOR = new Parcelable.Creator<AboutSmile>() {
        @Override
        public AboutSmile createFromParcel(Parcel source) {
            return new AboutSmile(source);
        }

        @Override
        public AboutSmile[] newArray(int size) {
            return new AboutSmile[size];
        }
    };
}
