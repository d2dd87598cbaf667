/*
 * Turns a live match feed, given as JSON, into a parsed SoccerDocument and a timestamp, then
 * enriches the players of both teams in one pass. The JSON constructor stores the document and
 * calls retrievePlayerNames, which reads each team's formation and lineup, works out pitch
 * coordinates, copies roster names onto lineup entries and sorts starters into per-line lists. It
 * also attaches booking, goal and substitution highlights. Team index 0 fills the "A" fields and
 * index 1 the "B" fields, and B's coordinates are mirrored. findPlayerByRef searches a combined
 * list it builds and caches on first use. The Parcelable methods write and read the document, the
 * timestamp and the per-team fields in one fixed order.
 */
package com.galvimex.beinmaster.bo.opta.f9;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * F9 file contains live data from opta including players, lines, formations and positions of players
 */
public class SoccerFeed implements Parcelable
{
    /**
     * Null when the JSON is null or holds no usable "SoccerDocument" entry. The MatchPlayer and
     * Goal objects inside it are changed in place by retrievePlayerNames.
     */
    public final SoccerDocument soccerDocument;
    public final String timestamp;

    /**
     * Team index 0 lists. A lineup entry lands here only when a roster entry with a personName
     * matches it. Starters go to the list for their Position and every non-"Start" status goes to
     * subsA.
     */
    public ArrayList<MatchPlayer> forwardsA;
    public ArrayList<MatchPlayer> midfieldersA;
    public ArrayList<MatchPlayer> defendersA;
    public ArrayList<MatchPlayer> subsA;
    /**
     * Stays null when team 0 has no named starter with Position "Goalkeeper". With several, the
     * last one in lineup order wins.
     */
    public MatchPlayer goalkeeperA;

    /**
     * Team index 1 counterparts of the A fields, filled by the same rules in retrievePlayerNames.
     */
    public ArrayList<MatchPlayer> forwardsB;
    public ArrayList<MatchPlayer> midfieldersB;
    public ArrayList<MatchPlayer> defendersB;
    public ArrayList<MatchPlayer> subsB;
    public MatchPlayer goalkeeperB;
    /**
     * Keys read from the feed JSON. The remaining private constants are the values that
     * MatchPlayer.Position and MatchPlayer.Status are compared against.
     */
    private static final String SOCCERDOCUMENT = "SoccerDocument";
    private static final String ATTRIBUTES = "@attributes";
    private static final String TIMESTAMP = "TimeStamp";
    private static final String FORWARD = "Striker";
    private static final String MIDFIELDER = "Midfielder";
    private static final String DEFENDER = "Defender";
    private static final String GOALKEEPER = "Goalkeeper";
    private static final String SUB = "Sub";
    private static final String START = "Start";

    /**
     * Type tags handed to HighLight. YELLOW and RED are also compared with Booking.Card, so they
     * must match the feed's card values exactly.
     */
    public final static String GOAL = "goal";
    public final static String YELLOW = "Yellow";
    public final static String RED = "Red";
    public final static String SUBOFF = "SubOff";
    public final static String SUBON = "SubOn";
    /**
     * Keys of the map returned by getSubstituteDetails, holding shirt number and display name.
     */
    public final static String SUBNUM = "SUBNUM";
    public final static String SUBNAME = "SUBNAME";

    /**
     * Set only by the JSON constructor with a non-null object, and used there just to read the
     * is_phone resource. It stays null for the other constructors.
     */
    private Context mContext;
    /**
     * Chooses whether goal highlights go through addGoalHighLight (phone) or addHighLight. It is
     * false unless the JSON constructor set it.
     */
    private boolean mIsPhone;

    /**
     * Leaves every list and goalkeeper null and both final fields null, so isEmpty returns true.
     */
    public SoccerFeed()
    {
        soccerDocument = null;
        timestamp = null;
    }

    /**
     * The context is read only after the null check, so a null JSON object may come with a null
     * context. Every list field then stays null as well.
     */
    public SoccerFeed(Context context, JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            soccerDocument = null;
            timestamp = null;
            return;
        }
        mContext = context;
        // Must be set before retrievePlayerNames runs, because the goal loops read it.
        mIsPhone = mContext.getResources().getBoolean(R.bool.is_phone);

        // The entry may arrive as a single object or as an array. For an array only element 0 is
        // used, and an empty array leaves the document null.
        JSONObject soccerDocument = jsonObject.optJSONObject(SOCCERDOCUMENT);
        if (soccerDocument == null)
        {
            JSONArray soccerDocuments = jsonObject.optJSONArray(SOCCERDOCUMENT);

            if (soccerDocuments != null && soccerDocuments.length() > 0)
            {
                soccerDocument = soccerDocuments.optJSONObject(0);
            }
        }

        // The local variable shadows the field, so "this." is needed to assign the final field.
        this.soccerDocument = soccerDocument != null ? new SoccerDocument(soccerDocument) : null;

        JSONObject attributes = jsonObject.optJSONObject(ATTRIBUTES);

        // An empty timestamp and a null one are different states here, as noted on the field.
        timestamp = attributes != null ? attributes.optString(TIMESTAMP) : null;

        // Runs last because it reads this.soccerDocument and mIsPhone. It still resets all eight
        // lists to empty even when the document is null.
        retrievePlayerNames();
    }

    /**
     * Builds the number of players per line, goalkeeper first. "442" gives {1, 4, 4, 2} and
     * "41212" gives {1, 4, 1, 2, 1, 2}. Each digit is parsed on its own, and any other character,
     * such as a variant's trailing letter, is skipped. An empty or null formation gives an empty
     * array, and callers then skip positioning.
     */
    private int[] initField(String formation)
    {
        int[] field = new int[0];

        if (!android.text.TextUtils.isEmpty(formation))
        {
            formation = formation.replaceAll("[^0-9]", "");
            // Slot 0 is the goalkeeper line, hence one more slot than digits. For "4240" the
            // result is {1, 4, 2, 4, 0}; a zero line is legal and simply holds no players.
            field = new int[formation.length() + 1];
            field[0] = 1;

            for (int i = 1; i < formation.length() + 1; i++)
            {
                // Only digits remain after the strip above, so this parse cannot throw.
                field[i] = Integer.valueOf(Character.toString(formation.charAt(i - 1)));
            }
        }
        return field;
    }

    // Maps a formation position number to the player's index when the field is read line by line
    private int getPositionOnField(String formation, int posNb)
    {
        // These are compared with the raw formation string, not the digit-only form initField
        // uses. So "343d" gets its own table here while its line sizes come from "343".
        String formation442 = "442";
        String formation41212 = "41212";
        String formation433 = "433";
        String formation451 = "451";
        String formation4411 = "4411";
        String formation4141 = "4141";
        String formation4231 = "4231";
        String formation4321 = "4321";
        String formation532 = "532";
        String formation541 = "541";
        String formation352 = "352";
        String formation343 = "343";
        String formation31312 = "31312";
        String formation4222 = "4222";
        String formation3511 = "3511";
        String formation3421 = "3421";
        String formation3412 = "3412";
        String formation4312 = "4312";
        String formation3142 = "3142";
        String formation343d = "343d";
        String formation4132 = "4132";
        String formation4240 = "4240";
        String formation3241 = "3241";
        String formation3331 = "3331";

        // Each table lists goalkeeper first, then each line in field order, so the result indexes
        // into the lines from initField. For "442", field is {1, 4, 4, 2}, index 0 is the keeper,
        // 1 to 4 the back four, 5 to 8 the midfield and 9 and 10 the strikers. Position 3 becomes
        // 1, the first defender slot.
        if (formation.equals(formation442))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 11)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 4)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        // For "41212" the field is {1, 4, 1, 2, 1, 2}. Position 4 maps to index 5, the single slot
        // of the second line; 11 and 7 fill the pair at 6 and 7; 8 is alone at index 8; 10 and 9
        // are the front two at 9 and 10.
        if (formation.equals(formation41212))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 4)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 8)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // The blocks are separate ifs, not else-ifs, but the formation equals at most one of the
        // strings, so at most one block changes posNb.
        if (formation.equals(formation433))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 4)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 11)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation451))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 11)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 10)
            {
                posNb = 7;
            }
            else if (posNb == 4)
            {
                posNb = 8;
            }
            else if (posNb == 7)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4411))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 11)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 4)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4141))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 4)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 10)
            {
                posNb = 7;
            }
            else if (posNb == 8)
            {
                posNb = 8;
            }
            else if (posNb == 7)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4231))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 4)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 11)
            {
                posNb = 7;
            }
            else if (posNb == 10)
            {
                posNb = 8;
            }
            else if (posNb == 7)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4321))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 7)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 4)
            {
                posNb = 7;
            }
            else if (posNb == 11)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // With a back five, "532" gives field {1, 5, 3, 2}. Positions 3, 4, 5, 6 and 2 map to
        // indexes 1 to 5, positions 11, 8 and 7 to the middle three, and 9 and 10 stay as the
        // front pair.
        if (formation.equals(formation532))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 4)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 6)
            {
                posNb = 4;
            }
            else if (posNb == 2)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 8)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation541))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 4)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 6)
            {
                posNb = 4;
            }
            else if (posNb == 2)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 10)
            {
                posNb = 7;
            }
            else if (posNb == 8)
            {
                posNb = 8;
            }
            else if (posNb == 7)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // For "352" the field is {1, 3, 5, 2}. Positions 4, 5 and 6 form the back three at indexes
        // 1 to 3, and 3, 8, 11, 7 and 2 spread across the five-wide midfield at 4 to 8.
        if (formation.equals(formation352))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 2)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation343))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 7)
            {
                posNb = 6;
            }
            else if (posNb == 2)
            {
                posNb = 7;
            }
            else if (posNb == 11)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation31312))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 7)
            {
                posNb = 4;
            }
            else if (posNb == 3)
            {
                posNb = 5;
            }
            else if (posNb == 8)
            {
                posNb = 6;
            }
            else if (posNb == 2)
            {
                posNb = 7;
            }
            else if (posNb == 9)
            {
                posNb = 8;
            }
            else if (posNb == 11)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4222))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 4)
            {
                posNb = 6;
            }
            else if (posNb == 11)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3511))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 2)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3421))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 7)
            {
                posNb = 6;
            }
            else if (posNb == 2)
            {
                posNb = 7;
            }
            else if (posNb == 11)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3412))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 7)
            {
                posNb = 6;
            }
            else if (posNb == 2)
            {
                posNb = 7;
            }
            else if (posNb == 9)
            {
                posNb = 8;
            }
            else if (posNb == 11)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4312))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 11)
            {
                posNb = 5;
            }
            else if (posNb == 4)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 8)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3142))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 6)
            {
                posNb = 1;
            }
            else if (posNb == 4)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 8)
            {
                posNb = 4;
            }
            else if (posNb == 3)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 2)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // Only an exact "343d" reaches this table. Compared with "343", position 8 moves to index
        // 4 and 3 to index 5, changing the order within the same {1, 3, 4, 3} field.
        if (formation.equals(formation343d))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 8)
            {
                posNb = 4;
            }
            else if (posNb == 3)
            {
                posNb = 5;
            }
            else if (posNb == 2)
            {
                posNb = 6;
            }
            else if (posNb == 7)
            {
                posNb = 7;
            }
            else if (posNb == 11)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 10)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation4132))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 4)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 8)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // "4240" ends with a zero-width line, so indexes 7 to 10 all fall in the last four-wide
        // line. Position 7 maps to 10, its far end.
        if (formation.equals(formation4240))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 3)
            {
                posNb = 1;
            }
            else if (posNb == 6)
            {
                posNb = 2;
            }
            else if (posNb == 5)
            {
                posNb = 3;
            }
            else if (posNb == 2)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 4)
            {
                posNb = 6;
            }
            else if (posNb == 11)
            {
                posNb = 7;
            }
            else if (posNb == 10)
            {
                posNb = 8;
            }
            else if (posNb == 9)
            {
                posNb = 9;
            }
            else if (posNb == 7)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3241))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 2)
            {
                posNb = 5;
            }
            else if (posNb == 11)
            {
                posNb = 6;
            }
            else if (posNb == 8)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        if (formation.equals(formation3331))
        {
            if (posNb == 1)
            {
                posNb = 0;
            }
            else if (posNb == 4)
            {
                posNb = 1;
            }
            else if (posNb == 5)
            {
                posNb = 2;
            }
            else if (posNb == 6)
            {
                posNb = 3;
            }
            else if (posNb == 3)
            {
                posNb = 4;
            }
            else if (posNb == 8)
            {
                posNb = 5;
            }
            else if (posNb == 2)
            {
                posNb = 6;
            }
            else if (posNb == 11)
            {
                posNb = 7;
            }
            else if (posNb == 7)
            {
                posNb = 8;
            }
            else if (posNb == 10)
            {
                posNb = 9;
            }
            else if (posNb == 9)
            {
                posNb = 10;
            }
        }

        // For a formation not listed above, the 1-based number is returned as is. Position 11 on
        // an 11-slot field then lies past every line, and getPlayerPosition returns {0, 0}.
        return posNb;
    }

    private float[] getPlayerPosition(String formation, int posNb, int[] field, int nbLine, boolean newA)
    {
        float posX = 0, posY = 0;
        // This {0, 0} is returned untouched when the index lies beyond every line.
        float[] position =
                new float[]
                        {
                                posX, posY
                        };

        posNb = getPositionOnField(formation, posNb);

        // currentPos is the running total of slots up to and including line i, so currentPos -
        // field[i] is the first index of that line. field[i] - currentPos + posNb is therefore the
        // slot within the line. A zero-width line never satisfies the test on its own, because the
        // total does not grow, so the division by field[i] only happens for non-empty lines.
        int currentPos = 0;
        for (int i = 0; i < nbLine; i++)
        {
            currentPos += field[i];
            if (posNb < currentPos)
            {
                if (newA)
                {
                    posX = (0.5f + i) / nbLine;
                    posY = (0.5f + (field[i] - currentPos + posNb)) / field[i];
                }
                else
                {
                    posX = 1.0f - ((0.5f + i) / nbLine);
                    posY = 1.0f - ((0.5f + (field[i] - currentPos + posNb)) / field[i]);
                }

                position[0] = posX;
                position[1] = posY;
                return position;
            }
        }

        return position;
    }

    /**
     * Scans the full lineup, including players who are not in the sorted lists, and keeps the last
     * match when a ref repeats. With no match the map is empty, and the callers' get calls then
     * pass null number and name into HighLight.
     */
    private HashMap<String, String> getSubstituteDetails(ArrayList<MatchPlayer> matchPlayerList, String subRef)
    {
        HashMap<String, String> map = new HashMap<>();

        for (MatchPlayer matchPlayer : matchPlayerList)
        {
            if (matchPlayer.PlayerRef.equals(subRef))
            {
                map.put(SUBNUM, matchPlayer.ShirtNumber);
                map.put(SUBNAME, matchPlayer.getName());

            }
        }
        return map;
    }

    /**
     * Derives per-team lists, coordinates and highlights from soccerDocument, changing lineup and
     * goal objects in place. Each call starts from fresh empty lists, so callers can rely on
     * non-null lists after the JSON constructor even when it bails out. The goalkeeper fields are
     * not reset here.
     */
    private void retrievePlayerNames()
    {
        forwardsA = new ArrayList<MatchPlayer>();
        midfieldersA = new ArrayList<MatchPlayer>();
        defendersA = new ArrayList<MatchPlayer>();
        subsA = new ArrayList<MatchPlayer>();

        forwardsB = new ArrayList<MatchPlayer>();
        midfieldersB = new ArrayList<MatchPlayer>();
        defendersB = new ArrayList<MatchPlayer>();
        subsB = new ArrayList<MatchPlayer>();

        if (soccerDocument == null)
        {
            return;
        }

        // Both teams need match data with a lineup, and both need a roster. If any part is absent,
        // the empty lists are left as they are and no positions or highlights are set.
        if (soccerDocument.matchData == null || soccerDocument.matchData.teamData.size() <= 1
                || soccerDocument.matchData.teamData.get(0).playerLineUp == null
                || soccerDocument.matchData.teamData.get(0).playerLineUp.matchPlayer == null
                || soccerDocument.matchData.teamData.get(1).playerLineUp == null
                || soccerDocument.matchData.teamData.get(1).playerLineUp.matchPlayer == null
                || soccerDocument.team.size() <= 1 || soccerDocument.team.get(0).player == null || soccerDocument.team.get(1).player == null)
        {
            return;
        }

        // Index 0 drives the A fields and mirrors nothing; index 1 drives the B fields and the
        // mirrored coordinates.
        for (int teamIndex = 0; teamIndex < 2; teamIndex++)
        {
            final String formation = soccerDocument.matchData.teamData.get(teamIndex).formation;

            final int[] field = initField(formation);
            // nbLine counts the goalkeeper line, so a value of 1 or more means a non-empty
            // formation.
            final int nbLine = field.length;

            for (final MatchPlayer matchPlayer : soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer)
            {
                // Without a parsed formation, or for a substitute, fieldPositionX and
                // fieldPositionY keep whatever value MatchPlayer already holds.
                if (nbLine > 1)
                {
                    if (!matchPlayer.isSubstitute())
                    {
                        float[] position = getPlayerPosition(formation, matchPlayer.formationPosition, field, nbLine, teamIndex == 0);
                        matchPlayer.fieldPositionX = position[0];
                        matchPlayer.fieldPositionY = position[1];
                    }
                }

                // Roster and lineup are joined on PlayerRef equals uID. The first match ends the
                // search even when it has no personName, and that player then joins no list.
                for (final Player player : soccerDocument.team.get(teamIndex).player)
                {
                    if (matchPlayer.PlayerRef.equals(player.uID))
                    {
                        if (player.personName != null)
                        {
                            // The name is set before the booking, goal and substitution steps
                            // below, because they read it through getName.
                            matchPlayer.setName(player.personName);
                            // A starter whose Position matches none of the four values is named
                            // but placed in no list, and so later gets no SubOff highlight.
                            if (matchPlayer.Status.equals(START))
                            {
                                if (matchPlayer.Position.equals(FORWARD))
                                {
                                    if (teamIndex == 0)
                                    {
                                        forwardsA.add(matchPlayer);
                                    }
                                    else
                                    {
                                        forwardsB.add(matchPlayer);
                                    }
                                }
                                else if (matchPlayer.Position.equals(MIDFIELDER))
                                {
                                    if (teamIndex == 0)
                                    {
                                        midfieldersA.add(matchPlayer);
                                    }
                                    else
                                    {
                                        midfieldersB.add(matchPlayer);
                                    }
                                }
                                else if (matchPlayer.Position.equals(DEFENDER))
                                {
                                    if (teamIndex == 0)
                                    {
                                        defendersA.add(matchPlayer);
                                    }
                                    else
                                    {
                                        defendersB.add(matchPlayer);
                                    }
                                }
                                else if (matchPlayer.Position.equals(GOALKEEPER))
                                {
                                    if (teamIndex == 0)
                                    {
                                        goalkeeperA = matchPlayer;
                                    }
                                    else
                                    {
                                        goalkeeperB = matchPlayer;
                                    }
                                }
                            }
                            else
                            {
                                if (teamIndex == 0)
                                {
                                    subsA.add(matchPlayer);
                                }
                                else
                                {
                                    subsB.add(matchPlayer);
                                }
                            }
                        }
                        break;
                    }
                }

                // Only the player's own team bookings are checked. Yellow and red are tested
                // independently, and any other card value adds nothing.
                for (Booking booking : soccerDocument.matchData.teamData.get(teamIndex).booking)
                {
                    if (matchPlayer.PlayerRef.equals(booking.PlayerRef))
                    {
                        if (booking.Card.equals(YELLOW))
                        {
                            matchPlayer.addHighLight(new HighLight(teamIndex == 0, YELLOW, booking.getTime(), booking.time));
                        }

                        if (booking.Card.equals(RED))
                        {
                            matchPlayer.addHighLight(new HighLight(teamIndex == 0, RED, booking.getTime(), booking.time));
                        }
                    }
                }

                // Team 0's goals are checked against every player of both teams. A match from team
                // 1's side marks the goal as an own goal via setCsc(true). The highlight's first
                // argument is the scorer's team, not the goal's.
                for (Goal goal : soccerDocument.matchData.teamData.get(0).goal)
                {
                    final boolean teamA = true;
                    if (matchPlayer.PlayerRef.equals(goal.PlayerRef))
                    {
                        goal.setPlayerName(matchPlayer.getName());
                        goal.setCsc(teamIndex != 0); // If not in same team, it's CSC default no CSC
                        // Phones keep goal highlights apart from other highlights; larger screens
                        // merge them into the same highlight list.
                        if (mIsPhone)
                        {
                            matchPlayer.addGoalHighLight(new HighLight(teamIndex == 0, GOAL, goal.getTime(), goal.time));
                        }
                        else
                        {
                            matchPlayer.addHighLight(new HighLight(teamIndex == 0, GOAL, goal.getTime(), goal.time));
                        }
                    }
                    // Runs for every goal on every player pass, matched or not. The value is fixed
                    // per list, so repeating it changes nothing.
                    goal.setTeamA(teamA);
                }
                // Mirror of the loop above for team 1's goals. Here a scorer from team index 0
                // marks the goal as an own goal.
                for (Goal goal : soccerDocument.matchData.teamData.get(1).goal)
                {
                    final boolean teamA = false;

                    if (matchPlayer.PlayerRef.equals(goal.PlayerRef))
                    {
                        goal.setPlayerName(matchPlayer.getName());
                        goal.setCsc(1 != teamIndex); // If not in same team, it's CSC default no CSC
                        if (mIsPhone)
                        {
                            matchPlayer.addGoalHighLight(new HighLight(teamIndex == 0, GOAL, goal.getTime(), goal.time));
                        }
                        else
                        {
                            matchPlayer.addHighLight(new HighLight(teamIndex == 0, GOAL, goal.getTime(), goal.time));
                        }
                    }
                    goal.setTeamA(teamA);
                }
            }

            // Substitutions are handled after the whole lineup loop, so this team's position and
            // bench lists are complete before they are searched.
            int maxSubIndex = soccerDocument.matchData.teamData.get(teamIndex).substitution.size();

            for (int i = 1; i <= maxSubIndex; i++)
            {
                Substitution substitution = soccerDocument.matchData.teamData.get(teamIndex).substitution.get(i - 1);

                boolean teamA = teamIndex == 0;

                // The incoming player's number and name come from the raw lineup, so they are
                // found even for a player missing from subsA.
                HashMap<String, String> hashMapSubOn = getSubstituteDetails(soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer,
                        substitution.subon);

                // Only the forward, midfielder and defender lists are searched for the outgoing
                // player, and subsA only for the incoming one. A goalkeeper, or a substitute who
                // is later taken off, gets no SubOff highlight here.
                if (teamA)
                {
                    for (MatchPlayer matchPlayer : forwardsA)
                    {
                        // The outgoing player can sit in at most one of these lists, and each loop
                        // stops at its first match.
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(true, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }

                    for (MatchPlayer matchPlayer : midfieldersA)
                    {
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(true, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }

                    for (MatchPlayer matchPlayer : defendersA)
                    {
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(true, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }

                    for (MatchPlayer matchPlayer : subsA)
                    {
                        if (substitution.subon.equals(matchPlayer.PlayerRef))
                        {
                            // The outgoing player's details are looked up only once the incoming
                            // player is found on the bench list.
                            HashMap<String, String> hashMapSubOff = getSubstituteDetails(soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer,
                                    substitution.suboff);
                            HighLight high = new HighLight(true, SUBON, hashMapSubOff.get(SUBNUM), hashMapSubOff.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }
                }
                else
                {
                    // Same steps as the team A branch, with the B lists and the HighLight side
                    // flag false.
                    for (MatchPlayer matchPlayer : forwardsB)
                    {
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(false, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }

                    }

                    for (MatchPlayer matchPlayer : midfieldersB)
                    {
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(false, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }

                    for (MatchPlayer matchPlayer : defendersB)
                    {
                        if (substitution.suboff.equals(matchPlayer.PlayerRef))
                        {
                            HighLight high = new HighLight(false, SUBOFF, hashMapSubOn.get(SUBNUM), hashMapSubOn.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }

                    for (MatchPlayer matchPlayer : subsB)
                    {
                        if (substitution.subon.equals(matchPlayer.PlayerRef))
                        {
                            HashMap<String, String> hashMapSubOff = getSubstituteDetails(soccerDocument.matchData.teamData.get(teamIndex).playerLineUp.matchPlayer,
                                    substitution.suboff);
                            HighLight high = new HighLight(false, SUBON, hashMapSubOff.get(SUBNUM), hashMapSubOff.get(SUBNAME), substitution.time);
                            matchPlayer.addHighLight(high);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Built lazily by findPlayerByRef and never rebuilt. Later changes to the lists are not seen,
     * and it is not written to the parcel.
     */
    public ArrayList<MatchPlayer> allPlayers;

    public MatchPlayer findPlayerByRef(String ref)
    {
        if (allPlayers == null)
        {
            allPlayers = new ArrayList<>();
            allPlayers.addAll(forwardsA);
            allPlayers.addAll(midfieldersA);
            allPlayers.addAll(defendersA);
            allPlayers.addAll(subsA);
            // The goalkeepers are added even when null, which is why the search loop skips null
            // entries.
            allPlayers.add(goalkeeperA);

            allPlayers.addAll(forwardsB);
            allPlayers.addAll(midfieldersB);
            allPlayers.addAll(defendersB);
            allPlayers.addAll(subsB);
            allPlayers.add(goalkeeperB);
        }
        // The prefix is added only when goalkeeperA's ref contains "p". For example, with
        // goalkeeperA.PlayerRef "p456", a ref "123" is searched as "p123". Without goalkeeperA the
        // ref is used unchanged.
        if (goalkeeperA != null)
        {
            if (goalkeeperA.PlayerRef != null && goalkeeperA.PlayerRef.contains("p"))
            {
                ref = "p" + ref;
            }
        }
        MatchPlayer result = null;
        for (MatchPlayer player : allPlayers)
        {
            if (player == null)
            {
                continue;
            }
            // The search runs in A then B order and returns the first equal ref. It returns null
            // when nothing matches.
            if (player.PlayerRef != null && TextUtils.equals(player.PlayerRef, ref))
            {
                result = player;
                break;
            }
        }
        return result;
    }

    /**
     * An empty-string timestamp counts as present here, so only a missing document or a missing
     * attributes object makes the feed empty.
     */
    public boolean isEmpty()
    {
        return this.soccerDocument == null || this.timestamp == null;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel constructor reads in exactly this order, so any field added or moved must
        // change both methods together. mContext, mIsPhone and allPlayers are not written.
        dest.writeParcelable(soccerDocument, 0);
        dest.writeString(timestamp);
        dest.writeList(forwardsA);
        dest.writeList(midfieldersA);
        dest.writeList(defendersA);
        dest.writeList(subsA);
        dest.writeParcelable(goalkeeperA, 0);
        dest.writeList(forwardsB);
        dest.writeList(midfieldersB);
        dest.writeList(defendersB);
        dest.writeList(subsB);
        dest.writeParcelable(goalkeeperB, 0);
    }

    /**
     * Rebuilds the lists and goalkeepers straight from the parcel without running
     * retrievePlayerNames. mContext stays null and mIsPhone false.
     */
    public SoccerFeed(Parcel in)
    {
        this.soccerDocument = in.readParcelable(SoccerDocument.class.getClassLoader());
        this.timestamp = in.readString();
        this.forwardsA = new ArrayList<MatchPlayer>();
        in.readList(this.forwardsA, MatchPlayer.class.getClassLoader());
        this.midfieldersA = new ArrayList<MatchPlayer>();
        in.readList(this.midfieldersA, MatchPlayer.class.getClassLoader());
        this.defendersA = new ArrayList<MatchPlayer>();
        in.readList(this.defendersA, MatchPlayer.class.getClassLoader());
        this.subsA = new ArrayList<MatchPlayer>();
        in.readList(this.subsA, MatchPlayer.class.getClassLoader());
        this.goalkeeperA = in.readParcelable(MatchPlayer.class.getClassLoader());
        this.forwardsB = new ArrayList<MatchPlayer>();
        in.readList(this.forwardsB, MatchPlayer.class.getClassLoader());
        this.midfieldersB = new ArrayList<MatchPlayer>();
        in.readList(this.midfieldersB, MatchPlayer.class.getClassLoader());
        this.defendersB = new ArrayList<MatchPlayer>();
        in.readList(this.defendersB, MatchPlayer.class.getClassLoader());
        this.subsB = new ArrayList<MatchPlayer>();
        in.readList(this.subsB, MatchPlayer.class.getClassLoader());
        this.goalkeeperB = in.readParcelable(MatchPlayer.class.getClassLoader());
    }

    /**
     * Required by Parcelable. It rebuilds instances through the parcel constructor above.
     */
    public static final Parcelable.Creator<SoccerFeed> CREATOR = new Parcelable.Creator<SoccerFeed>()
    {
        @Override
        public SoccerFeed createFromParcel(Parcel source)
        {
            return new SoccerFeed(source);
        }

        @Override
        public SoccerFeed[] newArray(int size)
        {
            // The returned array holds only null entries, as Parcelable expects from newArray.
            return new SoccerFeed[size];
        }
    };
}
