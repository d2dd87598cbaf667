/*
 * A match event that extends BaseEvent with a display time and a bein_commentary value taken from
 * the nested external_ids object; both are parcelled after the base fields.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Event extends BaseEvent {

    public final static String BEIN_COMMENTARY = "bein_commentary";
    public final static String DISPLAY_TIME = "displayTime";

    protected String displayTime;
    protected String beinCommentary;

    public Event(String title, String description, EventType eventType) {
        super(title, description, eventType);
    }

    public String getBeinCommentary() {
        return beinCommentary;
    }

    public String getDisplayTime() {
        // This returns null when displayTime is null, for example for events built
        // with the title constructor.
        return displayTime == null ? null : displayTime.trim();
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then beinCommentary and displayTime, matching the read order of
        // the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.beinCommentary);
        dest.writeString(this.displayTime);
    }

    public Event(JSONObject jsonObject) {
        super(jsonObject);
        try {
            // getJSONObject and getString throw when external_ids is missing or not an object, or
            // when bein_commentary is missing; the exception is only logged and beinCommentary
            // stays null.
            JSONObject externalIds = jsonObject.getJSONObject(EXTERNAL_IDS);
            this.beinCommentary = externalIds.getString(BEIN_COMMENTARY);
        } catch (JSONException e) {
            Log.e(Event.class.getSimpleName(), e.getMessage());
        }
        // This line runs even when the lookup above fails; a missing displayTime becomes an empty
        // string, not null.
        this.displayTime = jsonObject.optString(DISPLAY_TIME);
    }

    public Event(Parcel in) {
        super(in);
        this.beinCommentary = in.readString();
        this.displayTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
