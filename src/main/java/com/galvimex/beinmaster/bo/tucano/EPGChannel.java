/*
 * Models one TV channel in the programme guide: its identity, display data, playback flags, guide
 * events and an OTT configuration, passed between components as a Parcelable. It is built either
 * from a channel-mapping item, which sets the id, name and sort position and starts an empty event
 * list, or from a channel JSON object, which fills the descriptive fields and leaves the events,
 * now and next events and configuration null. Setters attach events and configuration afterwards.
 * compareTo orders channels by sort position while equals compares ids only, and the Parcel
 * methods must keep one shared field order.
 */
package com.galvimex.beinmaster.bo.tucano;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.init.ChannelMappingItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Comparable is used raw, so compareTo receives Object and checks the type itself.
 */
public class EPGChannel implements Serializable, Comparable, Parcelable {

    //Primary params for channel
    public static final String ID_CHANNEL = "idChannel";
    /**
     * These are keys read from a channel JSON object by the JSONObject constructor.
     */
    public static final String LOCALIZE_NUMBER = "localizeNumber";
    public static final String CHANNEL_NAME = "name";
    public static final String DESCRIPTION = "synopsis";
    public static final String TYPE = "type";
    public static final String ALLOW_TIMESHIFT = "allowTimeshift";
    public static final String ALLOW_RECORDING = "allowRecording";
    public static final String IS_FTA = "isFta";
    public static final String IS_SUBSCRIBED = "isSubscribed";
    public static final String DVD_TRIPLET = "dvbTriplet";
    public static final String LCN = "lcn";
    public static final String OOT_CONFIGURATION = "ottConfiguration";

    private int idChannel;
    private int localizeNumber;
    private String name;
    private String synopsis;
    private String type;
    private boolean allowTimeshift;
    private boolean allowRecording;
    private boolean isFta;
    private boolean isSubscribed;
    private boolean dvbTriplet;
    private String lcn;
    /**
     * This is the position compareTo uses. It is set from the mapping item's sorting value or by
     * the setter, and the JSON constructor leaves it 0.
     */
    private int sortingOrder;
    /**
     * Starts empty from the mapping constructor and is null after the JSON constructor until
     * setChannelEvents runs. After a Parcel read it is a newly built list.
     */
    private List<ChannelEvent> channelEvents;
    private ChannelEvent nowEvent;
    private ChannelEvent nextEvent;
    private OttConfiguration ottConfiguration;

    /**
     * type is set to null explicitly; the remaining descriptive fields and flags keep Java
     * defaults until set.
     */
    public EPGChannel(ChannelMappingItem channelMappingItem) {
        idChannel = channelMappingItem.sso_dash_channel_id;
        type = null;
        name = channelMappingItem.ssoName;
        sortingOrder = channelMappingItem.sorting;
        channelEvents = new ArrayList<>();
    }

    @Override
    public int compareTo(Object obj) {
        // A null or an object of another class returns 1, placing this channel after that value.
        if (obj == null || obj.getClass() != getClass()) {
            return 1;
        }
        final int sorting = sortingOrder;
        final int anotherSorting = ((EPGChannel) obj).getSortingOrder();
        // Orders ascending by sortingOrder: a channel with sorting 3 compared to one with 7
        // returns a negative number, so 3 comes first, and equal orders return 0.
        return Integer.compare(sorting, anotherSorting);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EPGChannel that = (EPGChannel) o;

        // Equality looks only at idChannel, so two channels with the same id are equal whatever
        // their names or sort positions.
        return idChannel == that.idChannel;

    }

    public boolean getAllowRecording() {
        return allowRecording;
    }

    public boolean getAllowTimeshift() {
        return allowTimeshift;
    }

    public List<ChannelEvent> getChannelEvents() {
        return channelEvents;
    }

    /**
     * Returns the boolean flag boxed as an Object.
     */
    public Object getDvbTriplet() {
        return dvbTriplet;
    }

    public int getIdChannel() {
        return idChannel;
    }

    public boolean getIsFta() {
        return isFta;
    }

    public boolean getIsSubscribed() {
        return isSubscribed;
    }

    public String getLcn() {
        return lcn;
    }

    public int getLocalizeNumber() {
        return localizeNumber;
    }

    public String getName() {
        return name;
    }

    public ChannelEvent getNextEvent() {
        return nextEvent;
    }

    public ChannelEvent getNowEvent() {
        return nowEvent;
    }

    public OttConfiguration getOttConfiguration() {
        return ottConfiguration;
    }

    public int getSortingOrder() {
        return sortingOrder;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getType() {
        return type;
    }

    public void setAllowRecording(boolean allowRecording) {
        this.allowRecording = allowRecording;
    }

    public void setAllowTimeshift(boolean allowTimeshift) {
        this.allowTimeshift = allowTimeshift;
    }

    public void setChannelEvents(List<ChannelEvent> channelEvents) {
        this.channelEvents = channelEvents;
    }

    public void setDvbTriplet(boolean dvbTriplet) {
        this.dvbTriplet = dvbTriplet;
    }

    public void setIdChannel(int idChannel) {
        this.idChannel = idChannel;
    }

    public void setIsFta(boolean isFta) {
        this.isFta = isFta;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setLcn(String lcn) {
        this.lcn = lcn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextEvent(ChannelEvent nextEvent) {
        this.nextEvent = nextEvent;
    }

    public void setNowEvent(ChannelEvent nowEvent) {
        this.nowEvent = nowEvent;
    }

    public void setOttConfiguration(OttConfiguration ottConfiguration) {
        this.ottConfiguration = ottConfiguration;
    }

    public void setSortingOrder(int sortingOrder) {
        this.sortingOrder = sortingOrder;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EPGChannel{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, including the OTT configuration
        // written between the subscription flag and dvbTriplet. writeParcelable also records null
        // values, so an absent configuration or now or next event comes back null.
        dest.writeInt(this.idChannel);
        dest.writeInt(this.localizeNumber);
        dest.writeString(this.name);
        dest.writeString(this.synopsis);
        dest.writeString(this.type);
        dest.writeByte(this.allowTimeshift ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowRecording ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFta ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSubscribed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.ottConfiguration, flags);
        dest.writeByte(this.dvbTriplet ? (byte) 1 : (byte) 0);
        dest.writeString(this.lcn);
        dest.writeInt(this.sortingOrder);
        // The list is written element by element, and each ChannelEvent goes through its own
        // writeToParcel.
        dest.writeList(this.channelEvents);
        dest.writeParcelable(this.nowEvent, flags);
        dest.writeParcelable(this.nextEvent, flags);
    }

    /**
     * Missing keys give 0 for ids, false for flags and empty strings for text via the opt methods;
     * sortingOrder, the events and the configuration are not touched here.
     */
    public EPGChannel(JSONObject json) {
        idChannel = json.optInt(ID_CHANNEL);
        localizeNumber = json.optInt(LOCALIZE_NUMBER);
        name = json.optString(CHANNEL_NAME);
        synopsis = json.optString(DESCRIPTION);
        type = json.optString(TYPE);
        allowTimeshift = json.optBoolean(ALLOW_TIMESHIFT);
        allowRecording = json.optBoolean(ALLOW_RECORDING);
        isFta = json.optBoolean(IS_FTA);
        isSubscribed = json.optBoolean(IS_SUBSCRIBED);
        dvbTriplet = json.optBoolean(DVD_TRIPLET);
        lcn = json.optString(LCN);
    }

    protected EPGChannel(Parcel in) {
        this.idChannel = in.readInt();
        this.localizeNumber = in.readInt();
        this.name = in.readString();
        this.synopsis = in.readString();
        this.type = in.readString();
        this.allowTimeshift = in.readByte() != 0;
        this.allowRecording = in.readByte() != 0;
        this.isFta = in.readByte() != 0;
        this.isSubscribed = in.readByte() != 0;
        this.ottConfiguration = in.readParcelable(OttConfiguration.class.getClassLoader());
        this.dvbTriplet = in.readByte() != 0;
        this.lcn = in.readString();
        this.sortingOrder = in.readInt();
        // readList appends into an existing list, so a fresh ArrayList is created first;
        // ChannelEvent's class loader lets the reader find that type.
        this.channelEvents = new ArrayList<ChannelEvent>();
        in.readList(this.channelEvents, ChannelEvent.class.getClassLoader());
        this.nowEvent = in.readParcelable(ChannelEvent.class.getClassLoader());
        this.nextEvent = in.readParcelable(ChannelEvent.class.getClassLoader());
    }

    /**
     * Rebuilds channels, and arrays of them, from a Parcel by calling the protected Parcel
     * constructor.
     */
    public static final Creator<EPGChannel> CREATOR = new Creator<EPGChannel>() {
        @Override
        public EPGChannel createFromParcel(Parcel source) {
            return new EPGChannel(source);
        }

        @Override
        public EPGChannel[] newArray(int size) {
            return new EPGChannel[size];
        }
    };
}
