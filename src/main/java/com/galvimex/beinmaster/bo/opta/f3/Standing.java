/*
 * Holds one standings row, parsed from JSON and parcelable: overall, home and away counts of
 * played, won, drawn and lost, for and against totals, points and positions, plus a type string.
 * The counters are top-level keys of the standing object, while type sits under "@attributes" and
 * is fetched through JSONUtil.manageString. Every field is final, so the JSON constructor,
 * writeToParcel and the Parcel constructor each cover all 26 fields, and the last two must keep
 * one shared order.
 */
package com.galvimex.beinmaster.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.beinmaster.api.utils.JSONUtil;

import org.json.JSONObject;

public class Standing implements Parcelable {

	private static final String ATTRIBUTES = "@attributes";
	private static final String TYPE = "Type";
	/**
	 * Lowercase, unlike the int fields, which keep the JSON key's capitalisation, such as Points
	 * and HomePlayed.
	 */
	public final String type;
	
	private static final String STARTDAYPOSITION = "StartDayPosition";
	/**
	 * -1 when the key is missing or not numeric. The same -1 default applies to every int field
	 * below.
	 */
	public final int StartDayPosition;
	
	private static final String HOMELOST = "HomeLost";
	public final int HomeLost;
	
	private static final String AWAYWON = "AwayWon";
	public final int AwayWon;
	
	private static final String AWAYAGAINST = "AwayAgainst";
	public final int AwayAgainst;
	
	private static final String WON = "Won";
	public final int Won;
	
	private static final String AGAINST = "Against";
	public final int Against;
	
	private static final String FOR = "For";
	public final int For;
	
	private static final String HOMEAGAINST = "HomeAgainst";
	public final int HomeAgainst;
	
	private static final String AWAYPOINTS = "AwayPoints";
	public final int AwayPoints;
	
	private static final String AWAYPLAYED = "AwayPlayed";
	public final int AwayPlayed;
	
	private static final String HOMEDRAWN = "HomeDrawn";
	public final int HomeDrawn;
	
	private static final String LOST = "Lost";
	public final int Lost;
	
	private static final String PLAYED = "Played";
	public final int Played;
	
	private static final String DRAWN = "Drawn";
	public final int Drawn;
	
	private static final String POINTS = "Points";
	public final int Points;
	
	private static final String AWAYDRAWN = "AwayDrawn";
	public final int AwayDrawn;
	
	private static final String HOMEFOR = "HomeFor";
	public final int HomeFor;
	
	private static final String HOMEWON = "HomeWon";
	public final int HomeWon;
	
	private static final String HOMEPOINTS = "HomePoints";
	public final int HomePoints;
	
	private static final String AWAYFOR = "AwayFor";
	public final int AwayFor;
	
	private static final String POSITION = "Position";
	public final int Position;
	
	private static final String AWAYPOSITION = "AwayPosition";
	public final int AwayPosition;
	
	private static final String HOMEPOSITION = "HomePosition";
	public final int HomePosition;
	
	private static final String AWAYLOST = "AwayLost";
	public final int AwayLost;
	
	private static final String HOMEPLAYED = "HomePlayed";
	public final int HomePlayed;

	/**
	 * Each counter defaults to -1, so a 0 means the JSON gave zero. For example, {"Played": 3,
	 * "Won": 2, "Points": 6} gives Played 3, Won 2, Points 6 and -1 for the other 22 counters.
	 */
	public Standing(JSONObject jsonStanding) {
		super();
		StartDayPosition = jsonStanding.optInt(STARTDAYPOSITION, -1);
		HomeLost = jsonStanding.optInt(HOMELOST, -1);
		AwayWon = jsonStanding.optInt(AWAYWON, -1);
		AwayAgainst = jsonStanding.optInt(AWAYAGAINST, -1);
		Won = jsonStanding.optInt(WON, -1);
		Against = jsonStanding.optInt(AGAINST, -1);
		For = jsonStanding.optInt(FOR, -1);
		HomeAgainst = jsonStanding.optInt(HOMEAGAINST, -1);
		AwayPoints = jsonStanding.optInt(AWAYPOINTS, -1);
		AwayPlayed = jsonStanding.optInt(AWAYPLAYED, -1);
		HomeDrawn = jsonStanding.optInt(HOMEDRAWN, -1);
		// Where type is set here has no effect on the JSON result, but the Parcel methods place it
		// in the same slot, after HomeDrawn.
		type = JSONUtil.manageString(jsonStanding, ATTRIBUTES, TYPE);
		Lost = jsonStanding.optInt(LOST, -1);
		Played = jsonStanding.optInt(PLAYED, -1);
		Drawn = jsonStanding.optInt(DRAWN, -1);
		Points = jsonStanding.optInt(POINTS, -1);
		AwayDrawn = jsonStanding.optInt(AWAYDRAWN, -1);
		HomeFor = jsonStanding.optInt(HOMEFOR, -1);
		HomeWon = jsonStanding.optInt(HOMEWON, -1);
		HomePoints = jsonStanding.optInt(HOMEPOINTS, -1);
		AwayFor = jsonStanding.optInt(AWAYFOR, -1);
		Position = jsonStanding.optInt(POSITION, -1);
		AwayPosition = jsonStanding.optInt(AWAYPOSITION, -1);
		HomePosition = jsonStanding.optInt(HOMEPOSITION, -1);
		AwayLost = jsonStanding.optInt(AWAYLOST, -1);
		HomePlayed = jsonStanding.optInt(HOMEPLAYED, -1);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StartDayPosition);
        dest.writeInt(HomeLost);
        dest.writeInt(AwayWon);
        dest.writeInt(AwayAgainst);
        dest.writeInt(Won);
        dest.writeInt(Against);
        dest.writeInt(For);
        dest.writeInt(HomeAgainst);
        dest.writeInt(AwayPoints);
        dest.writeInt(AwayPlayed);
        dest.writeInt(HomeDrawn);
        // The single string sits between HomeDrawn and Lost, and the Parcel constructor reads it
        // at the same point. Moving it on only one side would shift every later value.
        dest.writeString(type);
        dest.writeInt(Lost);
        dest.writeInt(Played);
        dest.writeInt(Drawn);
        dest.writeInt(Points);
        dest.writeInt(AwayDrawn);
        dest.writeInt(HomeFor);
        dest.writeInt(HomeWon);
        dest.writeInt(HomePoints);
        dest.writeInt(AwayFor);
        dest.writeInt(Position);
        dest.writeInt(AwayPosition);
        dest.writeInt(HomePosition);
        dest.writeInt(AwayLost);
        dest.writeInt(HomePlayed);
	}
	
	/**
	 * Mirrors writeToParcel field for field: eleven ints, the type string, then fourteen ints.
	 */
	public Standing(Parcel in) {
		StartDayPosition = in.readInt();
		HomeLost = in.readInt();
		AwayWon = in.readInt();
		AwayAgainst = in.readInt();
		Won = in.readInt();
		Against = in.readInt();
		For = in.readInt();
		HomeAgainst = in.readInt();
		AwayPoints = in.readInt();
		AwayPlayed = in.readInt();
		HomeDrawn = in.readInt();
		type = in.readString();
		Lost = in.readInt();
		Played = in.readInt();
		Drawn = in.readInt();
		Points = in.readInt();
		AwayDrawn = in.readInt();
		HomeFor = in.readInt();
		HomeWon = in.readInt();
		HomePoints = in.readInt();
		AwayFor = in.readInt();
		Position = in.readInt();
		AwayPosition = in.readInt();
		HomePosition = in.readInt();
		AwayLost = in.readInt();
		HomePlayed = in.readInt();
    }
	
	/**
	 * Android locates this public static CREATOR by name when it rebuilds Standing objects or
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<Standing> CREATOR = 
		new Parcelable.Creator<Standing>() {
 
			public Standing createFromParcel(Parcel in) {
				return new Standing(in);
            }

            public Standing[] newArray(int size) {
            	return new Standing[size];
            }
    };
}
