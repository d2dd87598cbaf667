/*
 * Wraps three values read from a metadata JSON object (a category text, a duration and a sports
 * flag) and carries them through a Parcel. The JSON constructor fills them once and setters may
 * replace them. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galvimex.beinmaster.bo.tucano;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class DirectMetadata implements Parcelable{

    private static final String AD_ORICATEG = "AD_ORICATEG";
    private static final String TS_DURATION = "TS_DURATION";
    private static final String AD_SPORTINF = "AD_SPORTINF";
    private String adOricateg;
    private Integer tsDuration;
    private boolean adSportInf;

    /**
     * Missing keys give an empty category, a duration of 0 and false, so tsDuration is never null
     * after this constructor.
     */
    public DirectMetadata(JSONObject json) {
        this.adOricateg = json.optString(AD_ORICATEG);
        this.tsDuration = json.optInt(TS_DURATION);
        this.adSportInf = json.optBoolean(AD_SPORTINF);
    }


    public String getAdOricateg() {
        return adOricateg;
    }

    public Boolean getAdSportInf() {
        return adSportInf;
    }

    public Boolean getAdSportinf() {
        return adSportInf;
    }

    public Integer getTsDuration() {
        return tsDuration;
    }

    public void setAdOricateg(String adOricateg) {
        this.adOricateg = adOricateg;
    }

    public void setAdSportInf(Boolean adSportInf) {
        this.adSportInf = adSportInf;
    }

    public void setTsDuration(Integer tsDuration) {
        this.tsDuration = tsDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.adOricateg);
        // writeValue tags the boxed duration with its type, so a null set through setTsDuration
        // survives the round trip.
        dest.writeValue(this.tsDuration);
        dest.writeByte(this.adSportInf ? (byte) 1 : (byte) 0);
    }

    protected DirectMetadata(Parcel in) {
        this.adOricateg = in.readString();
        // The cast is needed because readValue returns Object; the class loader resolves the
        // tagged type.
        this.tsDuration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.adSportInf = in.readByte() != 0;
    }

    public static final Creator<DirectMetadata> CREATOR = new Creator<DirectMetadata>() {
        @Override
        public DirectMetadata createFromParcel(Parcel source) {
            return new DirectMetadata(source);
        }

        @Override
        public DirectMetadata[] newArray(int size) {
            return new DirectMetadata[size];
        }
    };
}
