/*
 * Parses a posted promotion from JSON into its post date, title, status and a nested ACF content
 * block, and passes it between components as a Parcelable. A failure to parse the date or the
 * nested block is logged, leaving 0 or null instead of throwing.
 */
package com.galvimex.beinmaster.bo.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Promotion implements Parcelable {

	public static final String	POST_DATE			= "post_date";
	public static final String	POST_STATUS			= "post_status";
	public static final String POST_TITLE = "post_title";
    public static final String ACF_PARAM = "acf";

	public final long date;
    public final String title;
	public final String status;
    public final ACF acf;

	public Promotion(JSONObject data) {
		long dateFormatted = 0;
        // The pattern has no zone, so the text is read in the device's default time zone, unlike
        // ACF's dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			dateFormatted = sdf.parse(data.optString(POST_DATE)).getTime();
		} catch (ParseException e) {
			Log.e(Promotion.class.getSimpleName(), "Parse date error", e);
		}
		this.date = dateFormatted;
        this.title = data.optString(POST_TITLE);
        this.status = data.optString(POST_STATUS);
        // getJSONObject throws when "acf" is missing or is not an object, so acf is null in that
        // case and callers must check it before use.
        ACF acf = null;
        try {
            acf = new ACF(data.getJSONObject(ACF_PARAM));
        } catch (JSONException e) {
            Log.e(Promotion.class.getSimpleName(), "Error parse json", e);
        }
        this.acf = acf;
	}

    @Override
    public String toString() {
        return title == null ? super.toString() : title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.date);
        dest.writeString(this.title);
        dest.writeString(this.status);
        // The nested ACF is written together with its class name, so the reader must pass a class
        // loader that can load ACF. The field order here matches Promotion(Parcel).
        dest.writeParcelable(this.acf, flags);
    }

    protected Promotion(Parcel in) {
        this.date = in.readLong();
        this.title = in.readString();
        this.status = in.readString();
        this.acf = in.readParcelable(ACF.class.getClassLoader());
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
