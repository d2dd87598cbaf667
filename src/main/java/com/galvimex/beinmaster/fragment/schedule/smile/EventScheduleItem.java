/*
 * Holds one schedule page as a TreeMap from each channel to its event list, ordered by
 * ChannelEPG's natural ordering. The constructor seeds the keys with null lists, setEvents
 * replaces the whole content, and the map crosses a Parcel as one Serializable value.
 */
package com.galvimex.beinmaster.fragment.schedule.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EventScheduleItem implements Parcelable {

    private TreeMap<ChannelEPG,ArrayList<ChannelEvent>> mEvents;

    /**
     * Every given channel starts with a null event list, which the channel adapter passes on as an
     * empty row.
     */
    public EventScheduleItem(List<ChannelEPG> disabledChannelEpgIds) {
        mEvents = new TreeMap<>();
        for (ChannelEPG disabledChannel : disabledChannelEpgIds) {
            mEvents.put(disabledChannel,null);
        }
    }

    public EventScheduleItem getClone() {
        EventScheduleItem newScheduleItem = new EventScheduleItem(new ArrayList<>(this.mEvents.keySet()));
        // TreeMap.clone is shallow, so the clone gets its own map but shares the ChannelEPG keys
        // and event lists with this item.
        newScheduleItem.setEvents((TreeMap<ChannelEPG, ArrayList<ChannelEvent>>) this.mEvents.clone());
        return newScheduleItem;
    }

    public TreeMap<ChannelEPG,ArrayList<ChannelEvent>> getEvents() {
        return mEvents;
    }

    public void setEvents(TreeMap<ChannelEPG,ArrayList<ChannelEvent>> events) {
        // Clearing first drops channels that the new map lacks.
        this.mEvents.clear();
        this.mEvents.putAll(events);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.mEvents);
    }

    protected EventScheduleItem(Parcel in) {
        this.mEvents = (TreeMap<ChannelEPG,ArrayList<ChannelEvent>>) in.readSerializable();
    }

    public static final Creator<EventScheduleItem> CREATOR = new Creator<EventScheduleItem>() {
        @Override
        public EventScheduleItem createFromParcel(Parcel source) {
            return new EventScheduleItem(source);
        }

        @Override
        public EventScheduleItem[] newArray(int size) {
            return new EventScheduleItem[size];
        }
    };
}
