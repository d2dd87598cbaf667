/*
 * Represents one fixture with its teams, scores, penalties, kick-off timestamp and a coarse
 * MATCH_STATES value, built either from already parsed fields or from a Parcel. Each constructor
 * formats the kick-off hour and then turns its period or status text into a state. The
 * football-style constructor goes through getStatusByName, and the rugby one goes through
 * setPeriodRugby. The hour formatter is a static shared by all instances, and compareTo sorts
 * matches by timestamp.
 */
package com.galvimex.beinmaster.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.DateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Match implements Parcelable, Comparable<Match> {

    /**
     * Each state carries three labels: a period name, a rugby status text and a periodF26 text.
     * setPeriodRugby matches on statusRugby, so PREMATCH's empty statusRugby is what an empty
     * rugby status maps to.
     */
    public enum MATCH_STATES {
        PREMATCH("PreMatch", "", "PRE-MATCH"), FULLTIME("FullTime", "Result", "FULL"), POSTPONED("Postponed", "Postponed", "Postponed"),
        LIVE("", "LIVE?", "LIVE"), ABANDONED("Abandoned", "Abandoned", "Abandoned"), HALFTIME("halftime", "halftime", "halftime");

        public String period;
        public String statusRugby;
        public String periodF26;

        MATCH_STATES(String period, String status, String periodF26) {
            this.period = period;
            statusRugby = status;
            this.periodF26 = periodF26;
        }
    }

    /**
     * Maps period text to a state, ignoring case, and null or unrecognised text gives PREMATCH.
     * For example, "SecondHalf" and "FullTime90" give LIVE because the LIVE branch is tested
     * first, "Half-Time" gives HALFTIME and "Finished" gives FULLTIME.
     */
    public static MATCH_STATES getStatusByName(String period) {
        if (period == null) {
            return MATCH_STATES.PREMATCH;
        } else if (period.equalsIgnoreCase("live") || period.equalsIgnoreCase("firsthalf") || period.equalsIgnoreCase("secondhalf")
                || period.equalsIgnoreCase("extrafirsthalf") || period.equalsIgnoreCase("extrasecondhalf") || period.equalsIgnoreCase("shootout")
                || period.equalsIgnoreCase("fulltime90") || period.equalsIgnoreCase("fulltimepens")) {
            return MATCH_STATES.LIVE;
        } else if (period.equalsIgnoreCase("prematch") || period.equalsIgnoreCase("pre-match")) {
            return MATCH_STATES.PREMATCH;
        } else if (period.equalsIgnoreCase("halftime") || period.equalsIgnoreCase("half-time") || period.equalsIgnoreCase("extrahalftime")) {
            return MATCH_STATES.HALFTIME;
        } else if (period.equalsIgnoreCase("fulltime") || period.equalsIgnoreCase("full") || period.equalsIgnoreCase("finished")) {
            return MATCH_STATES.FULLTIME;
        } else if (period.equalsIgnoreCase("postponed")) {
            return MATCH_STATES.POSTPONED;
        } else if (period.equalsIgnoreCase("abandoned")) {
            return MATCH_STATES.ABANDONED;
        }
        return MATCH_STATES.PREMATCH;
    }

    public final String stadium;

    public final Team teamAway;

    public final Team teamHome;

    public int scoreAway;

    public int scoreHome;

    public int penaltiesAway;

    public int penaltiesHome;

    public long matchId;

    public int matchTime;

    public long timestamp;

    public String timeString;

    public MATCH_STATES state = MATCH_STATES.PREMATCH;

    public ArrayList<String> hasRightsRegions = new ArrayList<>();

    public boolean hasRights;

    public String matchPeriod;

    /**
     * Created once, with the Context and locale of the first Match built, and reused by every
     * later instance.
     */
    private static SimpleDateFormat mFormatHour = null;

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    public Match(Context context, int penaltiesAway, int penaltiesHome, int scoreAway, int scoreHome, Team teamAway, Team teamHome, String stadium,
            String period, long timestamp, long matchId, int matchTime) {
        this.penaltiesAway = penaltiesAway;
        this.penaltiesHome = penaltiesHome;
        this.scoreAway = scoreAway;
        this.scoreHome = scoreHome;
        this.teamAway = teamAway;
        this.teamHome = teamHome;
        this.stadium = stadium;
        this.timestamp = timestamp;
        this.matchTime = matchTime;
        if (mFormatHour == null) {
            mFormatHour = DateHelper.getLocalizedDateFormatter(context, com.galvimex.beinmaster.R.string.results_hour_format);
        }
        // timeString is derived only here, so assigning timestamp afterwards does not update it.
        timeString = mFormatHour.format(timestamp);
        this.matchId = matchId;
        setPeriod(period);
    }

    /**
     * Rugby variant: converts the ru1 teams into f1 Team objects from their name and their id as a
     * string. It then maps the status through setPeriodRugby instead of getStatusByName.
     */
    public Match(Context context, int penaltiesAway, int penaltiesHome, int scoreAway, int scoreHome, com.galvimex.beinmaster.bo.opta.ru1.Team teamAway,
            com.galvimex.beinmaster.bo.opta.ru1.Team teamHome, String stadium,
            String status, long timestamp,
            long matchId, int matchTime) {
        this.penaltiesAway = penaltiesAway;
        this.penaltiesHome = penaltiesHome;
        this.scoreAway = scoreAway;
        this.scoreHome = scoreHome;
        this.teamAway = new Team(teamAway.name, String.valueOf(teamAway.id));
        this.teamHome = new Team(teamHome.name, String.valueOf(teamHome.id));
        this.stadium = stadium;
        this.timestamp = timestamp;
        this.matchTime = matchTime;
        if (mFormatHour == null) {
            mFormatHour = DateHelper.getLocalizedDateFormatter(context, com.galvimex.beinmaster.R.string.results_hour_format);
        }
        timeString = mFormatHour.format(timestamp);
        this.matchId = matchId;
        setPeriodRugby(status);
    }

    public void setPeriod(String period) {
        state = getStatusByName(period);
    }

    public void setPeriodF26(String period) {
        state = getStatusByName(period);
    }

    /**
     * Scans states in declaration order and takes the first whose statusRugby equals status,
     * ignoring case. For example, "Result" gives FULLTIME and "LIVE?" gives LIVE, while an empty
     * status matches PREMATCH. Null or unknown text falls through to PREMATCH.
     */
    public void setPeriodRugby(String status) {
        for (int i = 0; i < MATCH_STATES.values().length; i++) {
            MATCH_STATES state = MATCH_STATES.values()[i];
            if (state.statusRugby.equalsIgnoreCase(status)) {
                this.state = state;
                return;
            }
        }
        this.state = MATCH_STATES.PREMATCH;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stadium);
        dest.writeParcelable(teamAway, 0);
        dest.writeParcelable(teamHome, 0);
        dest.writeInt(scoreAway);
        dest.writeInt(scoreHome);
        dest.writeInt(penaltiesHome);
        dest.writeInt(penaltiesAway);
        // The state is written as its ordinal and rebuilt by index. Reordering or inserting
        // MATCH_STATES constants therefore changes what parceled data decodes to.
        dest.writeInt(state.ordinal());
        dest.writeString(timeString);
        dest.writeLong(timestamp);
        dest.writeLong(matchId);
        dest.writeInt(matchTime);
        dest.writeInt(hasRights ? 1 : 0);
        dest.writeStringList(hasRightsRegions);
        dest.writeString(matchPeriod);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. hasRightsRegions keeps its
     * field-initialised list and receives the parceled regions through addAll.
     */
    public Match(Parcel in) {
        stadium = in.readString();
        teamAway = in.readParcelable(Team.class.getClassLoader());
        teamHome = in.readParcelable(Team.class.getClassLoader());
        scoreAway = in.readInt();
        scoreHome = in.readInt();
        penaltiesHome = in.readInt();
        penaltiesAway = in.readInt();
        state = MATCH_STATES.values()[in.readInt()];
        timeString = in.readString();
        timestamp = in.readLong();
        matchId = in.readLong();
        matchTime = in.readInt();
        hasRights = in.readByte() == 1;
        hasRightsRegions.addAll(in.createStringArrayList());
        matchPeriod = in.readString();
    }

    @Override
    public int compareTo(Match another) {
        long diff = timestamp - another.timestamp;
        if (diff == 0) {
            return 0;
        } else if (diff > 0) {
            return 1;
        } else if (diff < 0) {
            return -1;
        }
        return 0;
    }

}
