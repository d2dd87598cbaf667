/*
 * Holds a content cluster's sort key, title, id and context strings, parsed from JSON. Clusters
 * sort by their sorting value, compare equal by id, and round-trip through parcels with the four
 * fields in a fixed order.
 */
package com.galvimex.beinmaster.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentCluster implements Comparable<ContentCluster>, Parcelable {
    public static final String CONTEXT = "context";
    public static final String TITLE = "title";
    public static final String SORTING = "sorting";
    public static final String ID = "@id";
    public final int sorting;
    public final String title;
    public final String id;
    public final ArrayList<String> contexts;

    public ContentCluster(JSONObject jobj) {
        contexts = new ArrayList<>();
        sorting = JSONUtil.manageInt(jobj, SORTING);
        title = JSONUtil.manageString(jobj, TITLE);
        id = JSONUtil.manageString(jobj, ID);
        // optString never returns null and turns non-string entries into text, so every array slot
        // adds one string to contexts.
        final JSONArray cArray = jobj.optJSONArray(CONTEXT);
        if (cArray != null) {
            for (int i = 0; i < cArray.length(); i++) {
                final String context = cArray.optString(i);
                if (context != null) {
                    contexts.add(context);
                }
            }
        }
    }

    /**
     * Equality depends only on id, so clusters with different titles or contexts can still be
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContentCluster) {
            return id.equals(((ContentCluster) obj).id);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sorting);
        dest.writeString(title);
        dest.writeString(id);
        dest.writeStringList(contexts);
    }

    @Override
    public int compareTo(ContentCluster another) {
        return sorting - another.sorting;
    }

    /**
     * Reads the fields in writeToParcel's order, filling a fresh list for contexts.
     */
    protected ContentCluster(Parcel in) {
        sorting = in.readInt();
        title = in.readString();
        id = in.readString();
        contexts = new ArrayList<>();
        in.readStringList(contexts);
    }

    public static final Creator<ContentCluster> CREATOR = new Creator<ContentCluster>() {
        @Override
        public ContentCluster createFromParcel(Parcel in) {
            return new ContentCluster(in);
        }

        @Override
        public ContentCluster[] newArray(int size) {
            return new ContentCluster[size];
        }
    };


}
