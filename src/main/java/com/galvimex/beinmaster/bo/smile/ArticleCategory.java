/*
 * Reads an article category's id and name from JSON and passes them through a Parcel in that
 * order. Equality and hashing use only the id, so categories can be deduplicated in sets or used
 * as map keys whatever their names.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A category (taxonomy) an article belongs to: its id and name. Two categories are the same when
 * their ids are.
 */
public class ArticleCategory implements Parcelable {

    private static final String ID = "@id";
    private static final String NAME = "name";

    public final String id;
    public final String name;

    public ArticleCategory(JSONObject json) {
        // A missing "@id" gives "", so any two categories read without an id count as equal.
        this.id = json.optString(ID);
        this.name = json.optString(NAME);
    }

    /**
     * Reads id then name, matching writeToParcel; a Parcel may yield null ids here.
     */
    protected ArticleCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so null-id categories match each other.
        return o instanceof ArticleCategory && TextUtils.equals(id, ((ArticleCategory) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, keeping hashCode consistent with equals for null ids.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<ArticleCategory> CREATOR = new Creator<ArticleCategory>() {
        @Override
        public ArticleCategory createFromParcel(Parcel source) {
            return new ArticleCategory(source);
        }

        @Override
        public ArticleCategory[] newArray(int size) {
            return new ArticleCategory[size];
        }
    };
}
