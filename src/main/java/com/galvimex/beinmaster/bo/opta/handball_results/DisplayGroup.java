/*
 * Bundles a name with a list of DisplayDay entries plus start and end dates, and parcels the name
 * and the list.
 */
package com.galvimex.beinmaster.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class DisplayGroup implements Parcelable {

    public String name;
    public ArrayList<DisplayDay> displayDays;
    public Date start_date;
    public Date end_date;

    public DisplayGroup() {
        this("", new ArrayList<DisplayDay>());
    }

    public DisplayGroup(String name) {
        this(name, new ArrayList<DisplayDay>());
    }

    /**
     * Both dates start as the moment of construction; callers can overwrite them.
     */
    public DisplayGroup(String name, ArrayList<DisplayDay> displayDays) {
        start_date = new Date();
        end_date = new Date();
        this.name = name;
        this.displayDays = displayDays;
    }

    public static final Creator<DisplayGroup> CREATOR = new Creator<DisplayGroup>() {
        @Override
        public DisplayGroup createFromParcel(Parcel parcel) {
            return new DisplayGroup(parcel);
        }

        @Override
        public DisplayGroup[] newArray(int i) {
            return new DisplayGroup[i];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // Only name and displayDays are written, so a group rebuilt from a Parcel has null
        // start_date and end_date.
        out.writeString(name);
        out.writeList(displayDays);
    }

    public DisplayGroup(Parcel in) {
        name = in.readString();
        displayDays = new ArrayList();
        // Reads DisplayDay objects back into a fresh list through DisplayDay's class loader.
        in.readList(displayDays, DisplayDay.class.getClassLoader());
    }

}
