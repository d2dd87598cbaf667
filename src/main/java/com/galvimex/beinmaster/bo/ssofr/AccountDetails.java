/*
 * Holds a signed-in user's account profile read from JSON, including an optional nested Address,
 * and carries it across a Parcel. getName picks what to display: the login in the US build,
 * otherwise a first initial plus the last name. The JSON constructor, writeToParcel and the Parcel
 * constructor handle the fields in the same order. The Parcel round trip depends on that shared
 * order.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

public class AccountDetails implements Parcelable {

    private static final String MIDDLENAME = "middleName";
    private static final String CREATEDON = "createdOn";
    private static final String LASTNAME = "lastName";
    private static final String MODIFIEDON = "modifiedOn";
    private static final String TITLE = "title";
    private static final String EMAIL = "email";
    private static final String ADDRESS = "address";
    private static final String LASTUSEDON = "lastUsedOn";
    private static final String NEWAUTHTOKEN = "newAuthToken";
    private static final String FIRSTNAME = "firstName";
    private static final String LANGUAGEID = "languageId";
    private static final String LOGIN = "login";

    public final String middleName;

    /**
     * createdOn, modifiedOn and lastUsedOn are ints. Each is -1 when its key is missing or not
     * numeric.
     */
    public final int createdOn;

    public final String lastName;

    public final int modifiedOn;

    public final String title;

    public final String email;

    /**
     * Null when the JSON carries no address object.
     */
    public final Address address;

    public final int lastUsedOn;

    public final String newAuthToken;

    public final String firstName;

    public final String languageId;

    public final String login;

    /**
     * json must be non-null. Missing string keys become "" through optString, so after this
     * constructor only address can be null.
     */
    public AccountDetails(JSONObject json) {
        middleName = json.optString(MIDDLENAME);
        createdOn = json.optInt(CREATEDON, -1);
        lastName = json.optString(LASTNAME);
        modifiedOn = json.optInt(MODIFIEDON, -1);
        title = json.optString(TITLE);
        email = json.optString(EMAIL);
        final JSONObject jsonAddress = json.optJSONObject(ADDRESS);
        // Checking for the nested object first means a missing address gives null rather than an
        // Address built from nothing.
        this.address = jsonAddress != null ? new Address(jsonAddress) : null;
        lastUsedOn = json.optInt(LASTUSEDON, -1);
        newAuthToken = json.optString(NEWAUTHTOKEN);
        firstName = json.optString(FIRSTNAME);
        languageId = json.optString(LANGUAGEID);
        this.login = json.optString(LOGIN);
    }

    public String getLogin() {
        return login;
    }

    /**
     * Example outside the US: firstName "marie" and lastName "Dupont" give "M. Dupont". An empty
     * firstName gives just lastName. Only the first character is upper-cased, and the rest of
     * firstName is dropped.
     */
    public String getName() {
        if (AppHelper.isUsa()) {
            return login;
        }

        if (!TextUtils.isEmpty(firstName)) {
            return firstName.substring(0, 1).toUpperCase() + ". " + lastName;
        } else {
            return lastName;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(middleName);
        dest.writeInt(createdOn);
        dest.writeString(lastName);
        dest.writeInt(modifiedOn);
        dest.writeString(title);
        dest.writeString(email);
        // writeParcelable also records a null address, so readParcelable gives null back on the
        // receiving side.
        dest.writeParcelable(address, 0);
        dest.writeInt(lastUsedOn);
        dest.writeString(newAuthToken);
        dest.writeString(firstName);
        dest.writeString(languageId);
        dest.writeString(login);
    }

    public AccountDetails(Parcel in) {
        middleName = in.readString();
        createdOn = in.readInt();
        lastName = in.readString();
        modifiedOn = in.readInt();
        title = in.readString();
        email = in.readString();
        // Address's class loader is passed so the nested Parcelable type can be found while
        // unmarshalling. The read stays in the same position as the write.
        address = in.readParcelable(Address.class.getClassLoader());
        lastUsedOn = in.readInt();
        newAuthToken = in.readString();
        firstName = in.readString();
        languageId = in.readString();
        login = in.readString();
    }

    public static final Creator<AccountDetails> CREATOR = new Creator<AccountDetails>() {
        @Override
        public AccountDetails createFromParcel(Parcel source) {
            return new AccountDetails(source);
        }

        @Override
        public AccountDetails[] newArray(int size) {
            return new AccountDetails[size];
        }
    };
}
