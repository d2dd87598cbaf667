/*
 * Holds one subscription option read from JSON, with its id, status, validity bounds, cancel date
 * and three allow values, and copies it across a Parcel. Numeric fields fall back to -1 and string
 * fields to "" when keys are missing.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Option implements Parcelable {

    private static final String OPTIONID = "optionId";
    private static final String VALIDTO = "validTo";
    private static final String STATUSID = "statusId";
    private static final String ALLOWPAY = "allowPay";
    private static final String ALLOWRENEWAL = "allowRenewal";
    private static final String CANCELDATE = "cancelDate";
    private static final String VALIDFROM = "validFrom";
    private static final String ALLOWCANCEL = "allowCancel";

    public final int optionId;

    /**
     * validTo and validFrom are ints, each -1 when missing or not numeric.
     */
    public final int validTo;

    public final int statusId;

    /**
     * allowPay and allowRenewal are kept as strings, "" when missing. allowCancel is an int with a
     * -1 default, so callers must test the three allow values differently.
     */
    public final String allowPay;

    public final String allowRenewal;

    public final String cancelDate;

    public final int validFrom;

    public final int allowCancel;

    public Option(JSONObject json) {
        optionId = json.optInt(OPTIONID, -1);
        validTo = json.optInt(VALIDTO, -1);
        statusId = json.optInt(STATUSID, -1);
        allowPay = json.optString(ALLOWPAY);
        allowRenewal = json.optString(ALLOWRENEWAL);
        cancelDate = json.optString(CANCELDATE);
        validFrom = json.optInt(VALIDFROM, -1);
        allowCancel = json.optInt(ALLOWCANCEL, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeInt(validTo);
        dest.writeInt(statusId);
        dest.writeString(allowPay);
        dest.writeString(allowRenewal);
        dest.writeString(cancelDate);
        dest.writeInt(validFrom);
        dest.writeInt(allowCancel);
    }

    /**
     * Parcel order is three ints, three strings, then two ints, matching writeToParcel. Keep both
     * methods in step when adding or moving a field.
     */
    public Option(Parcel in) {
        optionId = in.readInt();
        validTo = in.readInt();
        statusId = in.readInt();
        allowPay = in.readString();
        allowRenewal = in.readString();
        cancelDate = in.readString();
        validFrom = in.readInt();
        allowCancel = in.readInt();
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel source) {
            return new Option(source);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };
}
