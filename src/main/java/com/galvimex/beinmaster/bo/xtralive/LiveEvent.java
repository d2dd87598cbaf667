/*
 * Builds a live event on top of BaseEvent from a JSON object. It adds a date, two deltatre ids,
 * one thumbnail URL per region plus an older shared one, and an optional camera list.
 * getThumbnailUrl chooses among the thumbnails by the current app locale, read through
 * LocaleHelper, and falls back to the shared URL when the chosen one is empty. The object crosses
 * process boundaries as a Parcel: writeToParcel writes the base fields first and then this class's
 * fields, and the Parcel constructor must read them back in exactly that order.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveEvent extends BaseEvent {

    /**
     * JSON keys for the regional thumbnails, each one filling the field with the matching suffix;
     * OLD_THUMBNAIL_URL fills the shared URL returned when the chosen regional one is empty.
     */
    public static final String THUMBNAIL_URL_EN = "thumbnail_url_en";
    public static final String THUMBNAIL_URL_FR = "thumbnail_url_fr";
    public static final String THUMBNAIL_URL_AR = "thumbnail_url_ar";
    public static final String THUMBNAIL_URL_AU = "thumbnail_url_au";
    public static final String THUMBNAIL_URL_CA = "thumbnail_url_ca";
    public static final String THUMBNAIL_URL_NZ = "thumbnail_url_nz";
    public static final String OLD_THUMBNAIL_URL = "thumbnail_url";
    /**
     * TimeLine also reads this key inside "external_ids" to decide that an events entry becomes a
     * LiveEvent.
     */
    public static final String DELTETRE_EVENT = "deltatre_event";
    public static final String DELTETRE_EVENT_ID = "deltatre_event_id";
    public static final String DELTETRE_MATCH_ID = "deltatre_match_id";
    public static final String DATE = "date";
    public static final String CAMS = "cams";

    /**
     * LIVE EVENT SPECIFIC
     */
    protected long date;
    protected String deltatreMatchId;
    protected String deltatreEventId;
    protected String thumbnailUrlEn;
    protected String thumbnailUrlFr;
    protected String thumbnailUrlAr;
    protected String thumbnailUrlAu;
    protected String thumbnailUrlCa;
    protected String thumbnailUrlNz;
    protected String thumbnailUrl;
    protected String deltatreEvent;
    protected Cams cams;

    /**
     * Only the deltatre event and cams lookups can throw; each failure is logged and leaves its
     * field null, while the other fields use opt lookups, which return defaults instead of
     * throwing.
     */
    public LiveEvent(JSONObject json) {
        super(json);
        try {
            // Read from the nested "external_ids" object, not the top level; if that object or key
            // is missing, the JSONException is logged and deltatreEvent stays null.
            deltatreEvent = json.getJSONObject("external_ids").getString(DELTETRE_EVENT);
        } catch (JSONException e) {
            Log.e(LiveEvent.class.getSimpleName(), "DeltatreEvent parse json error", e);
        }
        // Assigned after super(json) returns, so it replaces any type the base constructor set.
        eventType = EventType.LIVE;

        // optLong yields 0 when "date" is absent or not numeric.
        date = json.optLong(DATE);

        deltatreMatchId = json.optString(DELTETRE_MATCH_ID);
        deltatreEventId = json.optString(DELTETRE_EVENT_ID);

        // optString yields an empty string rather than null for absent keys, which is why
        // getThumbnailUrl tests these fields with TextUtils.isEmpty.
        thumbnailUrlEn = json.optString(THUMBNAIL_URL_EN);
        thumbnailUrlFr = json.optString(THUMBNAIL_URL_FR);
        thumbnailUrlAr = json.optString(THUMBNAIL_URL_AR);
        thumbnailUrlAu = json.optString(THUMBNAIL_URL_AU);
        thumbnailUrlCa = json.optString(THUMBNAIL_URL_CA);
        thumbnailUrlNz = json.optString(THUMBNAIL_URL_NZ);
        thumbnailUrl = json.optString(OLD_THUMBNAIL_URL);

        // Without a "cams" object, cams stays null and getCams() returns null.
        try {
            cams = new Cams(json.getJSONObject(CAMS));
        } catch (JSONException e) {
            Log.e(LiveEvent.class.getSimpleName(), "Cams parse error", e);
        }
    }

    /**
     * Returns null rather than an empty list when the JSON had no parsable "cams" object, so
     * callers must check for null.
     */
    public List<Camera> getCams() {
        return cams == null ? null : cams.getCams();
    }

    public long getDate() {
        return date;
    }

    public String getDeltatreEventId() {
        return deltatreEventId;
    }

    public String getDeltatreMatchId() {
        return deltatreMatchId;
    }

    /**
     * Matches the locale string against region codes one after another. A branch is taken only
     * when its regional URL is non-empty; otherwise the chain falls through to the last branch.
     * Example: locale "france" with an empty French thumbnail skips to the last branch, which
     * returns the English thumbnail, or the shared URL if that is also empty.
     */
    public String getThumbnailUrl(Context context) {
        // For the locales "ar", "fr" and "en", the Arabic-keyed thumbnail is used whenever it is
        // set.
        if ((TextUtils.equals(LocaleHelper.getCurrentLocale(context), "ar") ||
                TextUtils.equals(LocaleHelper.getCurrentLocale(context), "fr") ||
                TextUtils.equals(LocaleHelper.getCurrentLocale(context), "en"))
                && !TextUtils.isEmpty(thumbnailUrlAr)) {
            return TextUtils.isEmpty(thumbnailUrlAr) ? thumbnailUrl : thumbnailUrlAr;
        } else if (TextUtils.equals(LocaleHelper.getCurrentLocale(context), "nz")
                && !TextUtils.isEmpty(thumbnailUrlNz)) {
            return TextUtils.isEmpty(thumbnailUrlNz) ? thumbnailUrl : thumbnailUrlNz;
        } else if (TextUtils.equals(LocaleHelper.getCurrentLocale(context), "france")
                && !TextUtils.isEmpty(thumbnailUrlFr)) {
            return TextUtils.isEmpty(thumbnailUrlFr) ? thumbnailUrl : thumbnailUrlFr;
        } else if (TextUtils.equals(LocaleHelper.getCurrentLocale(context), "us")
                && !TextUtils.isEmpty(thumbnailUrlEn)) {
            return TextUtils.isEmpty(thumbnailUrlEn) ? thumbnailUrl : thumbnailUrlEn;
        } else if (TextUtils.equals(LocaleHelper.getCurrentLocale(context), "au")
                && !TextUtils.isEmpty(thumbnailUrlAu)) {
            return TextUtils.isEmpty(thumbnailUrlAu) ? thumbnailUrl : thumbnailUrlAu;
        } else if (TextUtils.equals(LocaleHelper.getCurrentLocale(context), "ca")
                && !TextUtils.isEmpty(thumbnailUrlCa)) {
            return TextUtils.isEmpty(thumbnailUrlCa) ? thumbnailUrl : thumbnailUrlCa;
        } else {
            // Reached by any locale not listed above and by every branch whose regional URL was
            // empty.
            return TextUtils.isEmpty(thumbnailUrlEn) ? thumbnailUrl : thumbnailUrlEn;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, matching the super(in) call at the start of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.date);
        dest.writeString(this.deltatreMatchId);
        dest.writeString(this.deltatreEventId);
        dest.writeString(this.thumbnailUrlEn);
        dest.writeString(this.thumbnailUrlFr);
        dest.writeString(this.thumbnailUrlAr);
        dest.writeString(this.thumbnailUrlAu);
        dest.writeString(this.thumbnailUrlCa);
        dest.writeString(this.thumbnailUrlNz);
        dest.writeString(this.thumbnailUrl);
        // Cams is written last as a nested Parcelable and read back with the Cams class loader.
        dest.writeParcelable(this.cams, flags);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, after the base fields.
     */
    public LiveEvent(Parcel in) {
        super(in);
        this.date = in.readLong();
        this.deltatreMatchId = in.readString();
        this.deltatreEventId = in.readString();
        this.thumbnailUrlEn = in.readString();
        this.thumbnailUrlFr = in.readString();
        this.thumbnailUrlAr = in.readString();
        this.thumbnailUrlAu = in.readString();
        this.thumbnailUrlCa = in.readString();
        this.thumbnailUrlNz = in.readString();
        this.thumbnailUrl = in.readString();
        this.cams = in.readParcelable(Cams.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild LiveEvent instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<LiveEvent> CREATOR = new Parcelable.Creator<LiveEvent>() {
        @Override
        public LiveEvent createFromParcel(Parcel source) {
            return new LiveEvent(source);
        }

        @Override
        public LiveEvent[] newArray(int size) {
            return new LiveEvent[size];
        }
    };
}
