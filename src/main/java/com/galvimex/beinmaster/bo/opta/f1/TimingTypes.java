/*
 * Gathers three parts of a timing-types JSON object into one parcelable unit: an optional
 * TimestampAccuracyTypes block, a list of TimingType entries, and an optional DetailTypes block.
 * The JSON constructor builds each part on its own. A missing "TimestampAccuracyTypes" or
 * "DetailTypes" object leaves that field null. Both constructors always create the timingType
 * list. The Parcel constructor reads the parts in the order they are written: accuracy block,
 * list, detail block.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimingTypes implements Parcelable {

    private static final String TIMESTAMPACCURACYTYPES = "TimestampAccuracyTypes";

    private static final String TIMINGTYPE = "TimingType";

    private static final String DETAILTYPES = "DetailTypes";

    public final TimestampAccuracyTypes timestampAccuracyTypes;
    public final ArrayList<TimingType> timingType;
    public final DetailTypes detailTypes;


    public TimingTypes(JSONObject tt) {
        JSONObject tats = tt.optJSONObject(TIMESTAMPACCURACYTYPES);
        timestampAccuracyTypes = tats != null ? new TimestampAccuracyTypes(tats) : null;
        // The "TimingType" key may hold either an object wrapping a nested "TimingType" array, or
        // the array itself. For example, {"TimingType":{"TimingType":[a,b]}} and
        // {"TimingType":[a,b]} both give a two-entry list.
        JSONObject ttsTimingType = tt.optJSONObject(TIMINGTYPE);
        // A missing "TimingType" section yields an empty list, and a plain array is read directly.
        JSONArray ttsTimingTypeArray = ttsTimingType != null
                ? ttsTimingType.optJSONArray(TIMINGTYPE) : tt.optJSONArray(TIMINGTYPE);
        timingType = new ArrayList<TimingType>();
        if (ttsTimingTypeArray != null) {
            for (int i = 0; i < ttsTimingTypeArray.length(); i++) {
                timingType.add(new TimingType(ttsTimingTypeArray.optJSONObject(i)));
            }
        }
        JSONObject ttsDetailTypes = tt.optJSONObject(DETAILTYPES);
        detailTypes = ttsDetailTypes != null ? new DetailTypes(ttsDetailTypes) : null;
    }

    public static final Creator<TimingTypes> CREATOR = new Parcelable.Creator<TimingTypes>() {
        @Override
        public TimingTypes createFromParcel(Parcel source) {
            return new TimingTypes(source);
        }

        @Override
        public TimingTypes[] newArray(int size) {
            return new TimingTypes[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the content. A null field is written as a
        // null marker and reads back as null.
        dest.writeParcelable(timestampAccuracyTypes, 0);
        dest.writeList(timingType);
        dest.writeParcelable(detailTypes, 0);
    }

    public TimingTypes(Parcel in) {
        this.timestampAccuracyTypes = in.readParcelable(TimestampAccuracyTypes.class.getClassLoader());
        // The list must exist before readList, which appends into the list it is given.
        this.timingType = new ArrayList<TimingType>();
        in.readList(this.timingType, TimingType.class.getClassLoader());
        this.detailTypes = in.readParcelable(DetailTypes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
