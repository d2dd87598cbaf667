/*
 * Holds one team's handball statistics as a set of integer counters, filled either from a JSON
 * object or from an Android Parcel. The JSON constructor looks up each counter under its key
 * constant and stores -1 when the key is missing or not numeric, so -1 means "no data" in every
 * field. writeToParcel and the Parcel constructor form a matched pair: the first writes each
 * counter as a bare int in one fixed sequence, and the second reads them back in that same
 * sequence. CREATOR lets Android rebuild instances through the Parcel constructor. Once built, an
 * instance never changes, since every counter is final.
 */
package com.galvimex.beinmaster.bo.opta.handball_stats.team_stats;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * An immutable value object whose counters are public final ints that callers read directly, with
 * no getters. Because the fields are final, both constructors must assign each one exactly once,
 * and the compiler rejects a constructor that leaves one unassigned. That check does not cover
 * order, so it cannot catch writeToParcel and the Parcel constructor disagreeing on sequence.
 */
public class TeamStats implements Parcelable {

	/**
	 * Declaration order here has no effect on parsing or parceling; those follow the statement
	 * order inside the constructors and writeToParcel. A negative value marks a missing entry
	 * rather than a count, so code that sums or divides these fields has to treat -1 apart. For
	 * example, adding GoalsFrom6Meters = 4 to a missing GoalsFrom9Meters = -1 gives 3, not 4.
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
	/**
	 * This total is stored alongside the per-zone and per-distance breakdowns, and each is read on
	 * its own. Nothing here enforces a relation between them, and any of them may be -1
	 * independently of the others.
	 */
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
	/**
	 * The zone counters run from 1 to 9 for shots conceded, goals scored, goals conceded and shots
	 * attempted. Each is parsed under its own key, and nothing checks that the nine zone values
	 * add up to the matching total.
	 */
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
	public final int FastbreakShotsConcedeD;
	public final int SavesShotsBeyondTenMeters;
	public final int BlockedShots;
	public final int ShotsAttemptedByGoalZone9;
	public final int SavesShotsInInferiority;
	/**
	 * Saves and SavedShots come from distinct keys and are stored separately; this class does not
	 * derive one from the other.
	 */
	public final int Saves;
	/**
	 * This counter is separate from PenaltiesCommitted and has its own key with a trailing
	 * underscore. One can hold a count while the other is -1.
	 */
	public final int PenaltiesCommitted_;
	public final int GoalsConcededFrom9Meters;
	public final int FastbreakShots;
	/**
	 * Its key says "InGoalZone1", while the other goals-conceded zone keys say "ByGoalZone". The
	 * lookup uses the string exactly as written.
	 */
	public final int GoalsConcededInGoalZone1;
	public final int GoalsConcededByGoalZone2;
	public final int GoalsConcededByGoalZone4;
	public final int GoalsConcededByGoalZone3;
	public final int PenaltyGoals;
	public final int ShotsFromNineMeters;
	public final int ShotsConcededByPenalty;

	/**
	 * These are the JSON key names, one per counter, and each string repeats its field's name.
	 * org.json compares keys exactly, including case, so editing a string here changes which entry
	 * is read. A key absent from the feed yields -1 rather than an exception.
	 */
	private static final String SHOTSCONCEDEDBYGOALZONE6 = "ShotsConcededByGoalZone6";
	private static final String SHOTSCONCEDEDBYGOALZONE7 = "ShotsConcededByGoalZone7";
	private static final String SHOTSCONCEDEDBYGOALZONE8 = "ShotsConcededByGoalZone8";
	private static final String SHOTSCONCEDEDBYGOALZONE9 = "ShotsConcededByGoalZone9";
	private static final String GOALSCONCEDED = "GoalsConceded";
	private static final String SAVESSHOTSBETWEENLINES = "SavesShotsBetweenLines";
	private static final String SHOTSCONCEDEDBYGOALZONE1 = "ShotsConcededByGoalZone1";
	private static final String SHOTSCONCEDEDBYGOALZONE2 = "ShotsConcededByGoalZone2";
	private static final String SUPERIORITYSHOTS = "SuperiorityShots";
	private static final String SHOTSCONCEDEDBYGOALZONE3 = "ShotsConcededByGoalZone3";
	private static final String SHOTSCONCEDEDBYGOALZONE4 = "ShotsConcededByGoalZone4";
	private static final String GOALSFROM6METERS = "GoalsFrom6Meters";
	private static final String SHOTSCONCEDEDBYGOALZONE5 = "ShotsConcededByGoalZone5";
	private static final String SAVESSHOTSFROMNINEMETERS = "SavesShotsFromNineMeters";
	private static final String STEALS = "Steals";
	private static final String GOALSFROM9METERS = "GoalsFrom9Meters";
	private static final String PENALTYSHOTS = "PenaltyShots";
	private static final String SUSPENSIONS = "Suspensions";
	private static final String GOALSFROMRIGHTWING = "GoalsFromRightWing";
	private static final String SHOTSFROMTHEWINGS = "ShotsFromTheWings";
	private static final String SHOTSONTARGET = "ShotsOnTarget";
	private static final String ASSISTS = "Assists";
	private static final String SHOTSCONCEDEDBEYOND10METERS = "ShotsConcededBeyond10Meters";
	private static final String SHOTSCONCEDED = "ShotsConceded";
	private static final String GOALSSCORED = "GoalsScored";
	private static final String GOALSCONCEDEDBETWEENLINES = "GoalsConcededBetweenLines";
	private static final String REBOUNDSHOTS = "ReboundShots";
	private static final String POSSESSIONLOSTBYBREAKINGARULEOFTHEGAME = "PossessionLostByBreakingARuleOfTheGame";
	private static final String SUPERIORITYGOALS = "SuperiorityGoals";
	private static final String SHOTSCONCEDEDBETWEENLINES = "ShotsConcededBetweenLines";
	private static final String SHOTSCONCEDEDFROM6METERS = "ShotsConcededFrom6Meters";
	private static final String TURNOVERS = "Turnovers";
	private static final String GOALSCONCEDEDBEYOND10METERS = "GoalsConcededBeyond10Meters";
	private static final String RIGHTWINGSHOTS = "RightWingShots";
	private static final String SHOTSCONCEDEDFROMTHEWINGS = "ShotsConcededFromTheWings";
	private static final String SAVEDSHOTS = "SavedShots";
	private static final String GOALSBETWEENLINES = "GoalsBetweenLines";
	private static final String FASTBREAKGOALS = "FastbreakGoals";
	private static final String GOALSSCOREDBYGOALZONE8 = "GoalsScoredByGoalZone8";
	private static final String GOALSSCOREDBYGOALZONE9 = "GoalsScoredByGoalZone9";
	private static final String GOALSBEYOND10METERS = "GoalsBeyond10Meters";
	private static final String POSSESSIONLOSTBYTECHNICALERRORS = "PossessionLostByTechnicalErrors";
	private static final String SAVEDPENALTIES = "SavedPenalties";
	private static final String GOALSFROMTHEWINGS = "GoalsFromTheWings";
	private static final String GOALSSCOREDBYGOALZONE1 = "GoalsScoredByGoalZone1";
	private static final String SHOTSFROMSIXMETERS = "ShotsFromSixMeters";
	private static final String GOALSSCOREDBYGOALZONE2 = "GoalsScoredByGoalZone2";
	private static final String GOALSSCOREDBYGOALZONE3 = "GoalsScoredByGoalZone3";
	private static final String GOALSCONCEDEDFROM6METERS = "GoalsConcededFrom6Meters";
	private static final String GOALSSCOREDBYGOALZONE4 = "GoalsScoredByGoalZone4";
	private static final String LEFTWINGSHOTS = "LeftWingShots";
	private static final String GOALSSCOREDBYGOALZONE5 = "GoalsScoredByGoalZone5";
	private static final String GOALSSCOREDBYGOALZONE6 = "GoalsScoredByGoalZone6";
	private static final String PENALTIESCOMMITTED = "PenaltiesCommitted";
	private static final String GOALSSCOREDBYGOALZONE7 = "GoalsScoredByGoalZone7";
	private static final String SHOTSOFFTARGET = "ShotsOffTarget";
	private static final String SHOTSCONCEDEDININFERIORITY = "ShotsConcededInInferiority";
	private static final String GOALSCONCEDEDININFERIORITY = "GoalsConcededInInferiority";
	private static final String SHOTSATTEMPTED = "ShotsAttempted";
	private static final String SHOTSONPOSTS = "ShotsOnPosts";
	private static final String SAVESSHOTSFROMTHEWINGS = "SavesShotsFromTheWings";
	private static final String SHOTSBEYONDTENMETERS = "ShotsBeyondTenMeters";
	private static final String GOALSCONCEDEDFROMTHEWINGS = "GoalsConcededFromTheWings";
	private static final String GOALSCONCEDEDBYPENALTY = "GoalsConcededByPenalty";
	private static final String GOALSCONCEDEDBYGOALZONE6 = "GoalsConcededByGoalZone6";
	private static final String GOALSCONCEDEDBYGOALZONE5 = "GoalsConcededByGoalZone5";
	private static final String GOALSCONCEDEDBYGOALZONE8 = "GoalsConcededByGoalZone8";
	private static final String FASTBREAKGOALSCONCEDED = "FastbreakGoalsConceded";
	private static final String GOALSCONCEDEDBYGOALZONE7 = "GoalsConcededByGoalZone7";
	private static final String GOALSCONCEDEDBYGOALZONE9 = "GoalsConcededByGoalZone9";
	private static final String SAVESSHOTSFROMSIXMETERS = "SavesShotsFromSixMeters";
	private static final String SHOTSATTEMPTEDBYGOALZONE8 = "ShotsAttemptedByGoalZone8";
	private static final String SHOTSATTEMPTEDBYGOALZONE7 = "ShotsAttemptedByGoalZone7";
	private static final String SHOTSATTEMPTEDBYGOALZONE6 = "ShotsAttemptedByGoalZone6";
	private static final String SHOTSBETWEENLINES = "ShotsBetweenLines";
	private static final String SHOTSATTEMPTEDBYGOALZONE5 = "ShotsAttemptedByGoalZone5";
	private static final String SHOTSATTEMPTEDBYGOALZONE4 = "ShotsAttemptedByGoalZone4";
	private static final String SHOTSATTEMPTEDBYGOALZONE3 = "ShotsAttemptedByGoalZone3";
	private static final String GOALSFROMLEFTWING = "GoalsFromLeftWing";
	private static final String SHOTSATTEMPTEDBYGOALZONE2 = "ShotsAttemptedByGoalZone2";
	private static final String SHOTSATTEMPTEDBYGOALZONE1 = "ShotsAttemptedByGoalZone1";
	private static final String SHOTSCONCEDEDFROM9METERS = "ShotsConcededFrom9Meters";
	/**
	 * The constant name and its string differ in the case of the last letter. Only the string is
	 * passed to optInt, so the JSON entry must be spelled "FastbreakShotsConcedeD" to be found.
	 */
	private static final String FASTBREAKSHOTSCONCEDED = "FastbreakShotsConcedeD";
	private static final String SAVESSHOTSBEYONDTENMETERS = "SavesShotsBeyondTenMeters";
	private static final String BLOCKEDSHOTS = "BlockedShots";
	private static final String SHOTSATTEMPTEDBYGOALZONE9 = "ShotsAttemptedByGoalZone9";
	private static final String SAVESSHOTSININFERIORITY = "SavesShotsInInferiority";
	private static final String SAVES = "Saves";
	private static final String PENALTIESCOMMITTED_ = "PenaltiesCommitted_";
	private static final String GOALSCONCEDEDFROM9METERS = "GoalsConcededFrom9Meters";
	private static final String FASTBREAKSHOTS = "FastbreakShots";
	private static final String GOALSCONCEDEDINGOALZONE1 = "GoalsConcededInGoalZone1";
	private static final String GOALSCONCEDEDBYGOALZONE2 = "GoalsConcededByGoalZone2";
	private static final String GOALSCONCEDEDBYGOALZONE4 = "GoalsConcededByGoalZone4";
	private static final String GOALSCONCEDEDBYGOALZONE3 = "GoalsConcededByGoalZone3";
	private static final String PENALTYGOALS = "PenaltyGoals";
	private static final String SHOTSFROMNINEMETERS = "ShotsFromNineMeters";
	private static final String SHOTSCONCEDEDBYPENALTY = "ShotsConcededByPenalty";

	/**
	 * Reads every counter with optInt and a fallback of -1, so a partial object still yields an
	 * instance instead of throwing; an empty object gives -1 everywhere. A null object throws
	 * NullPointerException on the first lookup. optInt accepts a number or a numeric string and
	 * truncates toward zero, so 7.9 or "7.9" becomes 7. A JSON null, a boolean or non-numeric text
	 * falls back to -1. Statement order here does not matter, because each line reads by key
	 * rather than by position.
	 */
	public TeamStats(JSONObject object) {
		// For example, {"ShotsConcededByGoalZone6": 3} sets this field to 3 and leaves every other
		// counter at -1, since no other key is present.
		ShotsConcededByGoalZone6 = object.optInt(SHOTSCONCEDEDBYGOALZONE6, -1);
		ShotsConcededByGoalZone7 = object.optInt(SHOTSCONCEDEDBYGOALZONE7, -1);
		ShotsConcededByGoalZone8 = object.optInt(SHOTSCONCEDEDBYGOALZONE8, -1);
		ShotsConcededByGoalZone9 = object.optInt(SHOTSCONCEDEDBYGOALZONE9, -1);
		// Totals like this one are taken straight from the object, not summed from the zone or
		// distance entries. A feed that sends only the breakdowns leaves this total at -1.
		GoalsConceded = object.optInt(GOALSCONCEDED, -1);
		SavesShotsBetweenLines = object.optInt(SAVESSHOTSBETWEENLINES, -1);
		ShotsConcededByGoalZone1 = object.optInt(SHOTSCONCEDEDBYGOALZONE1, -1);
		ShotsConcededByGoalZone2 = object.optInt(SHOTSCONCEDEDBYGOALZONE2, -1);
		SuperiorityShots = object.optInt(SUPERIORITYSHOTS, -1);
		ShotsConcededByGoalZone3 = object.optInt(SHOTSCONCEDEDBYGOALZONE3, -1);
		ShotsConcededByGoalZone4 = object.optInt(SHOTSCONCEDEDBYGOALZONE4, -1);
		GoalsFrom6Meters = object.optInt(GOALSFROM6METERS, -1);
		ShotsConcededByGoalZone5 = object.optInt(SHOTSCONCEDEDBYGOALZONE5, -1);
		SavesShotsFromNineMeters = object.optInt(SAVESSHOTSFROMNINEMETERS, -1);
		Steals = object.optInt(STEALS, -1);
		GoalsFrom9Meters = object.optInt(GOALSFROM9METERS, -1);
		PenaltyShots = object.optInt(PENALTYSHOTS, -1);
		Suspensions = object.optInt(SUSPENSIONS, -1);
		GoalsFromRightWing = object.optInt(GOALSFROMRIGHTWING, -1);
		ShotsFromTheWings = object.optInt(SHOTSFROMTHEWINGS, -1);
		ShotsOnTarget = object.optInt(SHOTSONTARGET, -1);
		Assists = object.optInt(ASSISTS, -1);
		ShotsConcededBeyond10Meters = object.optInt(SHOTSCONCEDEDBEYOND10METERS, -1);
		ShotsConceded = object.optInt(SHOTSCONCEDED, -1);
		GoalsScored = object.optInt(GOALSSCORED, -1);
		GoalsConcededBetweenLines = object.optInt(GOALSCONCEDEDBETWEENLINES, -1);
		ReboundShots = object.optInt(REBOUNDSHOTS, -1);
		PossessionLostByBreakingARuleOfTheGame = object.optInt(POSSESSIONLOSTBYBREAKINGARULEOFTHEGAME, -1);
		SuperiorityGoals = object.optInt(SUPERIORITYGOALS, -1);
		ShotsConcededBetweenLines = object.optInt(SHOTSCONCEDEDBETWEENLINES, -1);
		ShotsConcededFrom6Meters = object.optInt(SHOTSCONCEDEDFROM6METERS, -1);
		Turnovers = object.optInt(TURNOVERS, -1);
		GoalsConcededBeyond10Meters = object.optInt(GOALSCONCEDEDBEYOND10METERS, -1);
		RightWingShots = object.optInt(RIGHTWINGSHOTS, -1);
		ShotsConcededFromTheWings = object.optInt(SHOTSCONCEDEDFROMTHEWINGS, -1);
		SavedShots = object.optInt(SAVEDSHOTS, -1);
		GoalsBetweenLines = object.optInt(GOALSBETWEENLINES, -1);
		FastbreakGoals = object.optInt(FASTBREAKGOALS, -1);
		GoalsScoredByGoalZone8 = object.optInt(GOALSSCOREDBYGOALZONE8, -1);
		GoalsScoredByGoalZone9 = object.optInt(GOALSSCOREDBYGOALZONE9, -1);
		GoalsBeyond10Meters = object.optInt(GOALSBEYOND10METERS, -1);
		PossessionLostByTechnicalErrors = object.optInt(POSSESSIONLOSTBYTECHNICALERRORS, -1);
		SavedPenalties = object.optInt(SAVEDPENALTIES, -1);
		GoalsFromTheWings = object.optInt(GOALSFROMTHEWINGS, -1);
		GoalsScoredByGoalZone1 = object.optInt(GOALSSCOREDBYGOALZONE1, -1);
		ShotsFromSixMeters = object.optInt(SHOTSFROMSIXMETERS, -1);
		GoalsScoredByGoalZone2 = object.optInt(GOALSSCOREDBYGOALZONE2, -1);
		GoalsScoredByGoalZone3 = object.optInt(GOALSSCOREDBYGOALZONE3, -1);
		GoalsConcededFrom6Meters = object.optInt(GOALSCONCEDEDFROM6METERS, -1);
		GoalsScoredByGoalZone4 = object.optInt(GOALSSCOREDBYGOALZONE4, -1);
		LeftWingShots = object.optInt(LEFTWINGSHOTS, -1);
		GoalsScoredByGoalZone5 = object.optInt(GOALSSCOREDBYGOALZONE5, -1);
		GoalsScoredByGoalZone6 = object.optInt(GOALSSCOREDBYGOALZONE6, -1);
		PenaltiesCommitted = object.optInt(PENALTIESCOMMITTED, -1);
		GoalsScoredByGoalZone7 = object.optInt(GOALSSCOREDBYGOALZONE7, -1);
		ShotsOffTarget = object.optInt(SHOTSOFFTARGET, -1);
		ShotsConcededInInferiority = object.optInt(SHOTSCONCEDEDININFERIORITY, -1);
		GoalsConcededInInferiority = object.optInt(GOALSCONCEDEDININFERIORITY, -1);
		ShotsAttempted = object.optInt(SHOTSATTEMPTED, -1);
		ShotsOnPosts = object.optInt(SHOTSONPOSTS, -1);
		SavesShotsFromTheWings = object.optInt(SAVESSHOTSFROMTHEWINGS, -1);
		ShotsBeyondTenMeters = object.optInt(SHOTSBEYONDTENMETERS, -1);
		GoalsConcededFromTheWings = object.optInt(GOALSCONCEDEDFROMTHEWINGS, -1);
		GoalsConcededByPenalty = object.optInt(GOALSCONCEDEDBYPENALTY, -1);
		GoalsConcededByGoalZone6 = object.optInt(GOALSCONCEDEDBYGOALZONE6, -1);
		GoalsConcededByGoalZone5 = object.optInt(GOALSCONCEDEDBYGOALZONE5, -1);
		GoalsConcededByGoalZone8 = object.optInt(GOALSCONCEDEDBYGOALZONE8, -1);
		FastbreakGoalsConceded = object.optInt(FASTBREAKGOALSCONCEDED, -1);
		GoalsConcededByGoalZone7 = object.optInt(GOALSCONCEDEDBYGOALZONE7, -1);
		GoalsConcededByGoalZone9 = object.optInt(GOALSCONCEDEDBYGOALZONE9, -1);
		SavesShotsFromSixMeters = object.optInt(SAVESSHOTSFROMSIXMETERS, -1);
		ShotsAttemptedByGoalZone8 = object.optInt(SHOTSATTEMPTEDBYGOALZONE8, -1);
		ShotsAttemptedByGoalZone7 = object.optInt(SHOTSATTEMPTEDBYGOALZONE7, -1);
		ShotsAttemptedByGoalZone6 = object.optInt(SHOTSATTEMPTEDBYGOALZONE6, -1);
		ShotsBetweenLines = object.optInt(SHOTSBETWEENLINES, -1);
		ShotsAttemptedByGoalZone5 = object.optInt(SHOTSATTEMPTEDBYGOALZONE5, -1);
		ShotsAttemptedByGoalZone4 = object.optInt(SHOTSATTEMPTEDBYGOALZONE4, -1);
		ShotsAttemptedByGoalZone3 = object.optInt(SHOTSATTEMPTEDBYGOALZONE3, -1);
		GoalsFromLeftWing = object.optInt(GOALSFROMLEFTWING, -1);
		ShotsAttemptedByGoalZone2 = object.optInt(SHOTSATTEMPTEDBYGOALZONE2, -1);
		ShotsAttemptedByGoalZone1 = object.optInt(SHOTSATTEMPTEDBYGOALZONE1, -1);
		ShotsConcededFrom9Meters = object.optInt(SHOTSCONCEDEDFROM9METERS, -1);
		FastbreakShotsConcedeD = object.optInt(FASTBREAKSHOTSCONCEDED, -1);
		SavesShotsBeyondTenMeters = object.optInt(SAVESSHOTSBEYONDTENMETERS, -1);
		BlockedShots = object.optInt(BLOCKEDSHOTS, -1);
		ShotsAttemptedByGoalZone9 = object.optInt(SHOTSATTEMPTEDBYGOALZONE9, -1);
		SavesShotsInInferiority = object.optInt(SAVESSHOTSININFERIORITY, -1);
		Saves = object.optInt(SAVES, -1);
		// This reads the underscored key, not the one PenaltiesCommitted uses above. Swapping the
		// two constants would silently exchange the counters.
		PenaltiesCommitted_ = object.optInt(PENALTIESCOMMITTED_, -1);
		GoalsConcededFrom9Meters = object.optInt(GOALSCONCEDEDFROM9METERS, -1);
		FastbreakShots = object.optInt(FASTBREAKSHOTS, -1);
		GoalsConcededInGoalZone1 = object.optInt(GOALSCONCEDEDINGOALZONE1, -1);
		GoalsConcededByGoalZone2 = object.optInt(GOALSCONCEDEDBYGOALZONE2, -1);
		GoalsConcededByGoalZone4 = object.optInt(GOALSCONCEDEDBYGOALZONE4, -1);
		GoalsConcededByGoalZone3 = object.optInt(GOALSCONCEDEDBYGOALZONE3, -1);
		PenaltyGoals = object.optInt(PENALTYGOALS, -1);
		ShotsFromNineMeters = object.optInt(SHOTSFROMNINEMETERS, -1);
		ShotsConcededByPenalty = object.optInt(SHOTSCONCEDEDBYPENALTY, -1);
	}

	/**
	 * Returns 0 because only plain ints are written, with no file descriptors, so the
	 * CONTENTS_FILE_DESCRIPTOR flag does not apply.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Flattens the counters into consecutive ints with no names and no count, so the reader
	 * recovers each value purely by position. The flags argument is not consulted, so the output
	 * is the same in every context. Any counter added, removed or moved here must change at the
	 * same position in the Parcel constructor; otherwise every later value shifts into the wrong
	 * field without any error.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The sequence starts here and must stay line-for-line identical to the reads in
		// TeamStats(Parcel). For example, if Steals = 5 and Suspensions = 2 are written in one
		// order and read in the other, the rebuilt object reports Steals = 2 and Suspensions = 5.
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
		dest.writeInt(this.PenaltiesCommitted_);
		dest.writeInt(this.GoalsConcededFrom9Meters);
		dest.writeInt(this.FastbreakShots);
		dest.writeInt(this.GoalsConcededInGoalZone1);
		dest.writeInt(this.GoalsConcededByGoalZone2);
		dest.writeInt(this.GoalsConcededByGoalZone4);
		dest.writeInt(this.GoalsConcededByGoalZone3);
		dest.writeInt(this.PenaltyGoals);
		dest.writeInt(this.ShotsFromNineMeters);
		// This is the last int written, and the Parcel constructor also reads
		// ShotsConcededByPenalty last. Anything the caller writes to the Parcel afterwards follows
		// directly and belongs to the caller's next value.
		dest.writeInt(this.ShotsConcededByPenalty);
	}

	/**
	 * Rebuilds an instance from data produced by writeToParcel, reading one int per counter from
	 * the Parcel's current position. The Parcel must sit exactly at the first int of this object's
	 * data. No header or field names are checked, so misaligned data still loads, into the wrong
	 * fields. It is public so CREATOR can call it.
	 */
	public TeamStats(Parcel in) {
		// This first read matches the first write, ShotsConcededByGoalZone6. Keep this block
		// parallel to writeToParcel.
		this.ShotsConcededByGoalZone6 = in.readInt();
		this.ShotsConcededByGoalZone7 = in.readInt();
		this.ShotsConcededByGoalZone8 = in.readInt();
		this.ShotsConcededByGoalZone9 = in.readInt();
		this.GoalsConceded = in.readInt();
		this.SavesShotsBetweenLines = in.readInt();
		this.ShotsConcededByGoalZone1 = in.readInt();
		this.ShotsConcededByGoalZone2 = in.readInt();
		this.SuperiorityShots = in.readInt();
		this.ShotsConcededByGoalZone3 = in.readInt();
		this.ShotsConcededByGoalZone4 = in.readInt();
		this.GoalsFrom6Meters = in.readInt();
		this.ShotsConcededByGoalZone5 = in.readInt();
		this.SavesShotsFromNineMeters = in.readInt();
		this.Steals = in.readInt();
		this.GoalsFrom9Meters = in.readInt();
		this.PenaltyShots = in.readInt();
		this.Suspensions = in.readInt();
		this.GoalsFromRightWing = in.readInt();
		this.ShotsFromTheWings = in.readInt();
		this.ShotsOnTarget = in.readInt();
		this.Assists = in.readInt();
		this.ShotsConcededBeyond10Meters = in.readInt();
		this.ShotsConceded = in.readInt();
		this.GoalsScored = in.readInt();
		this.GoalsConcededBetweenLines = in.readInt();
		this.ReboundShots = in.readInt();
		this.PossessionLostByBreakingARuleOfTheGame = in.readInt();
		this.SuperiorityGoals = in.readInt();
		this.ShotsConcededBetweenLines = in.readInt();
		this.ShotsConcededFrom6Meters = in.readInt();
		this.Turnovers = in.readInt();
		this.GoalsConcededBeyond10Meters = in.readInt();
		this.RightWingShots = in.readInt();
		this.ShotsConcededFromTheWings = in.readInt();
		this.SavedShots = in.readInt();
		this.GoalsBetweenLines = in.readInt();
		this.FastbreakGoals = in.readInt();
		this.GoalsScoredByGoalZone8 = in.readInt();
		this.GoalsScoredByGoalZone9 = in.readInt();
		this.GoalsBeyond10Meters = in.readInt();
		this.PossessionLostByTechnicalErrors = in.readInt();
		this.SavedPenalties = in.readInt();
		this.GoalsFromTheWings = in.readInt();
		this.GoalsScoredByGoalZone1 = in.readInt();
		this.ShotsFromSixMeters = in.readInt();
		this.GoalsScoredByGoalZone2 = in.readInt();
		this.GoalsScoredByGoalZone3 = in.readInt();
		this.GoalsConcededFrom6Meters = in.readInt();
		this.GoalsScoredByGoalZone4 = in.readInt();
		this.LeftWingShots = in.readInt();
		this.GoalsScoredByGoalZone5 = in.readInt();
		this.GoalsScoredByGoalZone6 = in.readInt();
		this.PenaltiesCommitted = in.readInt();
		this.GoalsScoredByGoalZone7 = in.readInt();
		this.ShotsOffTarget = in.readInt();
		this.ShotsConcededInInferiority = in.readInt();
		this.GoalsConcededInInferiority = in.readInt();
		this.ShotsAttempted = in.readInt();
		this.ShotsOnPosts = in.readInt();
		this.SavesShotsFromTheWings = in.readInt();
		this.ShotsBeyondTenMeters = in.readInt();
		this.GoalsConcededFromTheWings = in.readInt();
		this.GoalsConcededByPenalty = in.readInt();
		this.GoalsConcededByGoalZone6 = in.readInt();
		this.GoalsConcededByGoalZone5 = in.readInt();
		this.GoalsConcededByGoalZone8 = in.readInt();
		this.FastbreakGoalsConceded = in.readInt();
		this.GoalsConcededByGoalZone7 = in.readInt();
		this.GoalsConcededByGoalZone9 = in.readInt();
		this.SavesShotsFromSixMeters = in.readInt();
		this.ShotsAttemptedByGoalZone8 = in.readInt();
		this.ShotsAttemptedByGoalZone7 = in.readInt();
		this.ShotsAttemptedByGoalZone6 = in.readInt();
		this.ShotsBetweenLines = in.readInt();
		this.ShotsAttemptedByGoalZone5 = in.readInt();
		this.ShotsAttemptedByGoalZone4 = in.readInt();
		this.ShotsAttemptedByGoalZone3 = in.readInt();
		this.GoalsFromLeftWing = in.readInt();
		this.ShotsAttemptedByGoalZone2 = in.readInt();
		this.ShotsAttemptedByGoalZone1 = in.readInt();
		this.ShotsConcededFrom9Meters = in.readInt();
		this.FastbreakShotsConcedeD = in.readInt();
		this.SavesShotsBeyondTenMeters = in.readInt();
		this.BlockedShots = in.readInt();
		this.ShotsAttemptedByGoalZone9 = in.readInt();
		this.SavesShotsInInferiority = in.readInt();
		this.Saves = in.readInt();
		this.PenaltiesCommitted_ = in.readInt();
		this.GoalsConcededFrom9Meters = in.readInt();
		this.FastbreakShots = in.readInt();
		this.GoalsConcededInGoalZone1 = in.readInt();
		this.GoalsConcededByGoalZone2 = in.readInt();
		this.GoalsConcededByGoalZone4 = in.readInt();
		this.GoalsConcededByGoalZone3 = in.readInt();
		this.PenaltyGoals = in.readInt();
		this.ShotsFromNineMeters = in.readInt();
		// This reads the final int. After it, the Parcel position sits just past this object's
		// data, where a caller that wrote further values continues reading.
		this.ShotsConcededByPenalty = in.readInt();
	}

	/**
	 * Android finds this public static field named CREATOR by reflection when unparceling a
	 * TeamStats, for example from a Bundle or an Intent extra. Renaming it or making it non-public
	 * stops instances from being restored.
	 */
	public static final Parcelable.Creator<TeamStats> CREATOR = new Parcelable.Creator<TeamStats>() {
		// Delegates to the Parcel constructor, so it follows the same position-based ordering that
		// writeToParcel sets.
		public TeamStats createFromParcel(Parcel source) {
			return new TeamStats(source);
		}

		// Allocates an array of the requested length with every slot null. It is used when arrays
		// of TeamStats are unparceled.
		public TeamStats[] newArray(int size) {
			return new TeamStats[size];
		}
	};
}
