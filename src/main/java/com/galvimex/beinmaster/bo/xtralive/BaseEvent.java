/*
 * Shared base for match events, read from a JSON object or a Parcel. It holds an id, titles in
 * three languages, a description, a match id, an event type, a time frame and a minute. getTitle
 * picks the title for the app's current locale and falls back to English. Subclasses call these
 * constructors first and write their own fields after the ones written here, so the base fields
 * lead the parcel on both the write and the read side.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import org.json.JSONObject;

public abstract class BaseEvent implements Parcelable {
    /**
     * JSON keys; EXTERNAL_IDS is not read here but by Event.
     */
    public final static String ID = "id";
    public final static String TITLE_EN = "title_en";
    public final static String TITLE_FR = "title_fr";
    public final static String TITLE_AR = "title_ar";
    public final static String DESCRIPTION = "description";
    public final static String EXTERNAL_IDS = "external_ids";
    public final static String MATCH_ID = "match_id";
    public final static String EVENT_TYPE = "event_type";
    public final static String TIME_FRAME = "timeframe";
    public final static String MINUTE = "minute";

    protected String id;
    protected String titleEn;
    protected String titleFr;
    protected String titleAr;
    protected String description;
    protected String matchId;
    protected EventType eventType;
    protected String timeFrame;
    protected int minute;

    /**
     * Sets only the English title, description and type; id, the other titles, match id and time
     * frame stay null, and minute stays 0.
     */
    public BaseEvent(String title, String description, EventType eventType) {
        this.titleEn = title;
        this.description = description;
        this.eventType = eventType;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle(Context context) {
        // The Arabic title is used for locale "ar" and the French title for "fr" or "france", each
        // only when non-empty; any other locale, or an empty translation, gives titleEn. Example:
        // locale "fr" with an empty titleFr returns titleEn.
        String currentLocale = LocaleHelper.getCurrentLocale(context);
        if (TextUtils.equals(currentLocale, "ar") && !TextUtils.isEmpty(titleAr)) {
            return titleAr;
        } else if ((TextUtils.equals(currentLocale, "fr") ||
                TextUtils.equals(currentLocale, "france")) && !TextUtils.isEmpty(titleFr)) {
            return titleFr;
        }
        return titleEn;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the English title only; in "ar" or "fr" locales getTitle still prefers a non-empty
     * translation.
     */
    public void setTitle(String title) {
        this.titleEn = title;
    }

    public int getMinute() {
        return minute;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + eventType.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.titleEn);
        dest.writeString(this.titleFr);
        dest.writeString(this.titleAr);
        dest.writeString(this.description);
        dest.writeString(this.matchId);
        dest.writeString(this.timeFrame);
        // The type is stored by its text and turned back with EventType.fromString on reading, so
        // it round-trips; this field order must match the Parcel constructor.
        dest.writeString(this.eventType.getText());
        dest.writeInt(this.minute);
    }

    public BaseEvent(JSONObject jsonObject) {
        // For missing keys optString returns an empty string, not null, and optInt returns 0, so a
        // sparse object still builds.
        this.id = jsonObject.optString(ID);
        this.titleEn = jsonObject.optString(TITLE_EN);
        this.titleFr = jsonObject.optString(TITLE_FR);
        this.titleAr = jsonObject.optString(TITLE_AR);
        this.description = jsonObject.optString(DESCRIPTION);
        this.matchId = jsonObject.optString(MATCH_ID);
        // An unknown or missing event_type becomes OTHER.
        this.eventType = EventType.fromString(jsonObject.optString(EVENT_TYPE));
        this.timeFrame = jsonObject.optString(TIME_FRAME);
        this.minute = jsonObject.optInt(MINUTE);
    }

    protected BaseEvent(Parcel in) {
        this.id = in.readString();
        this.titleEn = in.readString();
        this.titleFr = in.readString();
        this.titleAr = in.readString();
        this.description = in.readString();
        this.matchId = in.readString();
        this.timeFrame = in.readString();
        this.eventType = EventType.fromString(in.readString());
        this.minute = in.readInt();
    }
}
