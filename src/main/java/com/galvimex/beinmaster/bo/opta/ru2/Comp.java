/*
 * Builds a competition node from JSON, made of an optional attributes object and a list of groups,
 * and carries the same data across a Parcel. The JSON "group" entry may hold one object or an
 * array, and both shapes become the groups list. The Parcel form writes attributes and then
 * groups, and the Parcel constructor reads them back in that order.
 */
package com.galvimex.beinmaster.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Comp implements Parcelable {
    private static final String ATTRIBUTES = "@attributes";
    private static final String GROUP = "group";

    public final CompAttributes attributes;
    public final ArrayList<Group> groups;

    public Comp(JSONObject json) {
        // A missing or non-object "@attributes" leaves attributes null, so callers must check it
        // before use.
        final JSONObject jAttributes = json.optJSONObject(ATTRIBUTES);
        attributes = jAttributes != null ? new CompAttributes(jAttributes) : null;

        groups = new ArrayList<>();
        // The single-object form is tried first, and the array form is read only when that fails;
        // if neither is present the list stays empty.
        final JSONObject jGroup = json.optJSONObject(GROUP);
        if (jGroup != null) {
            groups.add(new Group(jGroup));
        } else {
            final JSONArray jGroups = json.optJSONArray(GROUP);
            if (jGroups != null) {
                for (int i = 0; i < jGroups.length(); ++i) {
                    groups.add(new Group(jGroups.optJSONObject(i)));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.attributes, 0);
        dest.writeList(this.groups);
    }

    public static final Creator<Comp> CREATOR = new Creator<Comp>() {
        @Override
        public Comp createFromParcel(Parcel in) {
            return new Comp(in);
        }

        @Override
        public Comp[] newArray(int size) {
            return new Comp[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; attributes comes back null if null was
     * written.
     */
    public Comp(Parcel in) {
        this.attributes = in.readParcelable(CompAttributes.class.getClassLoader());
        this.groups = new ArrayList<>();
        in.readList(this.groups, Group.class.getClassLoader());
    }
}
