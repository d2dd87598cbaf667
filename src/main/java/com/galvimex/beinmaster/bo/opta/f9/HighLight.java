/*
 * A displayable match event carrying side, type, text, an optional substitute name and a minute.
 * Lists of these sort by minute through compareTo, and the event copies through a Parcel field by
 * field in declaration order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event of a player's match (card, goal, substitution) shown beside the player, ordered by
 * minute. For cards and goals the description is the minute text (goals of one player are joined
 * with ", "); for substitutions it is the other player's shirt number and subsName his name.
 */
public class HighLight implements Parcelable, Comparable<HighLight> {

    public final boolean isHome;
    public final String type;
    /**
     * The only non-final field, so a goal's text can be extended in place, for example from "12'"
     * to "12', 67'".
     */
    public String description;
    public final String subsName;
    public final int time;

    public HighLight(boolean isHome, String type, String description, int time) {
        // The four-argument form leaves subsName null, which is what events other than
        // substitutions carry.
        this(isHome, type, description, null, time);
    }

    public HighLight(boolean isHome, String type, String description, String subsName, int time) {
        this.isHome = isHome;
        this.type = type;
        this.description = description;
        this.subsName = subsName;
        this.time = time;
    }

    /**
     * The minute as shown, e.g. "45'".
     */
    public String getTime(Context context) {
        return time + "'";
    }

    @Override
    public int compareTo(HighLight other) {
        // Equal minutes compare as 0, so a stable sort such as Collections.sort keeps their
        // insertion order.
        return Integer.compare(time, other.time);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor. isHome travels as 1 or 0, and only 1
        // reads back as true.
        dest.writeInt(isHome ? 1 : 0);
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(subsName);
        dest.writeInt(time);
    }

    public HighLight(Parcel parcel) {
        isHome = parcel.readInt() == 1;
        type = parcel.readString();
        description = parcel.readString();
        subsName = parcel.readString();
        time = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HighLight> CREATOR = new Parcelable.Creator<HighLight>() {
        public HighLight createFromParcel(Parcel in) {
            return new HighLight(in);
        }

        public HighLight[] newArray(int size) {
            return new HighLight[size];
        }
    };
}
