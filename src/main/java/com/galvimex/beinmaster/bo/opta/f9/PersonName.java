/*
 * Holds a person's last, first and known names from JSON and picks a display name from them; the
 * three strings are parcelled in the order Last, First, Known.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class PersonName implements Parcelable {

    private static final String LAST = "Last";
    private static final String FIRST = "First";
    private static final String KNOWN = "Known";

    public final String Last;
    public final String First;
    public final String Known;

    public PersonName(JSONObject json) {
        // Missing keys become empty strings, which is why getName tests Known with
        // TextUtils.isEmpty.
        Last = json.optString(LAST);
        First = json.optString(FIRST);
        Known = json.optString(KNOWN);
    }

    public String getName() {
        // For example, Known "" and Last "Smith" gives "Smith", while Known "Jo" gives "Jo"
        // whatever Last holds.
        return TextUtils.isEmpty(Known) ? Last : Known;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Last);
        dest.writeString(First);
        dest.writeString(Known);
    }

    public PersonName(Parcel parcel) {
        Last = parcel.readString();
        First = parcel.readString();
        Known = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PersonName> CREATOR = new Parcelable.Creator<PersonName>() {
        public PersonName createFromParcel(Parcel in) {
            return new PersonName(in);
        }

        public PersonName[] newArray(int size) {
            return new PersonName[size];
        }
    };
}
