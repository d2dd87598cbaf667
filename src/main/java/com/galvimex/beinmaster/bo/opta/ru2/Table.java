/*
 * Represents the top-level standings table: the competition tree under "comp" plus a timestamp
 * from the attribute object. It is parcelled as comp followed by dateTime.
 */
package com.galvimex.beinmaster.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Table implements Parcelable {
    private static final String ATTRIBUTES = "@attributes";
    private static final String COMP = "comp";
    private static final String DATETIME = "datetime";

    public final Comp comp;
    public final long dateTime;

    /**
     * Placeholder instance with no competition and a dateTime of -1, which isEmpty reports as
     * empty.
     */
    public Table() {
        comp = null;

        dateTime = -1;
    }

    /**
     * Any negative dateTime, such as the -1 set by the no-argument constructor, counts as empty
     * even when comp is present.
     */
    public boolean isEmpty() {
        return comp == null || dateTime < 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.comp, 0);
        dest.writeLong(this.dateTime);
    }

    public Table(JSONObject json) {
        JSONObject jComp = json.optJSONObject(COMP);
        comp = jComp != null ? new Comp(jComp) : null;

        // comp stays null when "comp" is missing; dateTime comes from JSONUtil.manageLong, given
        // "@attributes" and "datetime".
        dateTime = JSONUtil.manageLong(json, ATTRIBUTES, DATETIME);
    }

    public static final Creator<Table> CREATOR = new Creator<Table>() {
        @Override
        public Table createFromParcel(Parcel in) {
            return new Table(in);
        }

        @Override
        public Table[] newArray(int size) {
            return new Table[size];
        }
    };

    public Table(Parcel in) {
        this.comp = in.readParcelable(Comp.class.getClassLoader());
        this.dateTime = in.readLong();
    }
}
