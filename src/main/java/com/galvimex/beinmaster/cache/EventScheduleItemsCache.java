/*
 * Cache entry of type EVENT_SCHEDULE that wraps a list of schedule items for later reading.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.fragment.schedule.adapters.data.EventScheduleItem;

import java.util.ArrayList;

public class EventScheduleItemsCache implements CacheItem {
    private ArrayList<EventScheduleItem> eventScheduleItems;

    public EventScheduleItemsCache(ArrayList<EventScheduleItem> input) {
        this.eventScheduleItems = input;
    }

    @Override
    public CacheItemType getCacheItemType() {
        return CacheItemType.EVENT_SCHEDULE;
    }

    public ArrayList<EventScheduleItem> getEventScheduleItems() {
        return eventScheduleItems;
    }

    /**
     * Leaves the list null, so getEventScheduleItems returns null for an entry built this way.
     */
    public EventScheduleItemsCache() {

    }

}
