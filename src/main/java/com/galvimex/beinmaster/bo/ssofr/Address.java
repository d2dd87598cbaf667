/*
 * Keeps one postal address from an account JSON object as final fields, and writes it to and
 * rebuilds it from a Parcel. Every field is a string except addressId, which is an int.
 * AccountDetails builds it from its nested "address" object and passes it through its own Parcel
 * as a nested Parcelable. The JSON constructor, writeToParcel and the Parcel constructor list the
 * fields in one shared order, which the Parcel path relies on.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Address implements Parcelable {

    /**
     * JSON keys. Each one matches, letter for letter, the field of the same name declared below.
     */
    private static final String ADDRESSSTATE = "addressState";

    private static final String ADDRESSTHIRDSTREET = "addressThirdStreet";

    private static final String ADDRESSBOX = "addressBox";

    private static final String ADDRESSTITLE = "addressTitle";

    private static final String ADDRESSEMAIL = "addressEmail";

    private static final String ADDRESSCITY = "addressCity";

    private static final String ADDRESSCO = "addressCo";

    private static final String ADDRESSFIRSTNAME = "addressFirstName";

    private static final String ADDRESSMIDDLENAME = "addressMiddleName";

    private static final String ADDRESSTYPE = "addressType";

    private static final String ADDRESSSTREET = "addressStreet";

    private static final String ADDRESSID = "addressId";

    private static final String ADDRESSLASTNAME = "addressLastName";

    private static final String ADDRESSNUMBER = "addressNumber";

    private static final String ADDRESSSECONDSTREET = "addressSecondStreet";

    private static final String NAME = "name";

    private static final String ADDRESSCOUNTRY = "addressCountry";

    private static final String ADDRESSZIP = "addressZip";

    public final String addressState;

    public final String addressThirdStreet;

    public final String addressBox;

    public final String addressTitle;

    public final String addressEmail;

    public final String addressCity;

    public final String addressCo;

    public final String addressFirstName;

    public final String addressMiddleName;

    public final String addressType;

    public final String addressStreet;

    /**
     * The only numeric field. It is -1 when the key is missing or not a number, so -1 means "no
     * id" rather than a real address.
     */
    public final int addressId;

    public final String addressLastName;

    public final String addressNumber;

    public final String addressSecondStreet;

    public final String name;

    public final String addressCountry;

    public final String addressZip;

    /**
     * json must be non-null. Each missing string key becomes "" and a missing addressId becomes
     * -1, so no field is null after this constructor.
     */
    public Address(JSONObject json) {
        addressState = json.optString(ADDRESSSTATE);
        addressThirdStreet = json.optString(ADDRESSTHIRDSTREET);
        addressBox = json.optString(ADDRESSBOX);
        addressTitle = json.optString(ADDRESSTITLE);
        addressEmail = json.optString(ADDRESSEMAIL);
        addressCity = json.optString(ADDRESSCITY);
        addressCo = json.optString(ADDRESSCO);
        addressFirstName = json.optString(ADDRESSFIRSTNAME);
        addressMiddleName = json.optString(ADDRESSMIDDLENAME);
        addressType = json.optString(ADDRESSTYPE);
        addressStreet = json.optString(ADDRESSSTREET);
        addressId = json.optInt(ADDRESSID, -1);
        addressLastName = json.optString(ADDRESSLASTNAME);
        addressNumber = json.optString(ADDRESSNUMBER);
        addressSecondStreet = json.optString(ADDRESSSECONDSTREET);
        name = json.optString(NAME);
        addressCountry = json.optString(ADDRESSCOUNTRY);
        addressZip = json.optString(ADDRESSZIP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressState);
        dest.writeString(addressThirdStreet);
        dest.writeString(addressBox);
        dest.writeString(addressTitle);
        dest.writeString(addressEmail);
        dest.writeString(addressCity);
        dest.writeString(addressCo);
        dest.writeString(addressFirstName);
        dest.writeString(addressMiddleName);
        dest.writeString(addressType);
        dest.writeString(addressStreet);
        // addressId is the one int among the strings. The Parcel constructor must call readInt at
        // the same position, or every later field shifts.
        dest.writeInt(addressId);
        dest.writeString(addressLastName);
        dest.writeString(addressNumber);
        dest.writeString(addressSecondStreet);
        dest.writeString(name);
        dest.writeString(addressCountry);
        dest.writeString(addressZip);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field means
     * inserting it at the same position in both methods; otherwise values land in the wrong
     * fields.
     */
    public Address(Parcel in) {
        addressState = in.readString();
        addressThirdStreet = in.readString();
        addressBox = in.readString();
        addressTitle = in.readString();
        addressEmail = in.readString();
        addressCity = in.readString();
        addressCo = in.readString();
        addressFirstName = in.readString();
        addressMiddleName = in.readString();
        addressType = in.readString();
        addressStreet = in.readString();
        addressId = in.readInt();
        addressLastName = in.readString();
        addressNumber = in.readString();
        addressSecondStreet = in.readString();
        name = in.readString();
        addressCountry = in.readString();
        addressZip = in.readString();
    }

    /**
     * Used when AccountDetails calls readParcelable with Address's class loader, and when Parcels
     * build arrays of addresses.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
