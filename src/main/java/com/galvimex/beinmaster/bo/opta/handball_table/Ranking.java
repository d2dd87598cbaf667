/*
 * Holds one row of a standings table. The constructor copies every attribute of a ranking element,
 * keeping ranks, zone and all match and goal counts as unparsed strings and converting only the
 * team and area ids to numbers. It is a leaf: both addField overloads ignore nested content, and a
 * single close call marks it closed. The Parcel methods handle the twenty fields in one shared
 * order, and getTeamLogo builds an image address from the team id.
 */
package com.galvimex.beinmaster.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import org.xml.sax.Attributes;

public class Ranking extends BaseXmlItem implements Parcelable {

    private static final String RANK = "rank";
    private static final String LAST_RANK = "last_rank";
    private static final String ZONE_START = "zone_start";
    private static final String TEAM_ID = "team_id";
    private static final String CLUB_NAME = "club_name";
    private static final String COUNTRYCODE = "countrycode";
    private static final String AREA_ID = "area_id";
    private static final String MATCHES_TOTAL = "matches_total";
    private static final String MATCHES_WON = "matches_won";
    private static final String MATCHES_WON_OT = "matches_won_ot";
    private static final String MATCHES_WON_PS = "matches_won_ps";
    private static final String MATCHES_WON_OTPS = "matches_won_otps";
    private static final String MATCHES_DRAW = "matches_draw";
    private static final String MATCHES_LOST = "matches_lost";
    private static final String MATCHES_LOST_OT = "matches_lost_ot";
    private static final String MATCHES_LOST_PS = "matches_lost_ps";
    private static final String MATCHES_LOST_OTPS = "matches_lost_otps";
    private static final String GOALS_PRO = "goals_pro";
    private static final String GOALS_AGAINST = "goals_against";
    private static final String POINTS = "points";

    /**
     * Ranks and counts stay as the raw attribute text and are null when the attribute is absent.
     * No numeric check is made on them.
     */
    public String rank;
    public String last_rank;
    public String zone_start;
    public long team_id;
    public String club_name;
    public String countrycode;
    public long area_id;
    public String matches_total;
    public String matches_won;
    public String matches_won_ot;
    public String matches_won_ps;
    public String matches_won_otps;
    public String matches_draw;
    public String matches_lost;
    public String matches_lost_ot;
    public String matches_lost_ps;
    public String matches_lost_otps;
    public String goals_pro;
    public String goals_against;
    public String points;


    public Ranking(Attributes attr) {
        rank = attr.getValue(RANK);
        last_rank = attr.getValue(LAST_RANK);
        zone_start = attr.getValue(ZONE_START);
        // Unlike the other ids in this package, a missing team_id or area_id becomes 0 instead of
        // throwing. A present but non-numeric value still throws NumberFormatException.
        String teamId = attr.getValue(TEAM_ID);
        team_id = teamId != null ? Long.parseLong(teamId) : 0;
        club_name = attr.getValue(CLUB_NAME);
        countrycode = attr.getValue(COUNTRYCODE);
        String areaId = attr.getValue(AREA_ID);
        area_id = areaId != null ? Long.parseLong(areaId) : 0;
        matches_total = attr.getValue(MATCHES_TOTAL);
        matches_won = attr.getValue(MATCHES_WON);
        matches_won_ot = attr.getValue(MATCHES_WON_OT);
        matches_won_ps = attr.getValue(MATCHES_WON_PS);
        matches_won_otps = attr.getValue(MATCHES_WON_OTPS);
        matches_draw = attr.getValue(MATCHES_DRAW);
        matches_lost = attr.getValue(MATCHES_LOST);
        matches_lost_ot = attr.getValue(MATCHES_LOST_OT);
        matches_lost_ps = attr.getValue(MATCHES_LOST_PS);
        matches_lost_otps = attr.getValue(MATCHES_LOST_OTPS);
        goals_pro = attr.getValue(GOALS_PRO);
        goals_against = attr.getValue(GOALS_AGAINST);
        points = attr.getValue(POINTS);
    }

    /**
     * A ranking has no child elements, so text arriving here is dropped.
     */
    @Override
    public void addField(String name, String value) {
        //nothing to add here
    }

    /**
     * One call is enough to close a ranking, which lets Resultstable move on to its next open row
     * or close itself.
     */
    @Override
    public void close() {
        isClosed = true;
    }


    /**
     * Restores object fields from parcel
     */
    public Ranking(Parcel in) {
        // The two longs sit at positions four and seven in the sequence. The read order must match
        // writeToParcel exactly, or every later string shifts.
        rank = in.readString();
        last_rank = in.readString();
        zone_start = in.readString();
        team_id = in.readLong();
        club_name = in.readString();
        countrycode = in.readString();
        area_id = in.readLong();
        matches_total = in.readString();
        matches_won = in.readString();
        matches_won_ot = in.readString();
        matches_won_ps = in.readString();
        matches_won_otps = in.readString();
        matches_draw = in.readString();
        matches_lost = in.readString();
        matches_lost_ot = in.readString();
        matches_lost_ps = in.readString();
        matches_lost_otps = in.readString();
        goals_pro = in.readString();
        goals_against = in.readString();
        points = in.readString();
    }

    /**
     * Nested elements are ignored. Resultstable keeps forwarding to this ranking until it is
     * closed.
     */
    @Override
    public void addField(String name, Attributes attributes) {
        //nothing to add here
    }

    /**
     * Basic write2Parcel method for complex object parcelable
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so absent attributes survive
        // the round trip.
        dest.writeString(rank);
        dest.writeString(last_rank);
        dest.writeString(zone_start);
        dest.writeLong(team_id);
        dest.writeString(club_name);
        dest.writeString(countrycode);
        dest.writeLong(area_id);
        dest.writeString(matches_total);
        dest.writeString(matches_won);
        dest.writeString(matches_won_ot);
        dest.writeString(matches_won_ps);
        dest.writeString(matches_won_otps);
        dest.writeString(matches_draw);
        dest.writeString(matches_lost);
        dest.writeString(matches_lost_ot);
        dest.writeString(matches_lost_ps);
        dest.writeString(matches_lost_otps);
        dest.writeString(goals_pro);
        dest.writeString(goals_against);
        dest.writeString(points);
    }

    /**
     * Basic describeContents method for complex object parcelable
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Creator used to restore instances from a parcel
     */
    public static final Creator<Ranking> CREATOR =
            new Creator<Ranking>() {
                // Parcelable requires this static CREATOR to rebuild rankings, for example when
                // Resultstable restores its list with readList.
                @Override
                public Ranking createFromParcel(Parcel source) {
                    return new Ranking(source);
                }

                @Override
                public Ranking[] newArray(int size) {
                    return new Ranking[size];
                }
            };

    public String getTeamLogo() {
        return String.format("https://images.example/handball/%s@2x.png", "h" + team_id);
    }
}
