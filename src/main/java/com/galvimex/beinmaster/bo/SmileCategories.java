/*
 * Builds a list of SmileCategory entries from a JSON object whose keys are category names, and
 * lets callers look one up by name. The list also round-trips through an Android Parcel using the
 * SmileCategory creator.
 */
package com.galvimex.beinmaster.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SmileCategories implements Parcelable {
    public final ArrayList<SmileCategory> categories;

    public SmileCategories(final JSONObject json) {
        categories = new ArrayList<>();
        // Each key becomes the category name. Keys whose value is not a JSON object are skipped
        // instead of failing. List order follows the iterator returned by JSONObject.keys().
        final Iterator<String> it = json.keys();
        while (it.hasNext()) {
            final String name = it.next();
            final JSONObject category = json.optJSONObject(name);
            if (category != null) {
                categories.add(new SmileCategory(name, category));
            }
        }
    }

    /**
     * Linear search that returns the first category with a matching name, or null when none
     * matches. TextUtils.equals treats two nulls as equal.
     */
    public SmileCategory getCategory(final String type) {
        for (final SmileCategory category : categories) {
            if (TextUtils.equals(type, category.name)) {
                return category;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.categories);
    }

    protected SmileCategories(Parcel in) {
        // Must read the list with the same SmileCategory creator whose typed entries writeToParcel
        // wrote.
        this.categories = in.createTypedArrayList(SmileCategory.CREATOR);
    }

    public static final Parcelable.Creator<SmileCategories> CREATOR = new Parcelable.Creator<SmileCategories>() {
        @Override
        public SmileCategories createFromParcel(Parcel source) {
            return new SmileCategories(source);
        }

        @Override
        public SmileCategories[] newArray(int size) {
            return new SmileCategories[size];
        }
    };
}
