package com.galvimex.beinmaster.bo.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the Mena channel ids, taken from the JSON array "mena_sso_ids", and answers whether a
 * given channel id is among them. Missing JSON or a missing array leaves the list empty, so
 * isContainsChannel returns false. Parcelable support writes and restores the same list.
 */
public class WidgetEpgChannels implements Parcelable {

    public static final String MENA = "mena_sso_ids";

    /**
     * Created empty by the field initializer before any constructor body runs, which lets the
     * Parcel constructor read straight into it.
     */
    public final ArrayList<Integer> menaChannelIds = new ArrayList<>();

    public WidgetEpgChannels(final JSONObject json) {
        if (json != null) {
            //mena
            final JSONArray menaArray = json.optJSONArray(MENA);
            if (menaArray != null) {
                for (int index = 0; index < menaArray.length(); index++) {
                    // optInt returns 0 for an entry it cannot read as a number. For example,
                    // [12,"x"] stores [12, 0], while a numeric string such as "12" is stored as
                    // 12.
                    menaChannelIds.add(menaArray.optInt(index));
                }
            }
        }
    }

    /**
     * Linear scan, so the cost grows with the list size. Duplicate ids are harmless because the
     * scan stops at the first match.
     */
    public boolean isContainsChannel(int channelId) {
        for (int menaChannel : menaChannelIds) {
            if (menaChannel == channelId) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.menaChannelIds);
    }

    protected WidgetEpgChannels(Parcel in) {
        // Pairs with writeList above. Integer's class loader is passed so the boxed ids are read
        // back as Integers.
        in.readList(this.menaChannelIds, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<WidgetEpgChannels> CREATOR = new Parcelable.Creator<WidgetEpgChannels>() {
        @Override
        public WidgetEpgChannels createFromParcel(Parcel source) {
            return new WidgetEpgChannels(source);
        }

        @Override
        public WidgetEpgChannels[] newArray(int size) {
            return new WidgetEpgChannels[size];
        }
    };
}
