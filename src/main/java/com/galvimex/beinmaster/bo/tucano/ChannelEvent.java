/*
 * Models one programme-guide entry for a channel, built from a JSON object or restored from a
 * Parcel, with setters for later edits. The JSON constructor normalises the text fields, scales
 * the start and end values by 1000, and then parses a nested metadata string to fill the category,
 * metadata duration and live and replay flags. The two-argument constructor only marks placeholder
 * entries through isEmpty and isFake, which no setter changes. writeToParcel and the Parcel
 * constructor must list the same fields in the same order for a round trip to restore the object.
 */
package com.galvimex.beinmaster.bo.tucano;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelEvent implements Parcelable, Serializable {

    private static final String STARTUTC = "startutc";
    private static final String ENDUTC = "endutc";
    private static final String CATCHUP_ENABLED = "catchupEnabled";
    private static final String START_OVER_ENABLD = "startoverEnabled";
    private static final String NPVR_ENABLED = "npvrEnabled";
    private static final String DURATION = "duration";
    private static final String TITLE = "title";
    private static final String SYNOPSIS = "synopsis";
    private static final String GENRE = "genre";
    private static final String RATING = "rating";
    private static final String ID_EPG = "id_epg";
    private static final String ID_CHANNEL = "id_channel";
    private static final String UNIVERSAL_ID = "universal_id";
    private static final String PAGE_DURACTION = "pageduration";
    private static final String DIRECT_METADATA = "direct_metadata";
    private static final String TS_DURATION = "TS_DURATION";
    private static final String CA_RETRBCST = "CA_RETRBCST";
    private static final String CA_LIVEBCST = "CA_LIVEBCST";
    private static final String AD_ORICATEG = "AD_ORICATEG";

    private long startutc;
    private long endutc;
    private boolean catchupEnabled;
    private boolean startoverEnabled;
    private boolean npvrEnabled;
    private int duration;
    private String title;
    private String synopsis;
    private String genre;
    private int rating;
    private int idChannel;
    private int idEpg;
    private String universalId;
    private int pageduration;
    private int channelSorting;
    /**
     * Only the two-argument constructor or a Parcel sets these; the JSON constructor leaves both
     * false.
     */
    private boolean isEmpty = false;
    private boolean isFake = false;
    /**
     * Taken from genre when genre holds text other than "null", otherwise from AD_ORICATEG in the
     * direct metadata.
     */
    private String categoryName;
    private int duractionMetadata;
    private boolean isLive;
    private boolean isReplay;

    /**
     * Missing keys fall back to the opt defaults: 0 for numbers and false for flags.
     */
    public ChannelEvent(JSONObject json) throws JsonParseException {

        // Both times are the JSON value times 1000, so 90 in the JSON is stored and returned as
        // 90000; a missing key stays 0.
        startutc = json.optLong(STARTUTC) * 1000;
        endutc = json.optLong(ENDUTC) * 1000;
        catchupEnabled = json.optBoolean(CATCHUP_ENABLED);
        startoverEnabled = json.optBoolean(START_OVER_ENABLD);
        npvrEnabled = json.optBoolean(NPVR_ENABLED);
        duration = json.optInt(DURATION);
        // The text "null" is replaced by an empty string, so the title never shows that word; the
        // synopsis below follows the same rule.
        if (json.optString(TITLE) != null && !TextUtils.equals(json.optString(TITLE), "null")) {
            title = json.optString(TITLE);
        } else {
            title = "";
        }
        if (json.optString(SYNOPSIS) != null && !TextUtils.equals(json.optString(SYNOPSIS), "null")) {
            synopsis = json.optString(SYNOPSIS);
        } else {
            synopsis = "";
        }
        // Dashes are stripped from the genre, so "Sport-News" becomes "SportNews"; the category
        // then copies it unless it is the text "null", which genre itself keeps.
        genre = json.optString(GENRE);
        if (!TextUtils.isEmpty(genre))
            genre = genre.replaceAll("-", "");
        // When genre is "null" or empty, categoryName is empty here and may be filled from the
        // metadata below.
        categoryName = !TextUtils.equals(genre, "null") ? genre : "";

        rating = json.optInt(RATING);
        idChannel = json.optInt(ID_CHANNEL);
        idEpg = json.optInt(ID_EPG);
        universalId = json.optString(UNIVERSAL_ID);
        pageduration = json.optInt(PAGE_DURACTION);

        // direct_metadata arrives as a string of escaped JSON, and every backslash is removed
        // before parsing, so {\"TS_DURATION\":60} becomes {"TS_DURATION":60}.
        JSONObject directJson = null;
        String metadata = json.optString(DIRECT_METADATA).replaceAll("\\\\", "");
        // If the key is missing, the string is empty and the parse fails. The exception is only
        // printed, directJson stays null, and the metadata duration and both flags keep their
        // defaults.
        try {
            directJson = new JSONObject(metadata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (directJson != null) {
            // The metadata category is used only as a fallback when the genre gave none, so a
            // non-empty genre always wins.
            if (directJson.has(AD_ORICATEG) && TextUtils.isEmpty(categoryName))
                categoryName = directJson.optString(AD_ORICATEG);
            // Each value is copied only when its key exists, so absent keys leave 0 or false in
            // place.
            if (directJson.has(TS_DURATION))
                duractionMetadata = directJson.optInt(TS_DURATION);
            if (directJson.has(CA_RETRBCST))
                isReplay = directJson.optBoolean(CA_RETRBCST);
            if (directJson.has(CA_LIVEBCST))
                isLive = directJson.optBoolean(CA_LIVEBCST);
        }
    }

    public boolean getCatchupEnabled() {
        return catchupEnabled;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The int field is boxed on return, so callers never receive null.
     */
    public Integer getDuractionMetadata() {
        return duractionMetadata;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndutc() {
        return endutc;
    }

    public String getGenre() {
        return genre;
    }

    public int getIdChannel(){
        return idChannel;
    }

    public int getIdEpg() {
        return idEpg;
    }

    public Boolean getNpvrEnabled() {
        return npvrEnabled;
    }

    public int getPageduration() {
        return pageduration;
    }

    public int getRating() {
        return rating;
    }

    public boolean getStartoverEnabled() {
        return startoverEnabled;
    }

    public long getStartutc() {
        return startutc;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public String getUniversalId() {
        return universalId;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public boolean isFake() {
        return isFake;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public void setCatchupEnabled(Boolean catchupEnabled) {
        this.catchupEnabled = catchupEnabled;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndutc(long endutc) {
        this.endutc = endutc;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setIdChannel(int idChannel){
        this.idChannel  = idChannel;
    }

    public void setIdEpg(int idEpg) {
        this.idEpg = idEpg;
    }

    public void setNpvrEnabled(Boolean npvrEnabled) {
        this.npvrEnabled = npvrEnabled;
    }

    public void setPageduration(int pageduration) {
        this.pageduration = pageduration;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStartoverEnabled(Boolean startoverEnabled) {
        this.startoverEnabled = startoverEnabled;
    }

    public void setStartutc(long startutc) {
        this.startutc = startutc;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUniversalId(String universalId) {
        this.universalId = universalId;
    }

    @Override
    public String toString() {
        // Only the title and the live and replay flags appear in the text form.
        return "ChannelEvent{" +
                "title='" + title + '\'' +
                ", isLive=" + isLive +
                ", isReplay=" + isReplay +
                '}';
    }

    /**
     * Leaves every field at its Java default: zero, false and null strings.
     */
    public ChannelEvent() {
    }

    /**
     * Creates a placeholder event with no guide data; every field other than the two markers is
     * zero, false or null.
     */
    public ChannelEvent(boolean isEmpty, boolean isFake) {
        this.isEmpty = isEmpty;
        this.isFake = isFake;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the Parcel constructor exactly, including channelSorting, isEmpty
        // and isFake, which the JSON path never fills.
        dest.writeLong(this.startutc);
        dest.writeLong(this.endutc);
        // Each boolean goes out as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.catchupEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.startoverEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.npvrEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.duration);
        dest.writeString(this.title);
        dest.writeString(this.synopsis);
        dest.writeString(this.genre);
        dest.writeInt(this.rating);
        dest.writeInt(this.idChannel);
        dest.writeInt(this.idEpg);
        dest.writeString(this.universalId);
        dest.writeInt(this.pageduration);
        dest.writeInt(this.channelSorting);
        dest.writeByte(this.isEmpty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFake ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryName);
        dest.writeInt(this.duractionMetadata);
        dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReplay ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so a new field must be added at the
     * same position in both methods.
     */
    protected ChannelEvent(Parcel in) {
        this.startutc = in.readLong();
        this.endutc = in.readLong();
        this.catchupEnabled = in.readByte() != 0;
        this.startoverEnabled = in.readByte() != 0;
        this.npvrEnabled = in.readByte() != 0;
        this.duration = in.readInt();
        this.title = in.readString();
        this.synopsis = in.readString();
        this.genre = in.readString();
        this.rating = in.readInt();
        this.idChannel = in.readInt();
        this.idEpg = in.readInt();
        this.universalId = in.readString();
        this.pageduration = in.readInt();
        this.channelSorting = in.readInt();
        this.isEmpty = in.readByte() != 0;
        this.isFake = in.readByte() != 0;
        this.categoryName = in.readString();
        this.duractionMetadata = in.readInt();
        this.isLive = in.readByte() != 0;
        this.isReplay = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild events, and arrays of them, from a Parcel, for example when EPGChannel
     * reads its event list and its now and next events.
     */
    public static final Creator<ChannelEvent> CREATOR = new Creator<ChannelEvent>() {
        @Override
        public ChannelEvent createFromParcel(Parcel source) {
            return new ChannelEvent(source);
        }

        @Override
        public ChannelEvent[] newArray(int size) {
            return new ChannelEvent[size];
        }
    };
}
