/*
 * Converts a basketball round name from feed data into a localized label. translateRoundName
 * compares the incoming name, ignoring case, against the fixed English names below and returns the
 * matching string resource from the given Context. A name that matches none of them is returned
 * unchanged, so callers can display it directly.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;

import com.galvimex.beinmaster.R;

public class StringsHelper {

    /**
     * These are the raw round names used for comparison. Matching is whole-string, so an incoming
     * name must equal one of these apart from letter case.
     */
    private static final String REGULAR = "Regular Season";
    private static final String ALLSTAR = "All Star";
    private static final String ECQF = "Eastern Conference Quarter-finals";
    private static final String WCQF = "Western Conference Quarter-finals";
    private static final String ECSF = "Eastern Conference Semi-finals";
    private static final String WCSF = "Western Conference Semi-finals";
    private static final String ECF = "Eastern Conference Final";
    private static final String WCF = "Western Conference Final";
    private static final String NBAFINAL = "NBA Finals";
    /**
     * QUATER and QUATER2 (and SEMI and SEMI2 below) are two spellings of one round, and both
     * resolve to the same resource.
     */
    private static final String QUATER = "Quarter-finals";
    private static final String SEMI = "Semi-finals";
    private static final String FINAL = "Final";
    private static final String QUALIF1 = "Qualifying Round 1";
    private static final String QUALIF2 = "Qualifying Round 2";
    private static final String QUALIF3 = "Qualifying Round 3";
    private static final String THIRDPLACE = "3rd Place";
    private static final String GROUPSTAGE = "Group Stage";
    private static final String TOP16 = "Top 16";
    private static final String QUATER2 = "Quarter Finals";
    private static final String SEMI2 = "Semi Finals";
    private static final String PRESEASON = "Pre Season";

    /**
     * roundName must not be null, because the first equalsIgnoreCase call is made on it and would
     * throw NullPointerException. Every test is exact equality, so the order of checks does not
     * change the result. For example, "semi finals" matches SEMI2 and yields
     * basket_round_semi_finals, while "Semi-finals 2" matches nothing.
     */
    public static String translateRoundName(Context context, String roundName) {
        if (roundName.equalsIgnoreCase(PRESEASON))
            return context.getString(R.string.basket_round_pre_season);
        if (roundName.equalsIgnoreCase(REGULAR))
            return context.getString(R.string.basket_round_regular);
        if (roundName.equalsIgnoreCase(ALLSTAR))
            return context.getString(R.string.basket_round_all_star);
        if (roundName.equalsIgnoreCase(ECQF))
            return context.getString(R.string.basket_round_eastern_conf_quarter_finals);
        if (roundName.equalsIgnoreCase(WCQF))
            return context.getString(R.string.basket_round_western_conf_quarter_finals);
        if (roundName.equalsIgnoreCase(ECSF))
            return context.getString(R.string.basket_round_eastern_conf_semi_finals);
        if (roundName.equalsIgnoreCase(WCSF))
            return context.getString(R.string.basket_round_western_conf_semi_finals);
        if (roundName.equalsIgnoreCase(ECF))
            return context.getString(R.string.basket_round_eastern_conf_final);
        if (roundName.equalsIgnoreCase(WCF))
            return context.getString(R.string.basket_round_western_conf_final);
        if (roundName.equalsIgnoreCase(NBAFINAL))
            return context.getString(R.string.basket_round_nba_final);
        if (roundName.equalsIgnoreCase(QUATER2) || roundName.equalsIgnoreCase(QUATER))
            return context.getString(R.string.basket_round_quarter_finals);
        if (roundName.equalsIgnoreCase(SEMI2) || roundName.equalsIgnoreCase(SEMI))
            return context.getString(R.string.basket_round_semi_finals);
        if (roundName.equalsIgnoreCase(FINAL))
            return context.getString(R.string.basket_round_final);

        if (roundName.equalsIgnoreCase(QUALIF1))
            return context.getString(R.string.basket_round_qualif_1);
        if (roundName.equalsIgnoreCase(QUALIF2))
            return context.getString(R.string.basket_round_qualif_2);
        if (roundName.equalsIgnoreCase(QUALIF3))
            return context.getString(R.string.basket_round_qualif_3);
        if (roundName.equalsIgnoreCase(GROUPSTAGE))
            return context.getString(R.string.basket_round_groupe_stage);
        if (roundName.equalsIgnoreCase(TOP16))
            return context.getString(R.string.basket_round_top_16);
        if (roundName.equalsIgnoreCase(THIRDPLACE))
            return context.getString(R.string.basket_round_third_place);

        // Unknown names fall through untranslated, e.g. "Play-In" comes back as "Play-In".
        return roundName;
    }
}
