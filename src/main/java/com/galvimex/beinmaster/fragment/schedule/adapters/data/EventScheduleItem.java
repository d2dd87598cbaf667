/*
 * Holds a sorted map from each EPG channel to its event list so a schedule can be copied and sent
 * through a Parcel. The public constructor seeds one key per channel with a null list, setEvents
 * replaces the whole contents, and the Parcel path writes and reads the map as one Serializable
 * object.
 */
package com.galvimex.beinmaster.fragment.schedule.adapters.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EventScheduleItem implements Parcelable {

    /**
     * A TreeMap with no comparator, so channels are kept in their natural order, and two channels
     * that compare equal share one key.
     */
    private TreeMap<EPGChannel, List<ChannelEvent>> mEvents;

    public EventScheduleItem(List<EPGChannel> channels) {
        mEvents = new TreeMap<>();
        for (EPGChannel channel : channels) {
            mEvents.put(channel, null);
        }
    }

    public EventScheduleItem getClone() {
        EventScheduleItem itemClone = new EventScheduleItem(new ArrayList<>(mEvents.keySet()));
        // TreeMap.clone is shallow, so the clone gets its own map but holds the same event lists.
        itemClone.setEvents((TreeMap<EPGChannel, List<ChannelEvent>>)mEvents.clone());
        return itemClone;
    }

    public TreeMap<EPGChannel, List<ChannelEvent>> getEvents() {
        return mEvents;
    }

    public void setEvents(TreeMap<EPGChannel, List<ChannelEvent>> events) {
        // Clears before copying, so keys missing from the given map are dropped rather than kept
        // with null lists.
        mEvents.clear();
        mEvents.putAll(events);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mEvents);
    }

    public static final Creator<EventScheduleItem> CREATOR = new Creator<EventScheduleItem>() {
        @Override
        public EventScheduleItem createFromParcel(Parcel in) {
            return new EventScheduleItem(in);
        }

        @Override
        public EventScheduleItem[] newArray(int size) {
            return new EventScheduleItem[size];
        }
    };

    @SuppressWarnings("unchecked")
    protected EventScheduleItem(Parcel in) {
        mEvents = (TreeMap<EPGChannel, List<ChannelEvent>>) in.readSerializable();
    }
}
