/*
 * Holds one team's row of a league table parsed from JSON and answers each statistic for the view
 * chosen by mType: home, away or overall figures. The ATTACK and DEFENSE views change only the
 * position and the sort order. After construction, setTeamAndType sets that view, links the
 * matching Team for its name and copies the qualification tag. Until then the type is GENERAL and
 * the name falls back to teamRef. The tag is mapped lazily to an enum constant and then to a
 * resolved color, and both are cached. The record moves between components as a Parcelable and
 * sorts through compareTo.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.RequestManagerHelper.STANDINGS_TYPES;
import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeamRecord implements Parcelable, Comparable<TeamRecord> {

    public static final String RELEGATION = "Relegation";
    public static final String CHAMPIONS_LEAGUE_QUALIFYING = "Champions_League_Qualifying";
    public static final String CHAMPIONS_LEAGUE_STRING = "Champions_League";
    public static final String EUROPA_CUP = "Europa_Cup";

    /**
     * Maps the feed's qualify text to a color resource for the table row. NONE has no text, so it
     * is never matched by text and is set only when qualify is empty.
     */
    public static enum QUALIFICATION_TYPES {
        CHAMPIONS_LEAGUE_QUALIF(CHAMPIONS_LEAGUE_QUALIFYING, R.color.standings_champions_league_qualif_bg),
        CHAMPIONS_LEAGUE(CHAMPIONS_LEAGUE_STRING, R.color.standings_champions_league_bg),
        EUROPA_LEAGUE(EUROPA_CUP, R.color.standings_europa_league_bg),
        RELEGATION(TeamRecord.RELEGATION, R.color.standings_relegation_bg),
        NONE(null, android.R.color.transparent);

        public String qualify;
        public int color;

        QUALIFICATION_TYPES(String qualify, int color) {
            this.qualify = qualify;
            this.color = color;
        }
    }

    private static final String TEAMREF = "TeamRef";
    private static final String STANDING = "Standing";
    private static final String ATTRIBUTES = "@attributes";

    public final String teamRef;
    public final Standing standing;
    public String qualify;

    public Team mTeam;

    /**
     * -1 means the color is not yet resolved; getQualificationColor fills it on first use.
     */
    private int mColorQualify = -1;

    /**
     * Cached result of getQualification. It stays null while qualify is non-empty but matches no
     * constant, so the lookup runs again on each call.
     */
    private QUALIFICATION_TYPES mQualifType;

    private RequestManagerHelper.STANDINGS_TYPES mType = RequestManagerHelper.STANDINGS_TYPES.GENERAL;

    /**
     * standing is null when the JSON has no Standing object, and the statistic getters dereference
     * it, so they need a record that has a Standing.
     */
    public TeamRecord(JSONObject json) {
        teamRef = JSONUtil.manageString(json, ATTRIBUTES, TEAMREF);
        final JSONObject standingJson = json.optJSONObject(STANDING);
        standing = (standingJson != null) ? new Standing(standingJson) : null;
    }

    public int getDraw() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomeDrawn;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayDrawn;
        }
        return standing.Drawn;
    }

    public int getGoalsAgainst() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomeAgainst;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayAgainst;
        }
        return standing.Against;
    }

    /**
     * Computed from the view's for and against tallies rather than read from a stored field. For a
     * HOME view with HomeFor 12 and HomeAgainst 7 it returns 5.
     */
    public int getGoalsDifference() {
        final int total;
        final int opposite;
        if (mType == STANDINGS_TYPES.HOME) {
            total = standing.HomeFor;
            opposite = standing.HomeAgainst;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            total = standing.AwayFor;
            opposite = standing.AwayAgainst;
        } else {
            total = standing.For;
            opposite = standing.Against;
        }

        return total - opposite;
    }

    public int getGoalsFor() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomeFor;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayFor;
        }
        return standing.For;
    }

    public int getLost() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomeLost;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayLost;
        }
        return standing.Lost;
    }

    public int getPlayed() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomePlayed;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayPlayed;
        }
        return standing.Played;
    }

    public int getPoints() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomePoints;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayPoints;
        }
        return standing.Points;
    }

    /**
     * The ATTACK and DEFENSE views have no rank of their own and return -1. GENERAL and any other
     * type fall through to the overall Position.
     */
    public int getPosition() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomePosition;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayPosition;
        } else if (mType == STANDINGS_TYPES.ATTACK) {
            return -1;
        } else if (mType == STANDINGS_TYPES.DEFENSE) {
            return -1;
        }
        return standing.Position;
    }

    public QUALIFICATION_TYPES getQualification() {
        if (mQualifType == null) {
            if (!TextUtils.isEmpty(qualify)) {
                for (QUALIFICATION_TYPES type : QUALIFICATION_TYPES.values()) {
                    // The match ignores case. NONE's null text never matches.
                    if (qualify.equalsIgnoreCase(type.qualify)) {
                        mQualifType = type;
                        break;
                    }
                }
            } else {
                mQualifType = QUALIFICATION_TYPES.NONE;
            }
        }
        return mQualifType;
    }

    public int getQualificationColor(Context context) {
        // The Context resolves the resource only on the first call that has a known qualification.
        // Later calls reuse the cached color, so passing a different Context changes nothing.
        if (mColorQualify == -1 && getQualification() != null) {
            mColorQualify = ContextCompat.getColor(context, getQualification().color);
        }
        return mColorQualify;
    }

    public String getTeamLogo() {
        return String.format("https://logos.example/%s@2x.png", teamRef);
    }

    public String getTeamName() {
        return mTeam != null ? mTeam.name : teamRef;
    }

    public STANDINGS_TYPES getType() {
        return mType;
    }

    public int getWon() {
        if (mType == STANDINGS_TYPES.HOME) {
            return standing.HomeWon;
        } else if (mType == STANDINGS_TYPES.AWAY) {
            return standing.AwayWon;
        }
        return standing.Won;
    }

    /**
     * Sets the view type, then links the first Team whose uID equals teamRef, ignoring case. If no
     * team matches, mTeam is left as it was.
     */
    public void setTeamAndType(ArrayList<Team> teams, STANDINGS_TYPES type, Qualification qualification) {
        mType = type;

        for (Team team : teams) {
            if (teamRef.equalsIgnoreCase(team.attributes.uID)) {
                mTeam = team;
                break;
            }
        }

        if (qualification != null) {
            for (Type temp : qualification.type) {
                if (temp.teams != null) {
                    for (Team team : temp.teams) {
                        // Qualification teams are matched by putting "t" before their team_id, so
                        // a team_id of 43 matches a teamRef of "t43" in any case.
                        if (("t" + team.attributes.team_id).equalsIgnoreCase(teamRef)) {
                            qualify = temp.qualify;
                            break;
                        }
                    }
                }
                // The inner break leaves only the team loop. This check ends the search over types
                // once qualify is non-empty.
                if (!TextUtils.isEmpty(qualify)) {
                    break;
                }
            }
        }
    }

    // ################ Parcelable implementation ###################################################

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamRef);
        dest.writeParcelable(standing, 0);
        dest.writeParcelable(mTeam, 0);
        // The type is written as its ordinal, which the Parcel constructor maps back through
        // values(), so both sides need the same constant order. mQualifType and mColorQualify are
        // not written and are recomputed lazily after unparceling.
        dest.writeInt(mType.ordinal());
        dest.writeString(qualify);
    }

    @Override
    public int compareTo(TeamRecord another) {
        // ATTACK sorts by goals scored, highest first. For 30 against For 25 gives 25 - 30 = -5,
        // so the 30-goal team comes first. Equal tallies or a missing Standing fall back to
        // ordering by team name.
        if ((mType == STANDINGS_TYPES.ATTACK)) {
            if ((standing != null) && (another.standing != null) && (standing.For != another.standing.For)) {
                return another.standing.For - standing.For;
            } else {
                return getTeamName().compareTo(another.getTeamName());
            }
        } else if ((mType == STANDINGS_TYPES.DEFENSE)) {
            // DEFENSE sorts by goals conceded, lowest first, with the same fallback to team name.
            if ((standing != null) && (another.standing != null) && (standing.Against != another.standing.Against)) {
                return standing.Against - another.standing.Against;
            } else {
                return getTeamName().compareTo(another.getTeamName());
            }
        } else {
            // The branch is chosen by this record's mType, while getPosition uses each record's
            // own type, so records in one list are expected to share a type.
            return getPosition() - another.getPosition();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A change to either side must
     * be made on the other too.
     */
    public TeamRecord(Parcel in) {
        teamRef = in.readString();
        standing = in.readParcelable(Standing.class.getClassLoader());
        mTeam = in.readParcelable(Team.class.getClassLoader());
        mType = STANDINGS_TYPES.values()[in.readInt()];
        qualify = in.readString();
    }

    public static final Parcelable.Creator<TeamRecord> CREATOR = new Parcelable.Creator<TeamRecord>() {
        @Override
        public TeamRecord createFromParcel(Parcel in) {
            return new TeamRecord(in);
        }

        @Override
        public TeamRecord[] newArray(int size) {
            return new TeamRecord[size];
        }
    };
}
