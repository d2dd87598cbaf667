/*
 * Builds one lineup entry from a JSON object: each element of the Stat array becomes a
 * MatchPlayerStat, and a stat typed formation_place also sets formationPosition. The @attributes
 * object supplies the reference, position, shirt number and status. Names arrive later through
 * setName, and highlights through addHighLight or addGoalHighLight, which keep the list sorted.
 * The Parcel constructor reads the fields back in the order writeToParcel writes them.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchPlayer implements Parcelable {

    /**
     * These are exact, case-sensitive values that the is* checks compare Position and Status
     * against; isForward accepts either FORWARD or STRIKER.
     */
    private static final String DEFENDER = "Defender";
    private static final String FORWARD = "Forward";
    private static final String STRIKER = "Striker";
    private static final String MIDFIELDER = "Midfielder";
    private static final String GOALKEEPER = "Goalkeeper";
    private static final String SUB = "Sub";


    private static final String STAT = "Stat";
    private static final String ATTRIBUTES = "@attributes";

    /**
     * This starts empty and is replaced by a fresh list in the Parcel constructor; addHighLight
     * recreates it if it has been set to null.
     */
    public ArrayList<HighLight> mHighlightList = new ArrayList<HighLight>();

    private static final String PLAYERREF = "PlayerRef";
    private static final String POSITION = "Position";
    private static final String SHIRTNUMBER = "ShirtNumber";
    private static final String STATUS = "Status";

    public final String PlayerRef;
    public final String Position;
    public final String ShirtNumber;
    public final String Status;
    public final ArrayList<MatchPlayerStat> stat = new ArrayList<MatchPlayerStat>();

    private static final String FORMATION = "formation_place";

    /**
     * x and y are not written to the parcel, so a copy read back holds 0 for both, unlike
     * fieldPositionX and fieldPositionY.
     */
    public float x = 0f;
    public float y = 0f;
    public String firstname;
    public String name;
    public int formationPosition;
    public float fieldPositionX = 0f;
    public float fieldPositionY = 0f;

    public MatchPlayer(JSONObject json) {
        JSONArray jsonArray = json.optJSONArray(STAT);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                MatchPlayerStat matchPlayerStat = new MatchPlayerStat(jsonArray.optJSONObject(i));
                this.stat.add(matchPlayerStat);
                if (matchPlayerStat.attributes != null) {
                    String type = matchPlayerStat.attributes.type;
                    if (type != null && type.equals(FORMATION)) {
                        // If several stats carry this type, the last one wins. A value that is not
                        // an integer string makes Integer.valueOf throw NumberFormatException, and
                        // the constructor fails.
                        formationPosition = Integer.valueOf(matchPlayerStat.value);
                    }
                }
            }
        }

        // With no @attributes object, all four fields stay null. When the object exists but a key
        // is missing, optString gives an empty string instead, so the is* checks return false.
        JSONObject jsonAttributes = json.optJSONObject(ATTRIBUTES);
        PlayerRef = jsonAttributes != null ? jsonAttributes.optString(PLAYERREF) : null;
        Position = jsonAttributes != null ? jsonAttributes.optString(POSITION) : null;
        ShirtNumber = jsonAttributes != null ? jsonAttributes.optString(SHIRTNUMBER) : null;
        Status = jsonAttributes != null ? jsonAttributes.optString(STATUS) : null;
    }

    /**
     * This is the goal entry that later goals are merged into. It is not parcelled, so after
     * unparcelling the next goal starts a new entry.
     */
    private HighLight mGoalHighLight;

    /**
     * The first goal highlight is added to the list and kept. Each later goal does not add an
     * entry; it appends ", " plus its description to that kept entry.
     */
    public void addGoalHighLight(HighLight highLight) {
        if (mGoalHighLight == null) {
            mGoalHighLight = highLight;
            addHighLight(highLight);
        } else {
            // Only the description changes and no sort runs, so the entry keeps its place in the
            // list.
            mGoalHighLight.description += (", " + highLight.description);
        }
    }

    public void addHighLight(HighLight highLight){
        if (mHighlightList == null) {
            mHighlightList = new ArrayList<HighLight>();
        }
        mHighlightList.add(highLight);
        // The whole list is re-sorted by HighLight's natural ordering after every insert, so
        // callers may add entries in any order.
        Collections.sort(mHighlightList);
    }

    public String getName(){
        return name;
    }

    public boolean isDefender(){
        return Position != null && Position.equals(DEFENDER);
    }

    public boolean isForward(){
        return Position != null && (Position.equals(FORWARD) || Position.equals(STRIKER));
    }

    public boolean isGoalkeeper(){
        return Position != null && Position.equals(GOALKEEPER);
    }

    public boolean isMidfielder(){
        return Position != null && Position.equals(MIDFIELDER);
    }

    public boolean isSubstitute(){
        return Status != null && Status.equals(SUB);
    }

    public void setName(PersonName pd){
        this.firstname = pd.First;
        // The known name is preferred, with a fall back to the last name when Known is null or
        // empty; this is the same rule as PersonName.getName.
        this.name = TextUtils.isEmpty(pd.Known) ? pd.Last : pd.Known;
    }

    // Parcelable side

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; reordering either side shifts every later value.
        dest.writeList(stat);
        dest.writeList(mHighlightList);
        dest.writeString(PlayerRef);
        dest.writeString(Position);
        dest.writeString(ShirtNumber);
        dest.writeString(Status);
        dest.writeString(name);
        dest.writeString(firstname);
        dest.writeInt(formationPosition);
        dest.writeFloat(fieldPositionX);
        dest.writeFloat(fieldPositionY);
    }

    public MatchPlayer(Parcel parcel) {
        // stat is already an empty final list, so readList fills it in place.
        parcel.readList(stat, MatchPlayerStat.class.getClassLoader());
        mHighlightList = new ArrayList<HighLight>();
        parcel.readList(mHighlightList, HighLight.class.getClassLoader());
        PlayerRef = parcel.readString();
        Position = parcel.readString();
        ShirtNumber = parcel.readString();
        Status = parcel.readString();
        name = parcel.readString();
        firstname = parcel.readString();
        formationPosition = parcel.readInt();
        fieldPositionX = parcel.readFloat();
        fieldPositionY = parcel.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MatchPlayer> CREATOR = new Parcelable.Creator<MatchPlayer>() {
        public MatchPlayer createFromParcel(Parcel in) {
            return new MatchPlayer(in);
        }

        public MatchPlayer[] newArray(int size) {
            return new MatchPlayer[size];
        }
    };
}
