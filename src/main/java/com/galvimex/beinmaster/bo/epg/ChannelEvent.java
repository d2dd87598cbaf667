/*
 * Represents one program guide entry parsed from a JSON object: text fields, flags, a broadcast
 * start time, a duration and a list of participant names. A second constructor builds blank
 * entries marked by isEmpty and isFake, with every data field null, false or zero. equals and
 * hashCode cover every parsed field plus isEmpty, which is what ChannelEPG relies on when it finds
 * an entry with indexOf. Instances travel as Parcelables whose write and read orders mirror each
 * other.
 */
package com.galvimex.beinmaster.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelEvent implements Parcelable, Serializable {

    private static final String TAG = "tag";
    private static final String EXTRA_LIVE = "extraLive";
    private static final String PARTICIPANTS = "participants";
    private static final String DESCRIPTION = "description";
    private static final String EPISODE_NUM = "episodeNum";
    private static final String EPISODE_TITLE = "episodeTitle";
    private static final String ID = "@id";
    private static final String TYPE = "@type";
    private static final String EXTERNAL_ID = "externalId";
    private static final String PROVIDER = "provider";
    private static final String CHANNEL = "channel";
    private static final String CLEAR = "clear";
    private static final String SITE = "site";
    private static final String BROADCAST_DATE = "broadcastDate";
    private static final String DURATION = "duration";
    private static final String SEASON = "season";
    private static final String LIVE = "live";
    private static final String CATEGORY_NAME = "categoryName";
    private static final String CATEGORY = "category";
    private static final String REBROADCAST = "rebroadcast";
    private static final String TITLE = "title";
    private static final String GAME_WEEK = "gameWeek";
    private static final String CREATE_AT = "createdAt";
    private static final String UPDATE_AT = "updatedAt";

    private static final long serialVersionUID = 4305869676043117720L;

    /**
     * Set only through the two-flag constructor. isEmpty takes part in equals and hashCode while
     * isFake does not, and neither is written to a Parcel, so both read back as false.
     */
    public boolean isEmpty = false;
    public boolean isFake = false;

    public final String id;
    public final String type;
    public final long externalId;
    public final String provider;
    public final String channel;
    public final boolean clear;
    public final String site;
    /**
     * Null when the broadcastDate text is missing or does not match the pattern, and for entries
     * built by the two-flag constructor.
     */
    public final Date broadcastDate;
    /**
     * Read with optInt, so a missing or unparseable value gives 0. ChannelEPG uses it as a count
     * of seconds.
     */
    public final int duration;
    public final String season;
    public final boolean live;
    public final String categoryName;
    public final String category;
    public final String tag;
    public final boolean rebroadcast;
    public final boolean extraLive;
    public final String title;
    public final String description;
    public final String createAt;
    public final String updateAt;
    public final String episodeTitle;
    public final String episodeNum;
    public final String gameWeek;
    /**
     * An empty list for JSON-built entries with no string names, but null for entries from the
     * two-flag constructor.
     */
    public final List<String> participants;

    /**
     * No constructor sets it, and it is left out of equals, hashCode and the Parcel, so it is 0
     * after unparceling.
     */
    public int channelSorting;

    /**
     * Reads each key with the org.json opt methods, so missing keys give empty strings, 0 or false
     * instead of throwing. On Android an explicit JSON null reads back as the text "null", which
     * is why title, episodeTitle and categoryName are checked against it.
     */
    public ChannelEvent(JSONObject json) {
        this.id = json.optString(ID);
        this.type = json.optString(TYPE);
        this.externalId = json.optLong(EXTERNAL_ID);
        this.provider = json.optString(PROVIDER);
        this.channel = json.optString(CHANNEL);
        this.clear = json.optBoolean(CLEAR, false);
        this.site = json.optString(SITE);

        String episodeTitle = json.optString(EPISODE_TITLE);
        // Turns the text "null" into a real null, while an absent key stays an empty string.
        this.episodeTitle = episodeTitle != null && episodeTitle.equals("null") ? null : episodeTitle;

        this.episodeNum = json.optString(EPISODE_NUM);
        this.gameWeek = json.optString(GAME_WEEK);

        // Z takes a numeric offset such as +0300 after the seconds. A missing key yields an empty
        // string, which fails to parse, so the error is logged and broadcastDate is left null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        Date localDate;
        try {
            localDate = format.parse(json.optString(BROADCAST_DATE));
        } catch (ParseException e) {
            Log.e(ChannelEvent.class.getSimpleName(), "Error parse date", e);
            localDate = null;
        }
        this.broadcastDate = localDate;

        this.duration = json.optInt(DURATION);
        this.season = json.optString(SEASON);
        this.live = json.optBoolean(LIVE, false);
        this.category = JSONUtil.manageString(json, CATEGORY);

        String categoryName = json.optString(CATEGORY_NAME);
        // Removes "(Soccer)" and every hyphen, then trims the ends; "Cup-Final (Soccer)" becomes
        // "CupFinal", and inner spaces are kept.
        this.categoryName = categoryName == null || categoryName.equals("null") ? null : categoryName.replace("(Soccer)", "").replace("-", "").trim();
        this.tag = json.optString(TAG);
        this.rebroadcast = json.optBoolean(REBROADCAST, false);
        this.extraLive = json.optBoolean(EXTRA_LIVE, false);

        String title = json.optString(TITLE);
        this.title = title == null || title.equals("null") ? null : title;

        this.description = json.optString(DESCRIPTION);
        this.createAt = json.optString(CREATE_AT);
        this.updateAt = json.optString(UPDATE_AT);

        this.participants = new ArrayList<>();
        // Keeps only string entries, so numbers, objects and JSON nulls in the array are skipped.
        // A missing or non-array value leaves the list empty.
        JSONArray participants = json.optJSONArray(PARTICIPANTS);
        if (participants != null) {
            for (int i = 0; i < participants.length(); i++) {
                Object object = participants.opt(i);
                if (object != null && object instanceof String) {
                    this.participants.add((String) object);
                }
            }
        }
    }

    /**
     * Builds a blank entry that carries only the two flags. Two such entries are equal whenever
     * their isEmpty values match, whatever isFake holds.
     */
    public ChannelEvent(boolean isEmpty, boolean isFake) {
        this.isEmpty = isEmpty;
        this.isFake = isFake;

        this.id = null;
        this.type = null;
        this.externalId = 0l;
        this.provider = null;
        this.channel = null;
        this.clear = false;
        this.site = null;
        this.broadcastDate = null;
        this.duration = 0;
        this.season = null;
        this.live = false;
        this.categoryName = null;
        this.category = null;
        this.tag = null;
        this.rebroadcast = false;
        this.extraLive = false;
        this.title = null;
        this.description = null;
        this.createAt = null;
        this.updateAt = null;
        this.episodeTitle = null;
        this.episodeNum = null;
        this.gameWeek = null;
        this.participants = null;
    }

    /**
     * Uses instanceof, so an EpgMatchEvent can equal a plain ChannelEvent that has the same base
     * fields. Fields declared only in subclasses, isFake and channelSorting are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelEvent)) return false;

        ChannelEvent that = (ChannelEvent) o;

        // Primitive fields are checked first, then each reference field with a null-aware test in
        // which two nulls count as equal.
        if (externalId != that.externalId) return false;
        if (clear != that.clear) return false;
        if (duration != that.duration) return false;
        if (live != that.live) return false;
        if (rebroadcast != that.rebroadcast) return false;
        if (extraLive != that.extraLive) return false;
        if (isEmpty != that.isEmpty) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        if (provider != null ? !provider.equals(that.provider) : that.provider != null)
            return false;
        if (channel != null ? !channel.equals(that.channel) : that.channel != null)
            return false;
        if (site != null ? !site.equals(that.site) : that.site != null) return false;
        // Date.equals compares millisecond values, so two entries parsed from the same text match.
        if (broadcastDate != null ? !broadcastDate.equals(that.broadcastDate) : that.broadcastDate != null)
            return false;
        if (season != null ? !season.equals(that.season) : that.season != null)
            return false;
        if (categoryName != null ? !categoryName.equals(that.categoryName) : that.categoryName != null)
            return false;
        if (category != null ? !category.equals(that.category) : that.category != null)
            return false;
        if (tag != null ? !tag.equals(that.tag) : that.tag != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (createAt != null ? !createAt.equals(that.createAt) : that.createAt != null)
            return false;
        if (updateAt != null ? !updateAt.equals(that.updateAt) : that.updateAt != null)
            return false;
        if (episodeTitle != null ? !episodeTitle.equals(that.episodeTitle) : that.episodeTitle != null)
            return false;
        if (episodeNum != null ? !episodeNum.equals(that.episodeNum) : that.episodeNum != null)
            return false;
        if (gameWeek != null ? !gameWeek.equals(that.gameWeek) : that.gameWeek != null)
            return false;
        // List.equals compares element by element, so the same names in a different order make the
        // entries unequal.
        return !(participants != null ? !participants.equals(that.participants) : that.participants != null);

    }

    /**
     * Folds in the same fields that equals compares, including isEmpty, so equal entries share a
     * hash. Each step multiplies the running value by 31 and adds the next field's hash, using 0
     * for null and 1 or 0 for booleans.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        // XORs the high and low 32 bits of the long before narrowing it to int, so both halves
        // affect the hash.
        result = 31 * result + (int) (externalId ^ (externalId >>> 32));
        result = 31 * result + (provider != null ? provider.hashCode() : 0);
        result = 31 * result + (channel != null ? channel.hashCode() : 0);
        result = 31 * result + (clear ? 1 : 0);
        result = 31 * result + (site != null ? site.hashCode() : 0);
        result = 31 * result + (broadcastDate != null ? broadcastDate.hashCode() : 0);
        result = 31 * result + duration;
        result = 31 * result + (season != null ? season.hashCode() : 0);
        result = 31 * result + (live ? 1 : 0);
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (rebroadcast ? 1 : 0);
        result = 31 * result + (extraLive ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (createAt != null ? createAt.hashCode() : 0);
        result = 31 * result + (updateAt != null ? updateAt.hashCode() : 0);
        result = 31 * result + (episodeTitle != null ? episodeTitle.hashCode() : 0);
        result = 31 * result + (episodeNum != null ? episodeNum.hashCode() : 0);
        result = 31 * result + (gameWeek != null ? gameWeek.hashCode() : 0);
        result = 31 * result + (participants != null ? participants.hashCode() : 0);
        result = 31 * result + (isEmpty ? 1 : 0);
        return result;
    }

    /**
     * Returns title, which is null for blank entries and when the JSON title was null; an absent
     * title gives an empty string.
     */
    @Override
    public String toString() {
        return title;
    }

    /**
     * Always builds a plain ChannelEvent through the Parcel constructor, whatever subclass was
     * written.
     */
    public static final Creator<ChannelEvent> CREATOR = new Creator<ChannelEvent>() {
        public ChannelEvent createFromParcel(Parcel source) {
            return new ChannelEvent(source);
        }

        public ChannelEvent[] newArray(int size) {
            return new ChannelEvent[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single bytes and broadcastDate as epoch milliseconds, with -1
     * standing for null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeLong(this.externalId);
        dest.writeString(this.provider);
        dest.writeString(this.channel);
        dest.writeByte(this.clear ? (byte) 1 : (byte) 0);
        dest.writeString(this.site);
        dest.writeLong(this.broadcastDate != null ? this.broadcastDate.getTime() : -1);
        dest.writeInt(this.duration);
        dest.writeString(this.season);
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeString(this.categoryName);
        dest.writeString(this.category);
        dest.writeString(this.tag);
        dest.writeByte(this.rebroadcast ? (byte) 1 : (byte) 0);
        dest.writeByte(this.extraLive ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.createAt);
        dest.writeString(this.updateAt);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.episodeNum);
        dest.writeString(this.gameWeek);
        // A null list is accepted here, and createStringArrayList on the reading side turns it
        // back into null.
        dest.writeStringList(this.participants);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so any change on one side needs the same
     * change on the other.
     */
    protected ChannelEvent(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.externalId = in.readLong();
        this.provider = in.readString();
        this.channel = in.readString();
        this.clear = in.readByte() != 0;
        this.site = in.readString();
        long tmpBroadcastDate = in.readLong();
        // -1 marks a null broadcastDate written by writeToParcel.
        this.broadcastDate = tmpBroadcastDate == -1 ? null : new Date(tmpBroadcastDate);
        this.duration = in.readInt();
        this.season = in.readString();
        this.live = in.readByte() != 0;
        this.categoryName = in.readString();
        this.category = in.readString();
        this.tag = in.readString();
        this.rebroadcast = in.readByte() != 0;
        this.extraLive = in.readByte() != 0;
        this.title = in.readString();
        this.description = in.readString();
        this.createAt = in.readString();
        this.updateAt = in.readString();
        this.episodeTitle = in.readString();
        this.episodeNum = in.readString();
        this.gameWeek = in.readString();
        this.participants = in.createStringArrayList();
    }
}
