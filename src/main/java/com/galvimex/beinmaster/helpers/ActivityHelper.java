/*
 * Static helpers for choosing a UI language, mapping league ribbon ids and leagues to sport
 * labels, showing a loader, and numbering analytics custom dimensions. getSport and
 * DimensionTypeEnum feed the league, sport and video dimensions that AnalyticsHelper attaches to
 * events, so their strings and numbers become reported analytics values.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.smile.Article;

import java.util.Locale;

public class ActivityHelper {

    public static final String EN = "en";
    public static final String FR = "fr";
    public static final String AR = "ar";

    private static final String SPORT_NO_FILTER = "No sport filter";
    private static final String SPORT_FOOTBALL = "football";
    private static final String SPORT_HANDBALL = "handball";
    private static final String SPORT_BASKETBALL = "basketball";
    private static final String SPORT_RUGBY = "rugby";
    private static final String SPORT_TENNIS = "tennis";
    private static final String SPORT_MOTORSPORTS = "motorsports";

    /**
     * Reads the device default locale, not any app preference; any language other than fr, en or
     * ar collapses to en, so "de" gives "en" while "fr" stays "fr".
     */
    public static String getLanguage() {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case FR:
            case EN:
            case AR:
                return lang;
            default:
                return EN;
        }
    }

    /**
     * Compares the application's locale_lang string resource with "ar", ignoring case; the passed
     * context is not read, the application instance is used instead.
     */
    public static boolean isArabic(Context context) {
        return MelsazaApplication.getInstance().getString(R.string.locale_lang).equalsIgnoreCase(AR);
    }

    public static String getTrackNewsParam(Article item) {
        return item != null ? item.url : null;
    }

    /**
     * Only makes the loader visible; a view without a loader_progress child, or any other failure
     * in the lookup or cast, is caught and logged instead of thrown.
     */
    public static void startLoaderAnimation(View view) {

        try {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loader_progress);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("ActivityHelper", e.getMessage());
        }
    }

    /**
     * Linear scan that returns on the first match; a null array yields false rather than throwing.
     */
    public static boolean contains(int value, int[] array) {
        if (array != null) {
            for (int s : array) {
                if (s == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first LEAGUES constant, in declaration order, whose ribbon id matches; an
     * unknown id falls back to FOOT_LEAGUE_1, so callers never receive null.
     */
    public static AppSettings.LEAGUES getLeagueFromRibbonId(int ribbonId) {
        for (AppSettings.LEAGUES league : AppSettings.LEAGUES.values()) {
            if (league.getRibbonId() == ribbonId) {
                return league;
            }
        }

        return AppSettings.LEAGUES.FOOT_LEAGUE_1;
    }

    public static String upperCaseDate(String date) {
        return date.toUpperCase();
    }

    /**
     * Produces the lowercase sport label used as the sport dimension; a null league or any sport
     * not listed in the switch yields "No sport filter".
     */
    public static String getSport(AppSettings.LEAGUES league) {
        String sportName = SPORT_NO_FILTER;

        if (league != null) {
            switch (league.getSport()) {
                case FOOTBALL:
                    sportName = SPORT_FOOTBALL;
                    break;
                case HANDBALL:
                    sportName = SPORT_HANDBALL;
                    break;
                case BASKETBALL:
                    sportName = SPORT_BASKETBALL;
                    break;
                case RUGBY:
                    sportName = SPORT_RUGBY;
                    break;
                case TENNIS:
                    sportName = SPORT_TENNIS;
                    break;
                case MOTORSPORTS:
                    sportName = SPORT_MOTORSPORTS;
                    break;
                default:
                    sportName = SPORT_NO_FILTER;
                    break;
            }
        }
        return sportName;
    }

    /**
     * Custom-dimension indexes passed to setCustomDimension through getValue(); changing a number
     * sends that value to a different dimension slot.
     */
    public enum DimensionTypeEnum {
        BIGATrackerDimensionVideoName(1),
        BIGATrackerDimensionFilterSport(2),
        BIGATrackerDimensionFilterLeague(3),
        BIGATrackerDimensionPlatform(4),
        BIGATrackerDimensionDeviceType(5),
        BIGATrackerDimensionWatchDuration(6);

        private final int value;

        DimensionTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
