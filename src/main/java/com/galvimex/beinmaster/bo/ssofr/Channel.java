/*
 * Describes a TV channel read from JSON, with recording, timeshift and free-to-air flags, and
 * moves it across a Parcel. The two-argument constructor also rewrites the name through changeName
 * in the MENA build. Equality and hashing look only at idChannel, so two channels with the same id
 * count as one in sets and maps whatever their other fields hold.
 */
package com.galvimex.beinmaster.bo.ssofr;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Channel implements Parcelable {

    private static final String IDCHANNEL = "idChannel";
    private static final String LOCALIZENUMBER = "localizeNumber";
    private static final String ALLOWRECORDING = "allowRecording";
    private static final String NAME = "name";
    private static final String ALLOWTIMESHIFT = "allowTimeshift";
    private static final String SYNOPSIS = "synopsis";
    private static final String TYPE = "type";
    private static final String IS_FTA = "isFta";

    public final String idChannel;

    public final String localizeNumber;

    public final boolean allowRecording;

    public final String name;

    public final boolean allowTimeshift;

    public final String synopsis;

    public final String type;

    public final boolean isFta;

    /**
     * Keeps the name exactly as received. Missing booleans become false and missing strings "".
     */
    public Channel(JSONObject json) {
        idChannel = json.optString(IDCHANNEL);
        localizeNumber = json.optString(LOCALIZENUMBER);
        allowRecording = json.optBoolean(ALLOWRECORDING, false);
        name = json.optString(NAME);
        allowTimeshift = json.optBoolean(ALLOWTIMESHIFT, false);
        synopsis = json.optString(SYNOPSIS);
        type = json.optString(TYPE);
        isFta = json.optBoolean(IS_FTA, false);
    }

    public Channel(Context context, JSONObject json) {
        idChannel = json.optString(IDCHANNEL);
        localizeNumber = json.optString(LOCALIZENUMBER);
        allowRecording = json.optBoolean(ALLOWRECORDING, false);
        final String name = json.optString(NAME);
        // Only the MENA build normalises the name. Elsewhere this matches the one-argument
        // constructor.
        this.name = AppHelper.isMena() ? changeName(name) : name;
        allowTimeshift = json.optBoolean(ALLOWTIMESHIFT, false);
        synopsis = json.optString(SYNOPSIS);
        this.type = json.optString(TYPE);
        isFta = json.optBoolean(IS_FTA, false);
    }

    /**
     * Examples: "beIN Sports" is returned as is, and "beIN Sport News" becomes "beIN Sports News".
     * "Channel 3 HD" becomes "beIN Sports 3". A name with no digits comes back unchanged. Only the
     * first run of digits counts, so "beIN 4K 2" gives "beIN Sports 4".
     */
    private String changeName(String name) {
        if (TextUtils.equals("beIN Sports", name)) {
            return name;
        } else if (TextUtils.equals("beIN Sport News", name)) {
            return "beIN Sports News";
        }

        final Matcher matcher = Pattern.compile("\\d+").matcher(name);

        if (matcher.find()) {
            final String id = matcher.group();
            // Locale.ENGLISH fixes the formatting locale so the result does not depend on the
            // device's settings.
            name = String.format(Locale.ENGLISH, "beIN Sports %s", id);
        }

        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // True only for another Channel with an equal idChannel. TextUtils.equals treats two null
        // ids as equal, which agrees with hashCode giving 0 for a null id.
        return !(obj == null || !(obj instanceof Channel)) && TextUtils.equals(idChannel, ((Channel) obj).idChannel);
    }

    @Override
    public int hashCode() {
        // Built from the same single field as equals, so equal channels always share a hash.
        return idChannel == null ? 0 : idChannel.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idChannel);
        dest.writeString(localizeNumber);
        // Each boolean travels as a single byte, 1 or 0.
        dest.writeByte((byte) (allowRecording ? 1 : 0));
        dest.writeString(name);
        dest.writeByte((byte) (allowTimeshift ? 1 : 0));
        dest.writeString(synopsis);
        dest.writeString(type);
        dest.writeByte((byte) (isFta ? 1 : 0));
    }

    public Channel(Parcel in) {
        idChannel = in.readString();
        localizeNumber = in.readString();
        allowRecording = in.readByte() == 1;
        name = in.readString();
        allowTimeshift = in.readByte() == 1;
        synopsis = in.readString();
        type = in.readString();
        // isFta is read with a greater-than-zero test and the other flags with an equals-1 test.
        // Both give the same result for the 1 or 0 bytes written above.
        isFta = in.readByte() > 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
