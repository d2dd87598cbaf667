/*
 * Holds one match, built from a JSON object or restored from a Parcel, with fixed teams, scores,
 * competition, status and a channel id that depends on the region. The JSON constructor picks some
 * keys by region: the channel id comes from getChanelIdKey and the rights flag from
 * RequestManagerHelper. It also derives the day of year from the date. The status predicates
 * compare the stored string against the STATUS_ constants, and writeToParcel must keep the same
 * field order as the Parcel constructor.
 */
package com.galvimex.beinmaster.bo.live;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class Match implements Parcelable, Cloneable {

    public static final String STATUS_POSTPONED = "postponed";
    public static final String STATUS_PREMATCH = "prematch";
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_HALFTIME = "halftime";
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_ABANDONED = "abandoned";
    /**
     * The only field equals compares; read from opta_id, which optInt turns into 0 when absent.
     */
    public final int beinMatchId;
    public final long utcDate;
    public final String homeTeam;
    public final String awayTeam;
    public final String competitionName;
    public final String competitionId;

    public final String status;

    public final int homeTeamScore;
    public final int awayTeamScore;

    public final String homeTeamOptaId;
    public final String awayTeamOptaId;

    /**
     * Day of year of utcDate in the device's default time zone, computed once in the JSON
     * constructor; the all-argument constructor takes it as given, so callers must keep it
     * consistent with utcDate.
     */
    public final int mDayOfYear;
    /**
     * Sort key; 1000000 is handed to the lookup as the fallback, so matches without a position
     * carry a large value.
     */
    public final int order;

    public final int beinChannelId;
    public final boolean hasRights;

    public final String competitionCode;

    public final int deltatreMatchId;
    /**
     * Regions with rights, checked by exact string in isContain; the JSON and all-argument
     * constructors replace this list, while the Parcel constructor fills it in place.
     */
    public ArrayList<String> hasRightsRegions = new ArrayList<>();

    /**
     * prefix is the second path step under sort_position for the order lookup; context is only
     * passed on to the rights-region lookup.
     */
    public Match(JSONObject jsObject, String prefix, Context context) {
        beinMatchId = jsObject.optInt("opta_id");
        utcDate = jsObject.optLong("date", 0);
        homeTeamScore = jsObject.optInt("home_team_score", 0);
        awayTeamScore = jsObject.optInt("away_team_score", 0);
        homeTeam = JSONUtil.manageString(jsObject, "home_team", "name");
        awayTeam = JSONUtil.manageString(jsObject, "away_team", "name");
        String competition = JSONUtil.manageString(jsObject, "competition", "competition_name");
        competitionId = JSONUtil.manageString(jsObject, "competition", "id");
        competitionCode = JSONUtil.manageString(jsObject, "competition", "competition_code");
        // A null competition name becomes an empty string, while the team and competition id
        // strings may stay null.
        competitionName = competition != null ? competition : "";
        String liveStatus = jsObject.optString("live_status", null);
        // A non-empty live_status wins; otherwise status is used, which optString turns into an
        // empty string when absent, so no status predicate matches then.
        status = (TextUtils.isEmpty(liveStatus)) ? jsObject.optString("status") : liveStatus;
        homeTeamOptaId = JSONUtil.manageString(jsObject, "home_team", "opta_id");
        awayTeamOptaId = JSONUtil.manageString(jsObject, "away_team", "opta_id");
        mDayOfYear = getDateOfYear(utcDate);
        int order = 1000000;
        order = JSONUtil.manageInt(jsObject, order, new String[]{"sort_position", prefix});
        this.order = order;
        // Stays -1 when the region's channel key is missing.
        beinChannelId = JSONUtil.manageInt(jsObject, getChanelIdKey(), -1);
        deltatreMatchId = JSONUtil.manageInt(jsObject, "deltatre_match_id", -1);
        hasRights = JSONUtil.manageBoolean(jsObject, RequestManagerHelper.getHasRightsKey(), false);
        hasRightsRegions = RequestManagerHelper.getHasRightsArray(jsObject, context);
    }

    /**
     * MENA is checked before Canada, and any other build falls back to the French key.
     */
    private String getChanelIdKey() {
        if (AppHelper.isMena()) {
            return "bein_mena_channel_id";
        } else if (AppHelper.isCanada()) {
            return "bein_ca_channel_id";
        }
        return "bein_fr_channel_id";
    }

    /**
     * True for live, halftime, finished and abandoned; false for prematch, postponed and any
     * unknown or empty status.
     */
    public boolean hasScore() {
        return this.isLive() || this.isFinished() || this.isAbandoned() || this.isHalftime();
    }

    /**
     * Uses the device's default time zone, so a match near midnight UTC can land on the
     * neighbouring day.
     */
    private int getDateOfYear(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public static String getTeamLogoUrl(String code) {
        return String.format(Locale.ENGLISH, "https://team-logos.example/%s@2x.png", code);
    }

    /**
     * Two matches with the same beinMatchId are equal whatever their scores or status, so list
     * lookups such as contains or indexOf find an older copy of the same match.
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        }

        if (!(o instanceof Match)) {
            return false;
        }

        Match lh = (Match) o;

        return beinMatchId == lh.beinMatchId;

    }

    public boolean isFinished() {
        return TextUtils.equals(status, STATUS_FINISHED);
    }

    public boolean isAbandoned() {
        return TextUtils.equals(status, STATUS_ABANDONED);
    }

    public boolean isLive() {
        return TextUtils.equals(status, STATUS_LIVE);
    }

    public boolean isHalftime() {
        return TextUtils.equals(status, STATUS_HALFTIME);
    }

    public boolean isPostponed() {
        return TextUtils.equals(status, STATUS_POSTPONED);
    }

    public boolean isPreMatch() {
        return TextUtils.equals(status, STATUS_PREMATCH);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.beinMatchId);
        dest.writeLong(this.utcDate);
        dest.writeString(this.homeTeam);
        dest.writeString(this.awayTeam);
        dest.writeString(this.competitionName);
        dest.writeString(this.competitionId);
        dest.writeString(this.competitionCode);
        dest.writeString(this.status);
        dest.writeInt(this.homeTeamScore);
        dest.writeInt(this.awayTeamScore);
        dest.writeString(this.homeTeamOptaId);
        dest.writeString(this.awayTeamOptaId);
        dest.writeInt(this.mDayOfYear);
        dest.writeInt(this.order);
        dest.writeInt(this.beinChannelId);
        dest.writeInt(this.deltatreMatchId);
        dest.writeByte(hasRights ? (byte) 1 : (byte) 0);
        dest.writeStringList(hasRightsRegions);
    }

    /**
     * Shallow copy: the clone shares the same hasRightsRegions list with the original.
     */
    @Override
    public Match clone() throws CloneNotSupportedException {
        return (Match) super.clone();
    }

    /**
     * Stores every value as given, including mDayOfYear, without deriving anything from utcDate.
     */
    public Match(int beinMatchId, long utcDate, String homeTeam, String awayTeam, String competitionName,
                 String competitionId, String status, int homeTeamScore, int awayTeamScore,
                 String homeTeamOptaId, String awayTeamOptaId, int mDayOfYear, int order, int beinChannelId,
                 int deltatreMatchId, boolean hasRights, String competitionCode, ArrayList<String> hasRightsRegions) {
        this.beinMatchId = beinMatchId;
        this.utcDate = utcDate;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.competitionName = competitionName;
        this.competitionId = competitionId;
        this.status = status;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.homeTeamOptaId = homeTeamOptaId;
        this.awayTeamOptaId = awayTeamOptaId;
        this.mDayOfYear = mDayOfYear;
        this.order = order;
        this.beinChannelId = beinChannelId;
        this.deltatreMatchId = deltatreMatchId;
        this.hasRights = hasRights;
        this.competitionCode = competitionCode;
        this.hasRightsRegions = hasRightsRegions;
    }

    protected Match(Parcel in) {
        this.beinMatchId = in.readInt();
        this.utcDate = in.readLong();
        this.homeTeam = in.readString();
        this.awayTeam = in.readString();
        this.competitionName = in.readString();
        this.competitionId = in.readString();
        this.competitionCode = in.readString();
        this.status = in.readString();
        this.homeTeamScore = in.readInt();
        this.awayTeamScore = in.readInt();
        this.homeTeamOptaId = in.readString();
        this.awayTeamOptaId = in.readString();
        this.mDayOfYear = in.readInt();
        this.order = in.readInt();
        this.beinChannelId = in.readInt();
        this.deltatreMatchId = in.readInt();
        this.hasRights = in.readByte() != 0;
        // Appends into the list created by the field initializer rather than replacing it.
        this.hasRightsRegions.addAll(in.createStringArrayList());
    }

    public boolean isContain(String region) {
        return hasRightsRegions.contains(region);
    }

    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel source) {
            return new Match(source);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}
