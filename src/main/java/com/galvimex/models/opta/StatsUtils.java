/*
 * Maps numeric football statistic ids to pairs of Stat type keys, filled once in a static block
 * and read through getStatKey. Each registered id stores its key in the first slot and null in the
 * second.
 */
package com.galvimex.models.opta;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class StatsUtils {
    public static final int STATS_FOOTBALL_TOTAL_GOALS = 1;
    public static final int STATS_FOOTBALL_TOTAL_ASSISTS = 2;
    public static final int STATS_FOOTBALL_TOTAL_GAMES = 3;
    public static final int STATS_FOOTBALL_TOTAL_YELLOW_CARD = 4;
    public static final int STATS_FOOTBALL_TOTAL_RED_CARD = 5;
    public static final int STATS_FOOTBALL_TOTAL_CARD = 6;
    public static final int STATS_FOOTBALL_TOTAL_PENALTY_GOAL = 7;


    /**
     * Written only by addStat, which only the static initializer calls.
     */
    private static Map<Integer, Pair<String, String>> keys;

    static {
        keys = new HashMap<>();
        addStat(STATS_FOOTBALL_TOTAL_GOALS, Stat.TYPE_TOTAL_GOALS, null);
        addStat(STATS_FOOTBALL_TOTAL_GAMES, Stat.TYPE_TOTAL_GAMES, null);
        addStat(STATS_FOOTBALL_TOTAL_YELLOW_CARD, Stat.TYPE_F15_TOTAL_YELLOW_CARD, null);
        addStat(STATS_FOOTBALL_TOTAL_RED_CARD, Stat.TYPE_F15_TOTAL_RED_CARD, null);
        addStat(STATS_FOOTBALL_TOTAL_CARD, Stat.TYPE_TOTAL_CARD, null);
        addStat(STATS_FOOTBALL_TOTAL_ASSISTS, Stat.TYPE_TOTAL_ASSIST, null);
        // Literal key with no matching constant in Stat.
        addStat(STATS_FOOTBALL_TOTAL_PENALTY_GOAL, "total att pen goal", null);
    }

    private StatsUtils() {
    }

    private static void addStat(int id, String first, String second) {
        keys.put(id, new Pair<>(first, second));
    }

    /**
     * side true returns the first key and false the second, which is null for every registered id;
     * an unknown id such as 8 also yields null.
     */
    public static String getStatKey(int typeId, boolean side) {
        if (keys.containsKey(typeId)) {
            return side ? keys.get(typeId).first : keys.get(typeId).second;
        }
        return null;
    }
}
