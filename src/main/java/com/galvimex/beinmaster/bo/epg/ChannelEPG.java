/*
 * Holds one channel's program guide. Its identity fields come either from a JSON object or, for a
 * placeholder built from a ChannelMappingItem, only the sort position and externalUniqueId, and it
 * keeps a private list of ChannelEvent entries. Callers fill the list through setChannelEvents and
 * read copies back. getNowEvent scans the list for the entry airing at the current instant, and
 * getNextEvent returns the entry after that one in list order. Channels sort by sortingOrder
 * through compareTo, are equal by id alone, and travel as Parcelables whose write and read orders
 * mirror each other.
 */
package com.galvimex.beinmaster.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.init.ChannelMappingItem;

import com.annimon.stream.Stream;

import com.annimon.stream.function.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class ChannelEPG implements Parcelable, Serializable, Comparable {

    private static final String ID = "@id";
    private static final String TYPE = "@type";
    private static final String EXTERNAL_ID = "externalId";
    private static final String NAME = "name";
    private static final String PROVIDER = "provider";
    private static final String GENRE = "genre";
    private static final String SITE = "site";
    private static final String CREATE_AT = "createdAt";
    private static final String UPDATE_AT = "updatedAt";
    private static final String EXTERNAL_UNIQUE_ID = "externalUniqueId";

    private static final long serialVersionUID = 2062910600236398675L;

    public final String id;
    public final String type;
    public final long externalId;
    public final String name;
    public final String provider;
    public final String genre;
    public final String site;
    public final String createAt;
    public final String updateAt;
    public final String externalUniqueId;

    /**
     * Position used by compareTo. The JSON constructor leaves it at 0 until setSortingOrder is
     * called, while the mapping constructor copies ChannelMappingItem.sorting.
     */
    private int sortingOrder;

    /**
     * Both constructors start it empty, and setChannelEvents changes it in place rather than
     * replacing it, so copies already handed out by getChannelEvents do not see later changes.
     */
    private List<ChannelEvent> channelEvents;

    /**
     * optString and optLong turn missing keys into empty strings and 0 rather than null, so checks
     * on these fields must test for empty text.
     */
    public ChannelEPG(JSONObject json) {
        this.id = json.optString(ID);
        this.type = json.optString(TYPE);
        this.externalId = json.optLong(EXTERNAL_ID);
        this.provider = json.optString(PROVIDER);
        this.name = json.optString(NAME);
        this.genre = json.optString(GENRE);
        this.site = json.optString(SITE);
        this.createAt = json.optString(CREATE_AT);
        this.updateAt = json.optString(UPDATE_AT);
        this.externalUniqueId = json.optString(EXTERNAL_UNIQUE_ID);

        this.channelEvents = new ArrayList<>();
    }

    /**
     * Builds a placeholder channel with only a sort position and externalUniqueId. Every other
     * reference field is null, so toString returns null and any two such placeholders are equal
     * under equals.
     */
    public ChannelEPG(ChannelMappingItem channelMappingItem) {
        this.id = null;
        this.type = null;
        this.externalId = 0l;
        this.provider = null;
        this.name = null;
        this.genre = null;
        this.site = null;
        this.createAt = null;
        this.updateAt = null;

        this.sortingOrder = channelMappingItem.sorting;
        this.externalUniqueId = channelMappingItem.externalUniqueId;

        this.channelEvents = new ArrayList<>();
    }

    /**
     * Returns a new ArrayList on each call, so adding to or removing from it leaves this channel's
     * list unchanged, though the ChannelEvent objects themselves are shared.
     */
    public ArrayList<ChannelEvent> getChannelEvents() {
        return new ArrayList<>(channelEvents);
    }

    /**
     * Clears the list and then refills it from the argument, which must be non-null; otherwise
     * addAll throws after the clear and the list is left empty.
     */
    public void setChannelEvents(List<ChannelEvent> channelEvents) {
        if (this.channelEvents != null) {
            this.channelEvents.clear();
            this.channelEvents.addAll(channelEvents);
        }
    }

    public int getSortingOrder() {
        return sortingOrder;
    }

    public void setSortingOrder(int sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    /**
     * Returns the first event in list order whose window holds the current time, with both ends
     * inclusive, or null when none does or the list is empty.
     */
    public ChannelEvent getNowEvent() {
        return Stream.of(channelEvents)
                .filter(new Predicate<ChannelEvent>() {

                    // Read once when the predicate is created, so every event is tested against
                    // the same instant. The single Calendar is reused for each event.
                    long time = System.currentTimeMillis();
                    Calendar date = Calendar.getInstance();

                    @Override
                    public boolean test(ChannelEvent channelEvent) {
                        // broadcastDate must be non-null here, because Calendar.setTime calls
                        // getTime on it.
                        date.setTime(channelEvent.broadcastDate);
                        // Sets the seconds field instead of adding to it, and the lenient Calendar
                        // rolls the overflow into minutes and hours. A start of 20:00:00 with
                        // duration 5400 ends at 21:30:00, and any seconds already in the start
                        // time are replaced.
                        date.set(Calendar.SECOND, channelEvent.duration);
                        return channelEvent.broadcastDate.getTime() <= time &&
                                date.getTimeInMillis() >= time;
                    }
                }).findFirst().orElse(null);
    }

    /**
     * Finds the current event's index with indexOf, which matches by ChannelEvent.equals, and
     * returns the element right after it. Returns null when nothing is airing or the current event
     * is last in the list.
     */
    public ChannelEvent getNextEvent() {
        ChannelEvent channelEvent = getNowEvent();
        if (channelEvent != null) {
            int index = channelEvents.indexOf(channelEvent);
            int size = channelEvents.size();
            if (size > index + 1)
                return channelEvents.get(index + 1);
        }
        return null;
    }

    /**
     * Orders ascending by sortingOrder, so 3 against 7 gives -1 and 7 against 3 gives 1. A null
     * argument or an object of another class also gives 1.
     */
    @Override
    public int compareTo(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return 1;
        }

        int sortingOrder = this.sortingOrder;
        int rhsSortingOrder = ((ChannelEPG) o).sortingOrder;

        return sortingOrder < rhsSortingOrder
                ? -1 : (sortingOrder == rhsSortingOrder ? 0 : 1);
    }

    /**
     * Equality rests on id alone, so two channels whose ids are both null, such as those built
     * from a ChannelMappingItem, are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelEPG that = (ChannelEPG) o;

        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public String toString() {
        return name;
    }

    public static final Creator<ChannelEPG> CREATOR = new Creator<ChannelEPG>() {
        public ChannelEPG createFromParcel(Parcel source) {
            return new ChannelEPG(source);
        }

        public ChannelEPG[] newArray(int size) {
            return new ChannelEPG[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, since Parcel values are read
     * back by position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeLong(this.externalId);
        dest.writeString(this.provider);
        dest.writeString(this.name);
        dest.writeString(this.genre);
        dest.writeString(this.site);
        dest.writeString(this.createAt);
        dest.writeString(this.updateAt);
        dest.writeString(this.externalUniqueId);
        dest.writeInt(this.sortingOrder);
        dest.writeTypedList(this.channelEvents);
    }

    /**
     * Reads fields in the order writeToParcel wrote them and rebuilds the events list through
     * ChannelEvent.CREATOR.
     */
    protected ChannelEPG(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.externalId = in.readLong();
        this.provider = in.readString();
        this.name = in.readString();
        this.genre = in.readString();
        this.site = in.readString();
        this.createAt = in.readString();
        this.updateAt = in.readString();
        this.externalUniqueId = in.readString();
        this.sortingOrder = in.readInt();
        this.channelEvents = in.createTypedArrayList(ChannelEvent.CREATOR);
    }
}
