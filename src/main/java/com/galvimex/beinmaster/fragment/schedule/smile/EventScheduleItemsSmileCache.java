/*
 * Wraps the list of schedule pages as a cache entry of type EVENT_SCHEDULE; the fragment reads a
 * page from it by position.
 */
package com.galvimex.beinmaster.fragment.schedule.smile;

import com.galvimex.beinmaster.cache.CacheItem;

import java.util.ArrayList;

public class EventScheduleItemsSmileCache implements CacheItem {

    private ArrayList<EventScheduleItem> eventScheduleItems;

    public EventScheduleItemsSmileCache(
            ArrayList<EventScheduleItem> eventScheduleItems) {
        this.eventScheduleItems = eventScheduleItems;
    }

    /**
     * Leaves the list null, so getEventScheduleItems returns null for an item built this way.
     */
    public EventScheduleItemsSmileCache() {
    }

    @Override
    public CacheItemType getCacheItemType() {
        return CacheItemType.EVENT_SCHEDULE;
    }

    public ArrayList<EventScheduleItem> getEventScheduleItems() {
        return eventScheduleItems;
    }
}
