/*
 * Holds one player's handball statistics as immutable int fields and converts them between two
 * forms: a JSON object and an Android Parcel. The JSON constructor looks up each field under its
 * matching key constant and stores -1 when the value is absent or not numeric, so -1 means "not
 * supplied" and 0 is a real count. writeToParcel and the Parcel constructor copy the same fields
 * in one fixed sequence, and CREATOR gives the framework a way to rebuild an instance from a
 * parcel. The field order in those two methods must match for a round trip to return equal values.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.player_stats;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A value object with no setters. Every field is public and final and is assigned exactly once in
 * whichever constructor runs. Callers read the fields directly and must check for -1 before
 * summing or dividing, because a missing statistic would otherwise count as minus one.
 */
public class PlayerStats implements Parcelable {
    /**
     * JSON key names are case sensitive and must match the feed's spelling exactly; a key that
     * differs only in letter case is treated as absent and gives -1. These nine keys feed the
     * GoalsScoredByGoalZone fields, one per zone from 1 to 9.
     */
    private static final String GOALSSCOREDBYGOALZONE1 = "GoalsScoredByGoalZone1";
    private static final String GOALSSCOREDBYGOALZONE2 = "GoalsScoredByGoalZone2";
    private static final String GOALSSCOREDBYGOALZONE3 = "GoalsScoredByGoalZone3";
    private static final String GOALSSCOREDBYGOALZONE4 = "GoalsScoredByGoalZone4";
    private static final String GOALSSCOREDBYGOALZONE5 = "GoalsScoredByGoalZone5";
    private static final String GOALSSCOREDBYGOALZONE6 = "GoalsScoredByGoalZone6";
    private static final String GOALSSCOREDBYGOALZONE7 = "GoalsScoredByGoalZone7";
    private static final String GOALSSCOREDBYGOALZONE8 = "GoalsScoredByGoalZone8";
    private static final String GOALSSCOREDBYGOALZONE9 = "GoalsScoredByGoalZone9";
    /**
     * Keys for the per-zone shots-conceded counts, zones 1 to 9. Each key is read once in the JSON
     * constructor into the field of the same name.
     */
    private static final String SHOTSCONCEDEDBYGOALZONE1 = "ShotsConcededByGoalZone1";
    private static final String SHOTSCONCEDEDBYGOALZONE2 = "ShotsConcededByGoalZone2";
    private static final String SHOTSCONCEDEDBYGOALZONE3 = "ShotsConcededByGoalZone3";
    private static final String SHOTSCONCEDEDBYGOALZONE4 = "ShotsConcededByGoalZone4";
    private static final String SHOTSCONCEDEDBYGOALZONE5 = "ShotsConcededByGoalZone5";
    private static final String SHOTSCONCEDEDBYGOALZONE6 = "ShotsConcededByGoalZone6";
    private static final String SHOTSCONCEDEDBYGOALZONE7 = "ShotsConcededByGoalZone7";
    private static final String SHOTSCONCEDEDBYGOALZONE8 = "ShotsConcededByGoalZone8";
    private static final String SHOTSCONCEDEDBYGOALZONE9 = "ShotsConcededByGoalZone9";
    /**
     * Overall goals-conceded key. It is read separately from the per-zone and per-distance
     * conceded keys, so the code never checks that it equals their sum.
     */
    private static final String GOALSCONCEDED = "GoalsConceded";
    /**
     * Keys for shots attempted per goal zone, zones 1 to 9. Their fields are assigned and
     * parcelled in descending zone order, from 8 down to 1, with zone 9 later; only the matching
     * order between write and read matters, not the numbering.
     */
    private static final String SHOTSATTEMPTEDBYGOALZONE1 = "ShotsAttemptedByGoalZone1";
    private static final String SHOTSATTEMPTEDBYGOALZONE2 = "ShotsAttemptedByGoalZone2";
    private static final String SHOTSATTEMPTEDBYGOALZONE3 = "ShotsAttemptedByGoalZone3";
    private static final String SHOTSATTEMPTEDBYGOALZONE4 = "ShotsAttemptedByGoalZone4";
    private static final String SHOTSATTEMPTEDBYGOALZONE5 = "ShotsAttemptedByGoalZone5";
    private static final String SHOTSATTEMPTEDBYGOALZONE6 = "ShotsAttemptedByGoalZone6";
    private static final String SHOTSATTEMPTEDBYGOALZONE7 = "ShotsAttemptedByGoalZone7";
    private static final String SHOTSATTEMPTEDBYGOALZONE8 = "ShotsAttemptedByGoalZone8";
    private static final String SHOTSATTEMPTEDBYGOALZONE9 = "ShotsAttemptedByGoalZone9";
    /**
     * Zone 1 of goals conceded is looked up under an "In" form of the key, while zones 2 to 9 use
     * the "By" form. A feed that sends only the "By" form for zone 1 leaves
     * GoalsConcededInGoalZone1 at -1.
     */
    private static final String GOALSCONCEDEDINGOALZONE1 = "GoalsConcededInGoalZone1";
    private static final String GOALSCONCEDEDBYGOALZONE2 = "GoalsConcededByGoalZone2";

    /**
     * From here on, keys for whole-match totals and for totals split by shot distance, wing, fast
     * break, penalty, numerical superiority or inferiority, and loss of possession.
     */
    private static final String GOALSSCORED = "GoalsScored";
    private static final String GOALSFROM6METERS = "GoalsFrom6Meters";
    private static final String GOALSFROMTHEWINGS = "GoalsFromTheWings";
    private static final String SHOTSFROMTHEWINGS = "ShotsFromTheWings";
    private static final String ASSISTS = "Assists";
    private static final String BLOCKEDSHOTS = "BlockedShots";
    private static final String SAVES = "Saves";
    private static final String SUSPENSIONS = "Suspensions";
    private static final String STEALS = "Steals";
    private static final String FASTBREAKSHOTS = "FastbreakShots";
    private static final String SHOTSFROMSIXMETERS = "ShotsFromSixMeters";
    private static final String SHOTSFROMNINEMETERS = "ShotsFromNineMeters";
    private static final String SHOTSBEYONDTENMETERS = "ShotsBeyondTenMeters";
    private static final String SHOTSBETWEENLINES = "ShotsBetweenLines";
    private static final String FASTBREAKGOALS = "FastbreakGoals";
    private static final String GOALSFROM9METERS = "GoalsFrom9Meters";
    private static final String GOALSBETWEENLINES = "GoalsBetweenLines";
    private static final String GOALSFROMLEFTWING = "GoalsFromLeftWing";
    private static final String GOALSFROMRIGHTWING = "GoalsFromRightWing";
    private static final String RIGHTWINGSHOTS = "RightWingShots";
    private static final String GOALSBEYOND10METERS = "GoalsBeyond10Meters";
    private static final String LEFTWINGSHOTS = "LeftWingShots";
    private static final String SHOTSATTEMPTED = "ShotsAttempted";
    private static final String SHOTSOFFTARGET = "ShotsOffTarget";
    private static final String SHOTSONTARGET = "ShotsOnTarget";
    private static final String SHOTSONPOSTS = "ShotsOnPosts";
    private static final String SAVEDSHOTS = "SavedShots";
    private static final String PENALTIESCOMMITTED = "PenaltiesCommitted";
    /**
     * A key distinct from PENALTIESCOMMITTED, differing only by the trailing underscore. The two
     * are read into two separate fields, and neither value is derived from the other.
     */
    private static final String PENALTIESCOMMITTED_ = "PenaltiesCommitted_";
    private static final String TURNOVERS = "Turnovers";
    private static final String REBOUNDSHOTS = "ReboundShots";
    private static final String GOALSCONCEDEDFROM9METERS = "GoalsConcededFrom9Meters";
    private static final String SHOTSCONCEDEDFROM9METERS = "ShotsConcededFrom9Meters";
    private static final String SAVESSHOTSFROMSIXMETERS = "SavesShotsFromSixMeters";
    private static final String SAVESSHOTSFROMNINEMETERS = "SavesShotsFromNineMeters";
    private static final String SAVESSHOTSBEYONDTENMETERS = "SavesShotsBeyondTenMeters";
    private static final String SAVESSHOTSBETWEENLINES = "SavesShotsBetweenLines";
    private static final String SUPERIORITYSHOTS = "SuperiorityShots";
    private static final String SUPERIORITYGOALS = "SuperiorityGoals";
    private static final String FASTBREAKGOALSCONCEDED = "FastbreakGoalsConceded";
    /**
     * The constant holds the key string "FastbreakShotsConcedeD" with that capitalisation, and the
     * field of the same name is filled from it. A key spelled with a lower-case final letter would
     * not match and would leave the field at -1.
     */
    private static final String FASTBREAKSHOTSCONCEDED = "FastbreakShotsConcedeD";
    private static final String GOALSCONCEDEDFROMTHEWINGS = "GoalsConcededFromTheWings";
    private static final String SAVESSHOTSFROMTHEWINGS = "SavesShotsFromTheWings";
    private static final String SHOTSCONCEDEDFROMTHEWINGS = "ShotsConcededFromTheWings";
    private static final String PENALTYGOALS = "PenaltyGoals";
    private static final String PENALTYSHOTS = "PenaltyShots";
    private static final String SAVEDPENALTIES = "SavedPenalties";
    private static final String SHOTSCONCEDEDBYPENALTY = "ShotsConcededByPenalty";
    private static final String GOALSCONCEDEDBYPENALTY = "GoalsConcededByPenalty";
    private static final String SHOTSCONCEDED = "ShotsConceded";
    private static final String SHOTSCONCEDEDBETWEENLINES = "ShotsConcededBetweenLines";
    private static final String SHOTSCONCEDEDBEYOND10METERS = "ShotsConcededBeyond10Meters";
    private static final String GOALSCONCEDEDFROM6METERS = "GoalsConcededFrom6Meters";
    private static final String SHOTSCONCEDEDFROM6METERS = "ShotsConcededFrom6Meters";
    private static final String GOALSCONCEDEDBETWEENLINES = "GoalsConcededBetweenLines";
    private static final String GOALSCONCEDEDBEYOND10METERS = "GoalsConcededBeyond10Meters";
    private static final String SHOTSCONCEDEDININFERIORITY = "ShotsConcededInInferiority";
    private static final String GOALSCONCEDEDININFERIORITY = "GoalsConcededInInferiority";
    private static final String SAVESSHOTSININFERIORITY = "SavesShotsInInferiority";
    /**
     * The two possession-loss keys split losses into rule breaches and technical errors. Turnovers
     * has its own key, so the code does not add these two together.
     */
    private static final String POSSESSIONLOSTBYBREAKINGARULEOFTHEGAME = "PossessionLostByBreakingARuleOfTheGame";
    private static final String POSSESSIONLOSTBYTECHNICALERRORS = "PossessionLostByTechnicalErrors";
    /**
     * The remaining goals-conceded zone keys, zones 3 to 9. Together with GOALSCONCEDEDINGOALZONE1
     * and GOALSCONCEDEDBYGOALZONE2 above, they cover all nine zones.
     */
    private static final String GOALSCONCEDEDBYGOALZONE4 = "GoalsConcededByGoalZone4";
    private static final String GOALSCONCEDEDBYGOALZONE5 = "GoalsConcededByGoalZone5";
    private static final String GOALSCONCEDEDBYGOALZONE3 = "GoalsConcededByGoalZone3";
    private static final String GOALSCONCEDEDBYGOALZONE6 = "GoalsConcededByGoalZone6";
    private static final String GOALSCONCEDEDBYGOALZONE7 = "GoalsConcededByGoalZone7";
    private static final String GOALSCONCEDEDBYGOALZONE8 = "GoalsConcededByGoalZone8";
    private static final String GOALSCONCEDEDBYGOALZONE9 = "GoalsConcededByGoalZone9";
    /**
     * Every statistic field follows the same rule: the parsed count from JSON, -1 when the key was
     * missing or unusable, or whatever int the parcel held. Because the fields are final, the
     * compiler rejects a constructor that leaves any of them unassigned. A field added here must
     * therefore appear in both constructors, and it must also be written in writeToParcel at the
     * same position where the Parcel constructor reads it.
     */
    public final int ShotsConcededByGoalZone6;
    public final int ShotsConcededByGoalZone7;
    public final int ShotsConcededByGoalZone8;
    public final int ShotsConcededByGoalZone9;
    public final int GoalsConceded;
    public final int SavesShotsBetweenLines;
    public final int ShotsConcededByGoalZone1;
    public final int ShotsConcededByGoalZone2;
    public final int SuperiorityShots;
    public final int ShotsConcededByGoalZone3;
    public final int ShotsConcededByGoalZone4;
    public final int GoalsFrom6Meters;
    public final int ShotsConcededByGoalZone5;
    public final int SavesShotsFromNineMeters;
    public final int Steals;
    public final int GoalsFrom9Meters;
    public final int PenaltyShots;
    public final int Suspensions;
    public final int GoalsFromRightWing;
    public final int ShotsFromTheWings;
    public final int ShotsOnTarget;
    public final int Assists;
    public final int ShotsConcededBeyond10Meters;
    public final int ShotsConceded;
    public final int GoalsScored;
    public final int GoalsConcededBetweenLines;
    public final int ReboundShots;
    public final int PossessionLostByBreakingARuleOfTheGame;
    public final int SuperiorityGoals;
    public final int ShotsConcededBetweenLines;
    public final int ShotsConcededFrom6Meters;
    public final int Turnovers;
    public final int GoalsConcededBeyond10Meters;
    public final int RightWingShots;
    public final int ShotsConcededFromTheWings;
    public final int SavedShots;
    public final int GoalsBetweenLines;
    public final int FastbreakGoals;
    public final int GoalsScoredByGoalZone8;
    public final int GoalsScoredByGoalZone9;
    public final int GoalsBeyond10Meters;
    public final int PossessionLostByTechnicalErrors;
    public final int SavedPenalties;
    public final int GoalsFromTheWings;
    public final int GoalsScoredByGoalZone1;
    public final int ShotsFromSixMeters;
    public final int GoalsScoredByGoalZone2;
    public final int GoalsScoredByGoalZone3;
    public final int GoalsConcededFrom6Meters;
    public final int GoalsScoredByGoalZone4;
    public final int LeftWingShots;
    public final int GoalsScoredByGoalZone5;
    public final int GoalsScoredByGoalZone6;
    public final int PenaltiesCommitted;
    public final int GoalsScoredByGoalZone7;
    public final int ShotsOffTarget;
    public final int ShotsConcededInInferiority;
    public final int GoalsConcededInInferiority;
    public final int ShotsAttempted;
    public final int ShotsOnPosts;
    public final int SavesShotsFromTheWings;
    public final int ShotsBeyondTenMeters;
    public final int GoalsConcededFromTheWings;
    public final int GoalsConcededByPenalty;
    public final int GoalsConcededByGoalZone6;
    public final int GoalsConcededByGoalZone5;
    public final int GoalsConcededByGoalZone8;
    public final int FastbreakGoalsConceded;
    public final int GoalsConcededByGoalZone7;
    public final int GoalsConcededByGoalZone9;
    public final int SavesShotsFromSixMeters;
    public final int ShotsAttemptedByGoalZone8;
    public final int ShotsAttemptedByGoalZone7;
    public final int ShotsAttemptedByGoalZone6;
    public final int ShotsBetweenLines;
    public final int ShotsAttemptedByGoalZone5;
    public final int ShotsAttemptedByGoalZone4;
    public final int ShotsAttemptedByGoalZone3;
    public final int GoalsFromLeftWing;
    public final int ShotsAttemptedByGoalZone2;
    public final int ShotsAttemptedByGoalZone1;
    public final int ShotsConcededFrom9Meters;
    /**
     * Filled from the key constant FASTBREAKSHOTSCONCEDED, whose string keeps this exact
     * mixed-case spelling.
     */
    public final int FastbreakShotsConcedeD;
    public final int SavesShotsBeyondTenMeters;
    public final int BlockedShots;
    public final int ShotsAttemptedByGoalZone9;
    public final int SavesShotsInInferiority;
    public final int Saves;
    /**
     * Independent of PenaltiesCommitted and filled from its own underscore-suffixed key. A
     * consumer that needs one penalty total must decide for itself how to combine the two.
     */
    public final int PenaltiesCommitted_;
    public final int GoalsConcededFrom9Meters;
    public final int FastbreakShots;
    /**
     * The only goals-conceded zone field named with "In"; it reads the key
     * GoalsConcededInGoalZone1.
     */
    public final int GoalsConcededInGoalZone1;
    public final int GoalsConcededByGoalZone2;
    public final int GoalsConcededByGoalZone4;
    public final int GoalsConcededByGoalZone3;
    public final int PenaltyGoals;
    public final int ShotsFromNineMeters;
    public final int ShotsConcededByPenalty;
    /**
     * Android's Parcelable contract expects a public static field named CREATOR. The framework
     * uses it through reflection to rebuild objects, so renaming it or making it non-static breaks
     * unparcelling at run time rather than at compile time.
     */
    public static final Parcelable.Creator<PlayerStats> CREATOR = new Parcelable.Creator<PlayerStats>() {
        @Override
        public PlayerStats createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads ints from the parcel's current
            // position. The parcel must therefore be positioned where writeToParcel began writing
            // this object.
            return new PlayerStats(source);
        }

        @Override
        public PlayerStats[] newArray(int size) {
            // Returns an array whose slots are all null; the framework fills them itself with
            // createFromParcel.
            return new PlayerStats[size];
        }
    };

    /**
     * Builds the object from one player's JSON statistics. A null argument throws
     * NullPointerException at the first optInt call. optInt never throws for a missing key. It
     * returns -1 when the key is absent, when the value is JSON null, or when it is a string that
     * cannot be parsed as a number. A numeric string is parsed, and a fractional value is
     * truncated toward zero. For example, {"GoalsScored": 4, "Saves": "7", "Steals": 2.9} gives
     * GoalsScored 4, Saves 7, Steals 2, and -1 for every other field.
     */
    public PlayerStats(JSONObject player) {
        // Assignment order here has no effect on the result, because each lookup is independent.
        // It mirrors the parcel order only for readability.
        this.ShotsConcededByGoalZone6 = player.optInt(SHOTSCONCEDEDBYGOALZONE6, -1);
        this.ShotsConcededByGoalZone7 = player.optInt(SHOTSCONCEDEDBYGOALZONE7, -1);
        this.ShotsConcededByGoalZone8 = player.optInt(SHOTSCONCEDEDBYGOALZONE8, -1);
        this.ShotsConcededByGoalZone9 = player.optInt(SHOTSCONCEDEDBYGOALZONE9, -1);
        // With the fallback of -1, an absent GoalsConceded (value -1) is distinguishable from a
        // player who conceded nothing (value 0).
        this.GoalsConceded = player.optInt(GOALSCONCEDED, -1);
        this.SavesShotsBetweenLines = player.optInt(SAVESSHOTSBETWEENLINES, -1);
        this.ShotsConcededByGoalZone1 = player.optInt(SHOTSCONCEDEDBYGOALZONE1, -1);
        this.ShotsConcededByGoalZone2 = player.optInt(SHOTSCONCEDEDBYGOALZONE2, -1);
        this.SuperiorityShots = player.optInt(SUPERIORITYSHOTS, -1);
        this.ShotsConcededByGoalZone3 = player.optInt(SHOTSCONCEDEDBYGOALZONE3, -1);
        this.ShotsConcededByGoalZone4 = player.optInt(SHOTSCONCEDEDBYGOALZONE4, -1);
        this.GoalsFrom6Meters = player.optInt(GOALSFROM6METERS, -1);
        this.ShotsConcededByGoalZone5 = player.optInt(SHOTSCONCEDEDBYGOALZONE5, -1);
        this.SavesShotsFromNineMeters = player.optInt(SAVESSHOTSFROMNINEMETERS, -1);
        this.Steals = player.optInt(STEALS, -1);
        this.GoalsFrom9Meters = player.optInt(GOALSFROM9METERS, -1);
        this.PenaltyShots = player.optInt(PENALTYSHOTS, -1);
        this.Suspensions = player.optInt(SUSPENSIONS, -1);
        this.GoalsFromRightWing = player.optInt(GOALSFROMRIGHTWING, -1);
        this.ShotsFromTheWings = player.optInt(SHOTSFROMTHEWINGS, -1);
        this.ShotsOnTarget = player.optInt(SHOTSONTARGET, -1);
        this.Assists = player.optInt(ASSISTS, -1);
        this.ShotsConcededBeyond10Meters = player.optInt(SHOTSCONCEDEDBEYOND10METERS, -1);
        this.ShotsConceded = player.optInt(SHOTSCONCEDED, -1);
        // A string value such as "12" is parsed to 12, but "twelve" cannot be parsed and yields -1
        // just as a missing key would.
        this.GoalsScored = player.optInt(GOALSSCORED, -1);
        this.GoalsConcededBetweenLines = player.optInt(GOALSCONCEDEDBETWEENLINES, -1);
        this.ReboundShots = player.optInt(REBOUNDSHOTS, -1);
        this.PossessionLostByBreakingARuleOfTheGame = player.optInt(POSSESSIONLOSTBYBREAKINGARULEOFTHEGAME, -1);
        this.SuperiorityGoals = player.optInt(SUPERIORITYGOALS, -1);
        this.ShotsConcededBetweenLines = player.optInt(SHOTSCONCEDEDBETWEENLINES, -1);
        this.ShotsConcededFrom6Meters = player.optInt(SHOTSCONCEDEDFROM6METERS, -1);
        this.Turnovers = player.optInt(TURNOVERS, -1);
        this.GoalsConcededBeyond10Meters = player.optInt(GOALSCONCEDEDBEYOND10METERS, -1);
        this.RightWingShots = player.optInt(RIGHTWINGSHOTS, -1);
        this.ShotsConcededFromTheWings = player.optInt(SHOTSCONCEDEDFROMTHEWINGS, -1);
        this.SavedShots = player.optInt(SAVEDSHOTS, -1);
        this.GoalsBetweenLines = player.optInt(GOALSBETWEENLINES, -1);
        this.FastbreakGoals = player.optInt(FASTBREAKGOALS, -1);
        this.GoalsScoredByGoalZone8 = player.optInt(GOALSSCOREDBYGOALZONE8, -1);
        this.GoalsScoredByGoalZone9 = player.optInt(GOALSSCOREDBYGOALZONE9, -1);
        this.GoalsBeyond10Meters = player.optInt(GOALSBEYOND10METERS, -1);
        this.PossessionLostByTechnicalErrors = player.optInt(POSSESSIONLOSTBYTECHNICALERRORS, -1);
        this.SavedPenalties = player.optInt(SAVEDPENALTIES, -1);
        this.GoalsFromTheWings = player.optInt(GOALSFROMTHEWINGS, -1);
        this.GoalsScoredByGoalZone1 = player.optInt(GOALSSCOREDBYGOALZONE1, -1);
        this.ShotsFromSixMeters = player.optInt(SHOTSFROMSIXMETERS, -1);
        this.GoalsScoredByGoalZone2 = player.optInt(GOALSSCOREDBYGOALZONE2, -1);
        this.GoalsScoredByGoalZone3 = player.optInt(GOALSSCOREDBYGOALZONE3, -1);
        this.GoalsConcededFrom6Meters = player.optInt(GOALSCONCEDEDFROM6METERS, -1);
        this.GoalsScoredByGoalZone4 = player.optInt(GOALSSCOREDBYGOALZONE4, -1);
        this.LeftWingShots = player.optInt(LEFTWINGSHOTS, -1);
        this.GoalsScoredByGoalZone5 = player.optInt(GOALSSCOREDBYGOALZONE5, -1);
        this.GoalsScoredByGoalZone6 = player.optInt(GOALSSCOREDBYGOALZONE6, -1);
        this.PenaltiesCommitted = player.optInt(PENALTIESCOMMITTED, -1);
        this.GoalsScoredByGoalZone7 = player.optInt(GOALSSCOREDBYGOALZONE7, -1);
        this.ShotsOffTarget = player.optInt(SHOTSOFFTARGET, -1);
        this.ShotsConcededInInferiority = player.optInt(SHOTSCONCEDEDININFERIORITY, -1);
        this.GoalsConcededInInferiority = player.optInt(GOALSCONCEDEDININFERIORITY, -1);
        this.ShotsAttempted = player.optInt(SHOTSATTEMPTED, -1);
        this.ShotsOnPosts = player.optInt(SHOTSONPOSTS, -1);
        this.SavesShotsFromTheWings = player.optInt(SAVESSHOTSFROMTHEWINGS, -1);
        this.ShotsBeyondTenMeters = player.optInt(SHOTSBEYONDTENMETERS, -1);
        this.GoalsConcededFromTheWings = player.optInt(GOALSCONCEDEDFROMTHEWINGS, -1);
        this.GoalsConcededByPenalty = player.optInt(GOALSCONCEDEDBYPENALTY, -1);
        this.GoalsConcededByGoalZone6 = player.optInt(GOALSCONCEDEDBYGOALZONE6, -1);
        this.GoalsConcededByGoalZone5 = player.optInt(GOALSCONCEDEDBYGOALZONE5, -1);
        this.GoalsConcededByGoalZone8 = player.optInt(GOALSCONCEDEDBYGOALZONE8, -1);
        this.FastbreakGoalsConceded = player.optInt(FASTBREAKGOALSCONCEDED, -1);
        this.GoalsConcededByGoalZone7 = player.optInt(GOALSCONCEDEDBYGOALZONE7, -1);
        this.GoalsConcededByGoalZone9 = player.optInt(GOALSCONCEDEDBYGOALZONE9, -1);
        this.SavesShotsFromSixMeters = player.optInt(SAVESSHOTSFROMSIXMETERS, -1);
        this.ShotsAttemptedByGoalZone8 = player.optInt(SHOTSATTEMPTEDBYGOALZONE8, -1);
        this.ShotsAttemptedByGoalZone7 = player.optInt(SHOTSATTEMPTEDBYGOALZONE7, -1);
        this.ShotsAttemptedByGoalZone6 = player.optInt(SHOTSATTEMPTEDBYGOALZONE6, -1);
        this.ShotsBetweenLines = player.optInt(SHOTSBETWEENLINES, -1);
        this.ShotsAttemptedByGoalZone5 = player.optInt(SHOTSATTEMPTEDBYGOALZONE5, -1);
        this.ShotsAttemptedByGoalZone4 = player.optInt(SHOTSATTEMPTEDBYGOALZONE4, -1);
        this.ShotsAttemptedByGoalZone3 = player.optInt(SHOTSATTEMPTEDBYGOALZONE3, -1);
        this.GoalsFromLeftWing = player.optInt(GOALSFROMLEFTWING, -1);
        this.ShotsAttemptedByGoalZone2 = player.optInt(SHOTSATTEMPTEDBYGOALZONE2, -1);
        this.ShotsAttemptedByGoalZone1 = player.optInt(SHOTSATTEMPTEDBYGOALZONE1, -1);
        this.ShotsConcededFrom9Meters = player.optInt(SHOTSCONCEDEDFROM9METERS, -1);
        // The key constant's name lacks the final letter's capital, but its string value does not.
        // The lookup uses the string, so the feed must send "FastbreakShotsConcedeD".
        this.FastbreakShotsConcedeD = player.optInt(FASTBREAKSHOTSCONCEDED, -1);
        this.SavesShotsBeyondTenMeters = player.optInt(SAVESSHOTSBEYONDTENMETERS, -1);
        this.BlockedShots = player.optInt(BLOCKEDSHOTS, -1);
        this.ShotsAttemptedByGoalZone9 = player.optInt(SHOTSATTEMPTEDBYGOALZONE9, -1);
        this.SavesShotsInInferiority = player.optInt(SAVESSHOTSININFERIORITY, -1);
        this.Saves = player.optInt(SAVES, -1);
        // Read from the underscore-suffixed key. If the feed sends only "PenaltiesCommitted", this
        // field stays -1 while PenaltiesCommitted gets the value.
        this.PenaltiesCommitted_ = player.optInt(PENALTIESCOMMITTED_, -1);
        this.GoalsConcededFrom9Meters = player.optInt(GOALSCONCEDEDFROM9METERS, -1);
        this.FastbreakShots = player.optInt(FASTBREAKSHOTS, -1);
        // Uses the "In" key for zone 1, unlike the next line, which uses the "By" key for zone 2.
        this.GoalsConcededInGoalZone1 = player.optInt(GOALSCONCEDEDINGOALZONE1, -1);
        this.GoalsConcededByGoalZone2 = player.optInt(GOALSCONCEDEDBYGOALZONE2, -1);
        this.GoalsConcededByGoalZone4 = player.optInt(GOALSCONCEDEDBYGOALZONE4, -1);
        this.GoalsConcededByGoalZone3 = player.optInt(GOALSCONCEDEDBYGOALZONE3, -1);
        this.PenaltyGoals = player.optInt(PENALTYGOALS, -1);
        this.ShotsFromNineMeters = player.optInt(SHOTSFROMNINEMETERS, -1);
        // Last lookup. A key that the JSON contains but that no constant names is simply ignored,
        // so extra feed fields never cause an error.
        this.ShotsConcededByPenalty = player.optInt(SHOTSCONCEDEDBYPENALTY, -1);
    }

    /**
     * Returns 0 because the object writes only ints and holds no file descriptors.
     */
    @Override
    public int describeContents() {
        // A nonzero value here would tell the framework the parcel carries a file descriptor,
        // which these plain ints never do.
        return 0;
    }

    /**
     * Writes each field as a single int with no count, key name or version marker. The Parcel
     * constructor can only rely on position, so this sequence and the read sequence must match
     * line for line. For example, if ShotsConcededByGoalZone6 and ShotsConcededByGoalZone7 were
     * written in swapped order, the rebuilt object would silently hold each value in the other
     * field. The flags argument is not consulted, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // First int written; it must stay first in the Parcel constructor as well.
        dest.writeInt(this.ShotsConcededByGoalZone6);
        dest.writeInt(this.ShotsConcededByGoalZone7);
        dest.writeInt(this.ShotsConcededByGoalZone8);
        dest.writeInt(this.ShotsConcededByGoalZone9);
        dest.writeInt(this.GoalsConceded);
        dest.writeInt(this.SavesShotsBetweenLines);
        dest.writeInt(this.ShotsConcededByGoalZone1);
        dest.writeInt(this.ShotsConcededByGoalZone2);
        dest.writeInt(this.SuperiorityShots);
        dest.writeInt(this.ShotsConcededByGoalZone3);
        dest.writeInt(this.ShotsConcededByGoalZone4);
        dest.writeInt(this.GoalsFrom6Meters);
        dest.writeInt(this.ShotsConcededByGoalZone5);
        dest.writeInt(this.SavesShotsFromNineMeters);
        dest.writeInt(this.Steals);
        dest.writeInt(this.GoalsFrom9Meters);
        dest.writeInt(this.PenaltyShots);
        dest.writeInt(this.Suspensions);
        dest.writeInt(this.GoalsFromRightWing);
        dest.writeInt(this.ShotsFromTheWings);
        dest.writeInt(this.ShotsOnTarget);
        dest.writeInt(this.Assists);
        dest.writeInt(this.ShotsConcededBeyond10Meters);
        dest.writeInt(this.ShotsConceded);
        dest.writeInt(this.GoalsScored);
        dest.writeInt(this.GoalsConcededBetweenLines);
        dest.writeInt(this.ReboundShots);
        dest.writeInt(this.PossessionLostByBreakingARuleOfTheGame);
        dest.writeInt(this.SuperiorityGoals);
        dest.writeInt(this.ShotsConcededBetweenLines);
        dest.writeInt(this.ShotsConcededFrom6Meters);
        dest.writeInt(this.Turnovers);
        dest.writeInt(this.GoalsConcededBeyond10Meters);
        dest.writeInt(this.RightWingShots);
        dest.writeInt(this.ShotsConcededFromTheWings);
        dest.writeInt(this.SavedShots);
        dest.writeInt(this.GoalsBetweenLines);
        dest.writeInt(this.FastbreakGoals);
        dest.writeInt(this.GoalsScoredByGoalZone8);
        dest.writeInt(this.GoalsScoredByGoalZone9);
        dest.writeInt(this.GoalsBeyond10Meters);
        dest.writeInt(this.PossessionLostByTechnicalErrors);
        dest.writeInt(this.SavedPenalties);
        dest.writeInt(this.GoalsFromTheWings);
        dest.writeInt(this.GoalsScoredByGoalZone1);
        dest.writeInt(this.ShotsFromSixMeters);
        dest.writeInt(this.GoalsScoredByGoalZone2);
        dest.writeInt(this.GoalsScoredByGoalZone3);
        dest.writeInt(this.GoalsConcededFrom6Meters);
        dest.writeInt(this.GoalsScoredByGoalZone4);
        dest.writeInt(this.LeftWingShots);
        dest.writeInt(this.GoalsScoredByGoalZone5);
        dest.writeInt(this.GoalsScoredByGoalZone6);
        // The two penalty fields occupy different positions in the sequence, here and again
        // further down. Each must keep its own slot in both methods.
        dest.writeInt(this.PenaltiesCommitted);
        dest.writeInt(this.GoalsScoredByGoalZone7);
        dest.writeInt(this.ShotsOffTarget);
        dest.writeInt(this.ShotsConcededInInferiority);
        dest.writeInt(this.GoalsConcededInInferiority);
        dest.writeInt(this.ShotsAttempted);
        dest.writeInt(this.ShotsOnPosts);
        dest.writeInt(this.SavesShotsFromTheWings);
        dest.writeInt(this.ShotsBeyondTenMeters);
        dest.writeInt(this.GoalsConcededFromTheWings);
        dest.writeInt(this.GoalsConcededByPenalty);
        dest.writeInt(this.GoalsConcededByGoalZone6);
        dest.writeInt(this.GoalsConcededByGoalZone5);
        dest.writeInt(this.GoalsConcededByGoalZone8);
        dest.writeInt(this.FastbreakGoalsConceded);
        dest.writeInt(this.GoalsConcededByGoalZone7);
        dest.writeInt(this.GoalsConcededByGoalZone9);
        dest.writeInt(this.SavesShotsFromSixMeters);
        dest.writeInt(this.ShotsAttemptedByGoalZone8);
        dest.writeInt(this.ShotsAttemptedByGoalZone7);
        dest.writeInt(this.ShotsAttemptedByGoalZone6);
        dest.writeInt(this.ShotsBetweenLines);
        dest.writeInt(this.ShotsAttemptedByGoalZone5);
        dest.writeInt(this.ShotsAttemptedByGoalZone4);
        dest.writeInt(this.ShotsAttemptedByGoalZone3);
        dest.writeInt(this.GoalsFromLeftWing);
        dest.writeInt(this.ShotsAttemptedByGoalZone2);
        dest.writeInt(this.ShotsAttemptedByGoalZone1);
        dest.writeInt(this.ShotsConcededFrom9Meters);
        dest.writeInt(this.FastbreakShotsConcedeD);
        dest.writeInt(this.SavesShotsBeyondTenMeters);
        dest.writeInt(this.BlockedShots);
        dest.writeInt(this.ShotsAttemptedByGoalZone9);
        dest.writeInt(this.SavesShotsInInferiority);
        dest.writeInt(this.Saves);
        // PenaltiesCommitted_ is written here, far from PenaltiesCommitted; the Parcel constructor
        // reads it at the same position.
        dest.writeInt(this.PenaltiesCommitted_);
        dest.writeInt(this.GoalsConcededFrom9Meters);
        dest.writeInt(this.FastbreakShots);
        dest.writeInt(this.GoalsConcededInGoalZone1);
        dest.writeInt(this.GoalsConcededByGoalZone2);
        dest.writeInt(this.GoalsConcededByGoalZone4);
        dest.writeInt(this.GoalsConcededByGoalZone3);
        dest.writeInt(this.PenaltyGoals);
        dest.writeInt(this.ShotsFromNineMeters);
        // Last int written. A field appended after this line must also be read after
        // ShotsConcededByPenalty in the Parcel constructor.
        dest.writeInt(this.ShotsConcededByPenalty);
    }

    /**
     * Rebuilds an instance by reading ints in exactly the order writeToParcel wrote them. Values
     * are copied as they are, so -1 placeholders from the JSON constructor survive the round trip
     * unchanged. The constructor is public, but it is only meaningful on a parcel positioned at
     * data written by writeToParcel.
     */
    public PlayerStats(Parcel source) {
        // Reads the first int, which writeToParcel wrote from ShotsConcededByGoalZone6.
        this.ShotsConcededByGoalZone6 = source.readInt();
        this.ShotsConcededByGoalZone7 = source.readInt();
        this.ShotsConcededByGoalZone8 = source.readInt();
        this.ShotsConcededByGoalZone9 = source.readInt();
        this.GoalsConceded = source.readInt();
        this.SavesShotsBetweenLines = source.readInt();
        this.ShotsConcededByGoalZone1 = source.readInt();
        this.ShotsConcededByGoalZone2 = source.readInt();
        this.SuperiorityShots = source.readInt();
        this.ShotsConcededByGoalZone3 = source.readInt();
        this.ShotsConcededByGoalZone4 = source.readInt();
        this.GoalsFrom6Meters = source.readInt();
        this.ShotsConcededByGoalZone5 = source.readInt();
        this.SavesShotsFromNineMeters = source.readInt();
        this.Steals = source.readInt();
        this.GoalsFrom9Meters = source.readInt();
        this.PenaltyShots = source.readInt();
        this.Suspensions = source.readInt();
        this.GoalsFromRightWing = source.readInt();
        this.ShotsFromTheWings = source.readInt();
        this.ShotsOnTarget = source.readInt();
        this.Assists = source.readInt();
        this.ShotsConcededBeyond10Meters = source.readInt();
        this.ShotsConceded = source.readInt();
        this.GoalsScored = source.readInt();
        this.GoalsConcededBetweenLines = source.readInt();
        this.ReboundShots = source.readInt();
        this.PossessionLostByBreakingARuleOfTheGame = source.readInt();
        this.SuperiorityGoals = source.readInt();
        this.ShotsConcededBetweenLines = source.readInt();
        this.ShotsConcededFrom6Meters = source.readInt();
        this.Turnovers = source.readInt();
        this.GoalsConcededBeyond10Meters = source.readInt();
        this.RightWingShots = source.readInt();
        this.ShotsConcededFromTheWings = source.readInt();
        this.SavedShots = source.readInt();
        this.GoalsBetweenLines = source.readInt();
        this.FastbreakGoals = source.readInt();
        this.GoalsScoredByGoalZone8 = source.readInt();
        this.GoalsScoredByGoalZone9 = source.readInt();
        this.GoalsBeyond10Meters = source.readInt();
        this.PossessionLostByTechnicalErrors = source.readInt();
        this.SavedPenalties = source.readInt();
        this.GoalsFromTheWings = source.readInt();
        this.GoalsScoredByGoalZone1 = source.readInt();
        this.ShotsFromSixMeters = source.readInt();
        this.GoalsScoredByGoalZone2 = source.readInt();
        this.GoalsScoredByGoalZone3 = source.readInt();
        this.GoalsConcededFrom6Meters = source.readInt();
        this.GoalsScoredByGoalZone4 = source.readInt();
        this.LeftWingShots = source.readInt();
        this.GoalsScoredByGoalZone5 = source.readInt();
        this.GoalsScoredByGoalZone6 = source.readInt();
        // Matches the write of PenaltiesCommitted at the same position; the underscore-suffixed
        // field is read later, in its own slot.
        this.PenaltiesCommitted = source.readInt();
        this.GoalsScoredByGoalZone7 = source.readInt();
        this.ShotsOffTarget = source.readInt();
        this.ShotsConcededInInferiority = source.readInt();
        this.GoalsConcededInInferiority = source.readInt();
        this.ShotsAttempted = source.readInt();
        this.ShotsOnPosts = source.readInt();
        this.SavesShotsFromTheWings = source.readInt();
        this.ShotsBeyondTenMeters = source.readInt();
        this.GoalsConcededFromTheWings = source.readInt();
        this.GoalsConcededByPenalty = source.readInt();
        this.GoalsConcededByGoalZone6 = source.readInt();
        this.GoalsConcededByGoalZone5 = source.readInt();
        this.GoalsConcededByGoalZone8 = source.readInt();
        this.FastbreakGoalsConceded = source.readInt();
        this.GoalsConcededByGoalZone7 = source.readInt();
        this.GoalsConcededByGoalZone9 = source.readInt();
        this.SavesShotsFromSixMeters = source.readInt();
        this.ShotsAttemptedByGoalZone8 = source.readInt();
        this.ShotsAttemptedByGoalZone7 = source.readInt();
        this.ShotsAttemptedByGoalZone6 = source.readInt();
        this.ShotsBetweenLines = source.readInt();
        this.ShotsAttemptedByGoalZone5 = source.readInt();
        this.ShotsAttemptedByGoalZone4 = source.readInt();
        this.ShotsAttemptedByGoalZone3 = source.readInt();
        this.GoalsFromLeftWing = source.readInt();
        this.ShotsAttemptedByGoalZone2 = source.readInt();
        this.ShotsAttemptedByGoalZone1 = source.readInt();
        this.ShotsConcededFrom9Meters = source.readInt();
        this.FastbreakShotsConcedeD = source.readInt();
        this.SavesShotsBeyondTenMeters = source.readInt();
        this.BlockedShots = source.readInt();
        this.ShotsAttemptedByGoalZone9 = source.readInt();
        this.SavesShotsInInferiority = source.readInt();
        this.Saves = source.readInt();
        this.PenaltiesCommitted_ = source.readInt();
        this.GoalsConcededFrom9Meters = source.readInt();
        this.FastbreakShots = source.readInt();
        // The "In" zone 1 field is read in the position where writeToParcel wrote it, between
        // FastbreakShots and GoalsConcededByGoalZone2.
        this.GoalsConcededInGoalZone1 = source.readInt();
        this.GoalsConcededByGoalZone2 = source.readInt();
        this.GoalsConcededByGoalZone4 = source.readInt();
        this.GoalsConcededByGoalZone3 = source.readInt();
        this.PenaltyGoals = source.readInt();
        this.ShotsFromNineMeters = source.readInt();
        // The final read matches the final write. Any field added to writeToParcel after
        // ShotsConcededByPenalty must be read after this line.
        this.ShotsConcededByPenalty = source.readInt();
    }

}
