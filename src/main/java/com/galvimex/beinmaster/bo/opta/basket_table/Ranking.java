/*
 * One team row of a standings table: rank, previous rank, zone, team and area ids, club name,
 * country code, match counts, scores and points, all read from a ranking element's attributes.
 * Only team_id and area_id are parsed to long. The other twelve values stay as raw attribute
 * strings. It is a leaf: child data is ignored and one close() call closes it. getTeamLogo builds
 * an image address from team_id, and the Parcel pair copies all fourteen fields in one fixed
 * order.
 */
package com.galvimex.beinmaster.bo.opta.basket_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.bo.opta.BaseXmlItem;

import java.util.Locale;

import org.xml.sax.Attributes;

public class Ranking extends BaseXmlItem implements Parcelable {

    /**
     * Format pattern whose single %d is filled with team_id by getTeamLogo.
     */
    public static final String TEAM_LOGO_URL = "https://logos.example/basket/b%d@2x.png";

    /**
     * Stored as text, so an absent attribute gives null and any arithmetic needs an explicit
     * conversion first.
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
    public String matches_draw;
    public String matches_lost;
    public String score_pro;
    public String score_against;
    public String points;

    private static final String RANK = "rank";
    private static final String LAST_RANK = "last_rank";
    private static final String ZONE_START = "zone_start";
    private static final String TEAM_ID = "team_id";
    private static final String CLUB_NAME = "club_name";
    private static final String COUNTRYCODE = "countrycode";
    private static final String AREA_ID = "area_id";
    private static final String MATCHES_TOTAL = "matches_total";
    private static final String MATCHES_WON = "matches_won";
    private static final String MATCHES_DRAW = "matches_draw";
    private static final String MATCHES_LOST = "matches_lost";
    private static final String SCORE_PRO = "score_pro";
    private static final String SCORE_AGAINST = "score_against";
    private static final String POINTS = "points";

    public Ranking(Attributes attributes) {
        rank = attributes.getValue(RANK);
        last_rank = attributes.getValue(LAST_RANK);
        zone_start = attributes.getValue(ZONE_START);
        // Long.parseLong throws NumberFormatException when team_id or area_id is missing or not
        // numeric, so a row lacking either cannot be built.
        team_id = Long.parseLong(attributes.getValue(TEAM_ID));
        club_name = attributes.getValue(CLUB_NAME);
        countrycode = attributes.getValue(COUNTRYCODE);
        area_id = Long.parseLong(attributes.getValue(AREA_ID));
        matches_total = attributes.getValue(MATCHES_TOTAL);
        matches_won = attributes.getValue(MATCHES_WON);
        matches_draw = attributes.getValue(MATCHES_DRAW);
        matches_lost = attributes.getValue(MATCHES_LOST);
        score_pro = attributes.getValue(SCORE_PRO);
        score_against = attributes.getValue(SCORE_AGAINST);
        points = attributes.getValue(POINTS);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        //Nothing
    }

    @Override
    public void addField(String name, String value) {
        //Nothing
    }

    /**
     * With no children, one call is enough, and the owning Resultstable can then append its next
     * row.
     */
    @Override
    public void close() {
        isClosed = true;
    }

    public String getTeamLogo() {
        // Locale.US keeps the digits ASCII whatever the device locale is; for example, team_id
        // 1234 puts 1234 in place of %d.
        return String.format(Locale.US, TEAM_LOGO_URL, team_id);
    }

    public Ranking(Parcel in) {
        rank = in.readString();
        last_rank = in.readString();
        zone_start = in.readString();
        // Parcel values carry no names, so this sequence (three strings, a long, two strings, a
        // long, seven strings) must match writeToParcel exactly.
        team_id = in.readLong();
        club_name = in.readString();
        countrycode = in.readString();
        area_id = in.readLong();
        matches_total = in.readString();
        matches_won = in.readString();
        matches_draw = in.readString();
        matches_lost = in.readString();
        score_pro = in.readString();
        score_against = in.readString();
        points = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(rank);
        dest.writeString(last_rank);
        dest.writeString(zone_start);
        dest.writeLong(team_id);
        dest.writeString(club_name);
        dest.writeString(countrycode);
        dest.writeLong(area_id);
        dest.writeString(matches_total);
        dest.writeString(matches_won);
        dest.writeString(matches_draw);
        dest.writeString(matches_lost);
        dest.writeString(score_pro);
        dest.writeString(score_against);
        dest.writeString(points);
    }

    public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };
}
