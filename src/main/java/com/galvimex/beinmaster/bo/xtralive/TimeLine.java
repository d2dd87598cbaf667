/*
 * Parses a match timeline JSON into a list of events and an optional Match. Each entry of "events"
 * is classified by its "external_ids" object. A deltatre event key makes a LiveEvent, otherwise a
 * "bein_commentary" key makes an Event, and entries with neither are dropped. The timeline travels
 * as a Parcel that holds the event list followed by the match.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLine implements Parcelable {

    public static final String EVENTS = "events";
    public static final String MATCH = "match";

    public final Match match;

    /**
     * Stays null rather than empty when the JSON has no "events" array.
     */
    private List<BaseEvent> events;

    public TimeLine(JSONObject timeLies) {
        JSONArray eventsArray = timeLies.optJSONArray(EVENTS);
        if (eventsArray!=null) {
            events = new ArrayList<>();
            for (int i=0; i<eventsArray.length(); i++){
                try {
                    JSONObject externalIds = eventsArray.optJSONObject(i).getJSONObject("external_ids");
                    // opt returns null only for an absent key; a key present with a JSON null
                    // value yields JSONObject.NULL and still counts as present. The deltatre check
                    // runs first, so an entry with both keys becomes a LiveEvent.
                    if (externalIds.opt(LiveEvent.DELTETRE_EVENT)!=null){
                        events.add(new LiveEvent(eventsArray.optJSONObject(i)));
                    } else if (externalIds.opt("bein_commentary")!=null){
                        events.add(new Event(eventsArray.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    // An entry without "external_ids" throws in the lookup above; it is logged and
                    // skipped, and the loop goes on with the next entry.
                    Log.e(TimeLine.class.getSimpleName(), e.getMessage());
                }
            }
        }
        JSONObject matchObject = timeLies.optJSONObject(MATCH);
        // Null when the JSON has no "match" object.
        this.match = (matchObject == null) ? null : new Match(matchObject);
    }

    public List<BaseEvent> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written with writeList and read with readArrayList; the events order and the list must
     * stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.events);
        dest.writeParcelable(this.match, flags);
    }

    protected TimeLine(Parcel in) {
        this.events = in.readArrayList(BaseEvent.class.getClassLoader());
        this.match = in.readParcelable(Match.class.getClassLoader());
    }

    public static final Creator<TimeLine> CREATOR = new Creator<TimeLine>() {
        @Override
        public TimeLine createFromParcel(Parcel source) {
            return new TimeLine(source);
        }

        @Override
        public TimeLine[] newArray(int size) {
            return new TimeLine[size];
        }
    };
}
