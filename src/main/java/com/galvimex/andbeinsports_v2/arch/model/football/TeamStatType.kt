/*
 * Enumerates team statistic types for soccer, basketball and American football in one enum. Each
 * constant carries textType, the string key for that statistic. The constants are grouped by sport
 * in declaration order: soccer first, then basketball, then NFL. Nothing but that grouping and the
 * comments ties a constant to its sport. Going from a key back to a constant means comparing
 * against textType, because the constant names do not convert mechanically into the keys.
 */
package com.galvimex.andbeinsports_v2.arch.model.football

/**
 * No two constants share a textType, so a key matches at most one constant across all three
 * sports. Ordinals follow declaration order, so inserting a constant mid-list shifts the ordinal
 * of every constant after it.
 */
enum class TeamStatType(val textType: String) {

    //Used in Football
    TOTAL_OFFSIDE("totalOffside"), // soccer
    BLOCKED_SCORING_ATT("blockedScoringAtt"), // soccer
    ACCURATE_PASS("accuratePass"), // soccer
    WON_TACKLE("wonTackle"), // soccer
    LOST_CORNERS("lostCorners"), // soccer
    GOALS_CONCEDED("goalsConceded"), // soccer
    SAVES("saves"), // soccer
    ONTARGET_SCORING_ATT("ontargetScoringAtt"), // soccer
    TOTAL_SCORING_ATT("totalScoringAtt"), // soccer
    SUBS_MADE("subsMade"), // soccer
    TOTAL_THROWS("totalThrows"), // soccer
    TOTAL_YELLOW_CARD("totalYellowCard"), // soccer
    TOTAL_RED_CARD("totalRedCard"), // soccer
    SECOND_YELLOW("secondYellow"), // soccer
    GOAL_KICKS("goalKicks"), // soccer
    GOAL_ASSIST("goalAssist"), // soccer
    TOTAL_PASS("totalPass"), // soccer
    GOALS("goals"), // soccer
    FK_FOUL_WON("fkFoulWon"), // soccer
    /**
     * The soccer key totalTackle and the NFL key totalTackles (TOTAL_TACKLES) differ only by the
     * trailing s, so the two sports keep separate tackle keys.
     */
    TOTAL_TACKLE("totalTackle"), // soccer
    SHOT_OFF_TARGET("shotOffTarget"), // soccer
    FK_FOUL_LOST("fkFoulLost"), // soccer
    WON_CORNERS("wonCorners"), // soccer
    /**
     * Soccer uses possessionPercentage, while the NFL group has the separate key possession
     * (POSSESSION).
     */
    POSSESSION_PERCENTAGE("possessionPercentage"), // soccer
    TOTAL_CLEARANCE("totalClearance"), // soccer
    CORNER_TAKEN("cornerTaken"), // soccer
    FORMATION_USED("formationUsed"), // soccer
    DUEL_WON("duelWon"), // soccer
    INTERCEPTION("interception"), // soccer
    TOTAL_CROSS("totalCross"), // soccer
    ACCURATE_CROSS("accurateCross"), // soccer

    //Used in Basketball
    THREE_POINT_ATTEMPTS("3PointAttempts"),
    /**
     * Basketball keys start with THREE_POINT_ATTEMPTS above; both three-point keys begin with a
     * digit, as in 3PointMade, while the constant names spell the number out.
     */
    THREE_POINT_MADE("3PointMade"),
    ASSISTS("assists"),
    BLOCKS("blocks"),
    BLOCKS_AGAINST("blocksAgainst"),
    DEFENSIVE_REBOUNDS("defensiveRebounds"),
    FIELD_GOALS_ATTEMPTS("fieldGoalsAttempts"),
    FIELD_GOALS_MADE("fieldGoalsMade"),
    MINS_PLAYED("minsPlayed"),
    OFFENSIVE_REBOUNDS("offensiveRebounds"),
    PERSONAL_FOULS("personalFouls"),
    /**
     * The key is the literal symbol string +/-, not a word form of the constant name, so it has to
     * be matched exactly as written.
     */
    PLUS_MINUS("+/-"),
    STEALS("steals"),
    TOTAL_REBOUNDS("totalRebounds"),
    TEAM_REBOUNDS("teamRebounds"),
    TURNOVERS("turnovers"),
    TEAM_TURNOVERS("teamTurnovers"),
    GAME_STARTED("gameStarted"),
    FREE_THROWS_MADE("freeThrowsMade"),
    FREE_THROWS_ATTEMPTS("freeThrowsAttempts"),
    POINTS_SCORED("pointsScored"),
    BIGGEST_LEAD("biggestLead"),
    LEADS_TAKEN("leadsTaken"),
    POINTS_OFF_TURNOVERS("pointsOffTurnovers"),
    /**
     * The constant name joins BREAK and POINTS into BREAKPOINTS, but the key splits them as
     * fastBreakPoints.
     */
    FAST_BREAKPOINTS("fastBreakPoints"),
    SECOND_CHANCE_POINTS("secondChancePoints"),
    TIMES_TIED("timesTied"),

    //NFL
    AVERAGE_KICK_RETURN("averageKickReturn"),
    AVERAGE_PUNT_LENGTH("averagePuntLength"),
    AVERAGE_PUNT_RETURN("averagePuntReturn"),
    EXTRA_POINTS_MADE("extraPointsMade"),
    FOURTH_DOWNS_MADE("fourthDownsMade"),
    FUMBLES_LOST("fumblesLost"),
    FUMBLES_RECOVERED("fumblesRecovered"),
    KICK_RETURN_TD("kickReturnTd"),
    KICK_RETURN_YARDS("kickReturnYards"),
    KICKING_POINTS("kickingPoints"),
    LONGEST_FIELD_GOAL("longestFieldGoal"),
    LONGEST_KICK_RETURN("longestKickReturn"),
    LONGEST_PUNT("longestPunt"),
    LONGEST_PUNT_RETURN("longestPuntReturn"),
    LONGEST_RECEPTION("longestReception"),
    LONGEST_RUSH("longestRush"),
    PASSING_FIRST_DOWNS("passingFirstDowns"),
    PASSING_TD("passingTd"),
    PENALTIES_CONCEEDED("penaltiesConceeded"),
    PENALTY_FIRST_DOWNS("penaltyFirstDowns"),
    PENALTY_YARDS_CONCEEDED("penaltyYardsConceeded"),
    POSSESSION("possession"),
    PUNT_RETURN_YARDS("puntReturnYards"),
    PUNT_YARDS("puntYards"),
    RECEIVING_TD("receivingTd"),
    RED_ZONE_CONVERSION("redZoneConversion"),
    RED_ZONE_TRIPS("redZoneTrips"),
    RUSHING_ATTEMPTS("rushingAttempts"),
    RUSHING_FIRST_DOWNS("rushingFirstDowns"),
    RUSHING_TD("rushingTd"),
    SACK_LOST("sackLost"),
    SACK_YARDS_LOST("sackYardsLost"),
    SACKS_MADE("sacksMade"),
    SOLO_TACKLES("soloTackles"),
    SPECIAL_TEAMS_TD("specialTeamsTd"),
    TACKLES_FOR_LOSS("tacklesForLoss"),
    THIRD_DOWNS_MADE("thirdDownsMade"),
    TOTAL_DRIVES("totalDrives"),
    TOTAL_EXTRA_POINTS("totalExtraPoints"),
    TOTAL_FIELD_GOALS("totalFieldGoals"),
    TOTAL_FIRST_DOWNS("totalFirstDowns"),
    TOTAL_FOURTH_DOWNS("totalFourthDowns"),
    TOTAL_FUMBLES("totalFumbles"),
    TOTAL_KICK_RETURNS("totalKickReturns"),
    TOTAL_PASS_ATTEMPTS("totalPassAttempts"),
    TOTAL_PASS_COMPLETIONS("totalPassCompletions"),
    TOTAL_PASSING_YARDS("totalPassingYards"),
    TOTAL_PLAYS("totalPlays"),
    TOTAL_POINTS("totalPoints"),
    TOTAL_PUNT_RETURNS("totalPuntReturns"),
    TOTAL_PUNTS("totalPunts"),
    TOTAL_RECEIVING_YARDS("totalReceivingYards"),
    TOTAL_RECEPTIONS("totalReceptions"),
    TOTAL_RUSHING_YARDS("totalRushingYards"),
    TOTAL_TACKLES("totalTackles"),
    TOTAL_THIRD_DOWNS("totalThirdDowns"),
    /**
     * The constant splits TOUCH_DOWNS, but the key is totalTouchdowns with a lowercase d, another
     * name that does not convert mechanically into its textType.
     */
    TOTAL_TOUCH_DOWNS("totalTouchdowns"),
    TOTAL_YARDS("totalYards"),
    YARDS_PER_PASS("yardsPerPass"),
    YARDS_PER_PLAY("yardsPerPlay"),
    YARDS_PER_RECEPTION("yardsPerReception"),
    YARDS_PER_RUSH("yardsPerRush");

}
