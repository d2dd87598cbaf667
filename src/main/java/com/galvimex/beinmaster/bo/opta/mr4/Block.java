/*
 * Parses one block of a motorsport standings feed into its list of Standings rows and an optional
 * Param, and round-trips both through a Parcel.
 */
package com.galvimex.beinmaster.bo.opta.mr4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Block implements Parcelable {

    private static final String STANDINGS = "standings";
    private static final String PARAM = "param";

    /**
     * The list is created empty at field initialisation so both constructors can fill it. The
     * Parcel constructor depends on this, because readList appends into an existing list.
     */
    public final ArrayList<Standings> standings = new ArrayList<Standings>();
    public final Param param;

    public Block(JSONObject source) {
        JSONArray standingsArray = source.optJSONArray(STANDINGS);
        // A missing "standings" array leaves the list empty rather than failing.
        if (standingsArray != null) {
            for (int i = 0; i < standingsArray.length(); i++) {
                final Standings standings = new Standings(standingsArray.optJSONObject(i));
                this.standings.add(standings);
            }
        }
        final JSONObject paramObject = source.optJSONObject(PARAM);
        // Param stays null when the block has no "param" object; writeParcelable and
        // readParcelable carry that null through.
        param = paramObject != null ? new Param(paramObject) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.standings);
        dest.writeParcelable(this.param, 0);
    }

    public Block(Parcel in) {
        in.readList(this.standings, Standings.class.getClassLoader());
        this.param = in.readParcelable(Param.class.getClassLoader());
    }

    public static final Parcelable.Creator<Block> CREATOR = new Parcelable.Creator<Block>() {
        @Override
        public Block createFromParcel(Parcel source) {
            return new Block(source);
        }

        @Override
        public Block[] newArray(int size) {
            return new Block[size];
        }
    };
}
