/*
 * Models one match from the feed: ids, date, group and time zone, teams, scores, and a status
 * mapped to MatchStatus. The JSON constructor fills every field. A second constructor builds a
 * minimal match from a bein match id, channel id, rights flag and date, and leaves the rest null,
 * 0 or -1. The channel id and rights flag are read under keys chosen at run time, from the app
 * region and from RequestManagerHelper. The status predicates drive hasScore, and the Parcel pair
 * writes and reads all eighteen fields in one fixed order.
 */
package com.galvimex.beinmaster.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.utils.JSONUtil;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Match implements Parcelable {
    public static final String ID = "id";
    public static final String EXTERNAL_IDS = "external_ids";
    public static final String BEIN_MATCH = "bein_match";
    public static final String DATE = "date";
    public static final String GROUP_NAME = "group_name";
    public static final String TIME_ZONE = "timezone";
    public static final String DAY = "day";
    public static final String OPTA_ID = "opta_id";
    public static final String STATUS = "status";
    /**
     * Of the channel keys, getChanelIdKey only ever chooses the MENA, Canada, Australia or French
     * key; the US and NZ keys are not read in this class.
     */
    public static final String DELTATRE_MATCH_ID = "deltatre_match_id";
    public static final String BEIN_FR_CHANNEL_ID = "bein_fr_channel_id";
    public static final String BEIN_MENA_CHANNEL_ID = "bein_mena_channel_id";
    public static final String BEIN_CANADA_CHANNEL_ID = "bein_ca_channel_id";
    public static final String BEIN_AU_CHANNEL_ID = "bein_au_channel_id";
    public static final String BEIN_NZ_CHANNEL_ID = "bein_nz_channel_id";
    public static final String BEIN_US_CHANNEL_ID = "bein_us_channel_id";
    public static final String PERIOD = "period";
    public static final String HOME_TEAM_ID = "home_team_id";
    public static final String AWAY_TEAM_ID = "away_team_id";
    public static final String HOME_TEAM_SCORE = "home_team_score";
    public static final String AWAY_TEAM_SCORE = "away_team_score";
    public static final String LIVE_STATUS = "live_status";
    public static final String WINNER = "winner";
    public static final String SORT_POSITION = "sort_position";

    public final String id;
    public final String groupName;
    public final String timeZone;
    public final String deltatreMatchId;
    public final String period;
    public final String homeTeamId;
    public final String awayTeamId;
    public final String liveStatus;
    public final String winner;
    public final long date;
    public final int beinMatchId;
    public final int day;
    public final int optaId;
    public final MatchStatus status;
    /**
     * Read under the key returned by RequestManagerHelper.getHasRightsKey(), with false passed as
     * its default.
     */
    public final boolean hasRights;
    /**
     * Holds the channel id for whichever region key getChanelIdKey chose when the match was
     * parsed.
     */
    public final int beinChannelId;
    public final int homeTeamScore;
    public final int awayTeamScore;

    /**
     * Status is null here, so every is* predicate returns false and hasScore is false; both scores
     * are set to -1 and all string fields to null.
     */
    public Match(int beinMatchId, int beinChannelId, boolean hasRights, long date) {
        this.id = null;

        this.beinMatchId = beinMatchId;

        this.date = date;
        this.groupName = null;
        this.timeZone = null;

        this.day = 0;
        this.optaId = 0;

        this.status = null;

        this.deltatreMatchId = null;
        this.hasRights = hasRights;

        this.beinChannelId = beinChannelId;

        this.period = null;
        this.homeTeamId = null;
        this.awayTeamId = null;
        this.homeTeamScore = -1;
        this.awayTeamScore = -1;
        this.liveStatus = null;
        this.winner = null;
    }

    public Match(JSONObject jsonObject) {
        int beinMatchIdTemp = 0;
        try {
            // The bein match id sits inside "external_ids"; if that object or key is missing or
            // not an int, the error is logged and the id stays 0.
            beinMatchIdTemp = jsonObject.getJSONObject(EXTERNAL_IDS).getInt(BEIN_MATCH);
        } catch (JSONException e) {
            Log.e(Match.class.getSimpleName(), e.getMessage());
        }
        this.beinMatchId = (beinMatchIdTemp == 0) ? 0 : beinMatchIdTemp;

        this.id = JSONUtil.manageString(jsonObject, ID);

        this.date = JSONUtil.manageLong(jsonObject, DATE);
        this.groupName = JSONUtil.manageString(jsonObject, GROUP_NAME);
        this.timeZone = JSONUtil.manageString(jsonObject, TIME_ZONE);

        this.day = JSONUtil.manageInt(jsonObject, DAY);
        this.optaId = JSONUtil.manageInt(jsonObject, OPTA_ID);

        // optString gives an empty string for a missing status, and fromString maps that to
        // STATUS_FINISHED. So a match with no status counts as finished, and hasScore returns true
        // for it.
        this.status = MatchStatus.fromString(jsonObject.optString(STATUS));

        this.deltatreMatchId = JSONUtil.manageString(jsonObject, DELTATRE_MATCH_ID);
        this.period = JSONUtil.manageString(jsonObject, PERIOD);
        this.homeTeamId = JSONUtil.manageString(jsonObject, HOME_TEAM_ID);
        this.awayTeamId = JSONUtil.manageString(jsonObject, AWAY_TEAM_ID);
        this.homeTeamScore = JSONUtil.manageInt(jsonObject, HOME_TEAM_SCORE);
        this.awayTeamScore = JSONUtil.manageInt(jsonObject, AWAY_TEAM_SCORE);
        this.liveStatus = JSONUtil.manageString(jsonObject, LIVE_STATUS);
        this.winner = JSONUtil.manageString(jsonObject, WINNER);
        // The key depends on the app region, so the same JSON can yield different channel ids in
        // different regional builds.
        this.beinChannelId = JSONUtil.manageInt(jsonObject, getChanelIdKey(), -1);

        this.hasRights = JSONUtil.manageBoolean(jsonObject, RequestManagerHelper.getHasRightsKey(), false);
    }

    /**
     * Checks the AppHelper region flags in the order MENA, Canada, Australia; any other region,
     * including none of these set, uses the French key.
     */
    private String getChanelIdKey() {
        if (AppHelper.isMena()) {
            return BEIN_MENA_CHANNEL_ID;
        } else if (AppHelper.isCanada()) {
            return BEIN_CANADA_CHANNEL_ID;
        } else if (AppHelper.isAustralia()) {
            return BEIN_AU_CHANNEL_ID;
        } else {
            return BEIN_FR_CHANNEL_ID;
        }
    }

    public static String getTeamLogoUrl(String teamId) {
        // Locale.ENGLISH makes the formatting independent of the device locale; a null teamId is
        // formatted as the text "null".
        return String.format(Locale.ENGLISH, "https://team-logos.example/%s@2x.png", teamId);
    }

    /**
     * True for live, finished, abandoned or halftime; false for prematch, for postponed and for a
     * null status.
     */
    public boolean hasScore() {
        return isLive() || isFinished() || isAbandoned() || isHalftime();
    }

    public boolean isAbandoned() {
        return MatchStatus.STATUS_ABANDONED.equals(status);
    }

    public boolean isFinished() {
        return MatchStatus.STATUS_FINISHED.equals(status);
    }

    public boolean isHalftime() {
        return MatchStatus.STATUS_HALFTIME.equals(status);
    }

    public boolean isLive() {
        return MatchStatus.STATUS_LIVE.equals(status);
    }

    public boolean isPostponed() {
        return MatchStatus.STATUS_POSTPONED.equals(status);
    }

    public boolean isPreMatch() {
        return MatchStatus.STATUS_PREMATCH.equals(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.beinMatchId);
        dest.writeLong(this.date);
        dest.writeString(this.groupName);
        dest.writeString(this.timeZone);
        dest.writeInt(this.day);
        dest.writeInt(this.optaId);
        // Status is written as its text and mapped back by fromString in the Parcel constructor,
        // so the round trip gives the same constant.
        dest.writeString(this.status.getText());
        dest.writeString(this.deltatreMatchId);
        // The boolean is stored as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.hasRights ? (byte) 1 : (byte) 0);
        dest.writeInt(this.beinChannelId);
        dest.writeString(this.period);
        dest.writeString(this.homeTeamId);
        dest.writeString(this.awayTeamId);
        dest.writeInt(this.homeTeamScore);
        dest.writeInt(this.awayTeamScore);
        dest.writeString(this.liveStatus);
        dest.writeString(this.winner);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them.
     */
    protected Match(Parcel in) {
        this.id = in.readString();
        this.beinMatchId = in.readInt();
        this.date = in.readLong();
        this.groupName = in.readString();
        this.timeZone = in.readString();
        this.day = in.readInt();
        this.optaId = in.readInt();
        this.status = MatchStatus.fromString(in.readString());
        this.deltatreMatchId = in.readString();
        this.hasRights = in.readByte() != 0;
        this.beinChannelId = in.readInt();
        this.period = in.readString();
        this.homeTeamId = in.readString();
        this.awayTeamId = in.readString();
        this.homeTeamScore = in.readInt();
        this.awayTeamScore = in.readInt();
        this.liveStatus = in.readString();
        this.winner = in.readString();
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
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
