/*
 * Holds five playback settings, three ints and two flags, that Gson fills from the JSON names in
 * the annotations. The object is passed between Android components as a Parcelable. The getters
 * and setters box and unbox the primitive fields.
 */
package com.galvimex.beinmaster.bo.tucano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OttConfiguration implements Parcelable {

    @Expose
    @SerializedName("timeshift")
    private int timeshift;
    @Expose
    @SerializedName("npvr")
    private int npvr;
    @Expose
    @SerializedName("startOver")
    private boolean startOver;
    @Expose
    @SerializedName("catchup")
    private int catchup;
    @Expose
    @SerializedName("networkRestricted")
    private boolean networkRestricted;

    /**
     * Getters box primitive fields, so they never return null; a value missing from the JSON shows
     * up as 0 or false.
     */
    public Integer getCatchup() {
        return catchup;
    }

    public Boolean getNetworkRestricted() {
        return networkRestricted;
    }

    public Integer getNpvr() {
        return npvr;
    }

    public Boolean getStartOver() {
        return startOver;
    }

    public Integer getTimeshift() {
        return timeshift;
    }

    /**
     * Setters unbox their argument, so passing null throws NullPointerException.
     */
    public void setCatchup(Integer catchup) {
        this.catchup = catchup;
    }

    public void setNetworkRestricted(Boolean networkRestricted) {
        this.networkRestricted = networkRestricted;
    }

    public void setNpvr(Integer npvr) {
        this.npvr = npvr;
    }

    public void setStartOver(Boolean startOver) {
        this.startOver = startOver;
    }

    public void setTimeshift(Integer timeshift) {
        this.timeshift = timeshift;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; each
        // boolean travels as one byte, 1 for true and 0 for false.
        dest.writeInt(this.timeshift);
        dest.writeInt(this.npvr);
        dest.writeByte(this.startOver ? (byte) 1 : (byte) 0);
        dest.writeInt(this.catchup);
        dest.writeByte(this.networkRestricted ? (byte) 1 : (byte) 0);
    }

    public OttConfiguration() {
    }

    protected OttConfiguration(Parcel in) {
        this.timeshift = in.readInt();
        this.npvr = in.readInt();
        // Any non-zero byte reads back as true.
        this.startOver = in.readByte() != 0;
        this.catchup = in.readInt();
        this.networkRestricted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OttConfiguration> CREATOR = new Parcelable.Creator<OttConfiguration>() {
        @Override
        public OttConfiguration createFromParcel(Parcel source) {
            return new OttConfiguration(source);
        }

        @Override
        public OttConfiguration[] newArray(int size) {
            return new OttConfiguration[size];
        }
    };
}
