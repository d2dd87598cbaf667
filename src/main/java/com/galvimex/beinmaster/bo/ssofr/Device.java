/*
 * Identifies a device by unique id, name and type. It can be built from explicit values, from a
 * JSON object or from a Parcel, and the fields are final in every case.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Device implements Parcelable {

    private static final String UNIQUEDEVICEID = "uniqueDeviceId";
    private static final String NAME = "name";
    private static final String TYPE = "type";

    public final String uniqueDeviceId;

    public final String name;

    public final String type;

    /**
     * Stores the arguments as given, so nulls pass through, unlike the JSON constructor.
     */
    public Device(String uniqueDeviceId, String name, String type) {
        this.uniqueDeviceId = uniqueDeviceId;
        this.name = name;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueDeviceId);
        dest.writeString(name);
        dest.writeString(this.type);
    }

    /**
     * Each missing key becomes "" through optString.
     */
    public Device(JSONObject json) {
        uniqueDeviceId = json.optString(UNIQUEDEVICEID);
        name = json.optString(NAME);
        type = json.optString(TYPE);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. Reordering either method
     * would swap the id, name and type values.
     */
    public Device(Parcel in) {
        uniqueDeviceId = in.readString();
        name = in.readString();
        type = in.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
