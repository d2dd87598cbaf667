/*
 * Indexes ad keys for ads in three ways. Sport and league tags come from the "sports" array,
 * screen tags from the "screens" object, and video-on-demand tags from "vod_dfp". getKey(league)
 * finds the sport entry whose name matches the league's sport enum, then lets that entry choose a
 * league tag or its own fallback. getKey(screen) is a plain map lookup limited to the names in
 * screenKeys. Everything is filled once in the constructor.
 */
package com.galvimex.beinmaster.bo.dfp;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.api.utils.JSONUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DfpKeyConfig {

    public static final String HIGHLIGHTS = "highlights";
    public static final String NEWS = "news";
    public static final String VIDEOS = "videos";
    public static final String PHOTOS = "gallery";
    public static final String NEWS_DETAILS = "news_details";
    public static final String REPLAYES = "replays";
    public static final String TV_SCHEDULE = "tvschedule";
    /**
     * Holds the same string as CONNECT_SCHEDULE_SPLASH.
     */
    public static final String TV_SCHEDULE_CONNECT = "dfp_connect_tvguide_splash";
    public static final String STANDINGS = "standings";
    public static final String RESULTS = "results";
    public static final String CHANNEL = "channel";
    public static final String SOCIAL_PULSE = "social_pulse";


    public static final String CONNECT_HOME_SPLASH = "dfp_connect_home_splash";
    public static final String CONNECT_LIVE_SPLASH = "dfp_connect_live_splash";
    public static final String CONNECT_HOME_BOTTOM = "dfp_connect_home_banner";
    public static final String CONNECT_SCHEDULE_SPLASH = "dfp_connect_tvguide_splash";
    public static final String CONNECT_SCHEDULE_BOTTOM = "dfp_connect_tvguide_banner";
    public static final String CONNECT_USA_PROMOTION = "/176111452/CONNECT_APP/USA/Connect_Logo";

    public static final String ESPANOL= "espanol";
    public static final String SINGLE_PAGES = "single_pages";
    public static final String OTHER_SPORTS = "other_sports";

    /**
     * Only these names are copied out of "screens"; any other key in the JSON is ignored.
     */
    private List<String> screenKeys = Arrays.asList(
            HIGHLIGHTS, NEWS, VIDEOS, PHOTOS, NEWS_DETAILS,
            REPLAYES, TV_SCHEDULE, STANDINGS, RESULTS, ESPANOL,
            SOCIAL_PULSE, SINGLE_PAGES, OTHER_SPORTS, CHANNEL);

    public final List<DfpKeySport> dfpKeySports = new ArrayList<DfpKeySport>();
    /**
     * Keyed by screen name, filled only when the "screens" object exists.
     */
    private final Map<String, String> screens = new HashMap<String, String>();
    /**
     * Public and mutable, so callers can change the map after construction.
     */
    public Map<String, String> vodDfpMap = new HashMap<>();

    public DfpKeyConfig(JSONObject item) {
        final JSONArray leaguesArray = item.optJSONArray("sports");
        if (leaguesArray != null) {
            for (int i = 0; i < leaguesArray.length(); i++) {
                dfpKeySports.add(new DfpKeySport(leaguesArray.optJSONObject(i)));
            }
        }
        final JSONObject screens = item.optJSONObject("screens");
        if (screens != null) {
            for (String key : screenKeys) {
                // A screen name listed here but missing from the JSON is still put into the map,
                // with whatever manageString returns.
                this.screens.put(key, JSONUtil.manageString(screens, key));
            }
        }
        //fill values for vod items
        final JSONObject vodDfpItem = item.optJSONObject("vod_dfp");
        if (vodDfpItem != null) {
            // The map keys drop the leading slash used by the first seven JSON keys, so "/MENA/en"
            // is stored under "MENA/en"; the APAC keys are read and stored unchanged. Any missing
            // key maps to an empty string through optString.
            vodDfpMap.put("MENA/en", vodDfpItem.optString("/MENA/en"));
            vodDfpMap.put("MENA/fr", vodDfpItem.optString("/MENA/fr"));
            vodDfpMap.put("MENA/ar", vodDfpItem.optString("/MENA/ar"));
            vodDfpMap.put("france", vodDfpItem.optString("/france"));
            vodDfpMap.put("USA/en", vodDfpItem.optString("/USA/en"));
            vodDfpMap.put("USA/esp", vodDfpItem.optString("/USA/esp"));
            vodDfpMap.put("australia", vodDfpItem.optString("/australia"));
            vodDfpMap.put("APAC/hong_kong", vodDfpItem.optString("APAC/hong_kong"));
            vodDfpMap.put("APAC/indonesia/id", vodDfpItem.optString("APAC/indonesia/id"));
            vodDfpMap.put("APAC/indonesia/en", vodDfpItem.optString("APAC/indonesia/en"));
            vodDfpMap.put("APAC/thailand/th", vodDfpItem.optString("APAC/thailand/th"));
            vodDfpMap.put("APAC/thailand/en", vodDfpItem.optString("APAC/thailand/en"));
            vodDfpMap.put("APAC/philippines", vodDfpItem.optString("APAC/philippines"));
            vodDfpMap.put("APAC/malaysia", vodDfpItem.optString("APAC/malaysia"));
            vodDfpMap.put("APAC/newzealand", vodDfpItem.optString("APAC/newzealand"));
        }
    }

    /**
     * Get dfp key for league
     */
    public String getKey(AppSettings.LEAGUES league) {
        String result = null;
        if (league != null) {
            // Compares the enum constant's name, for example FOOTBALL, with each sport entry
            // case-insensitively.
            final String sport = league.getSport().name();
            for (DfpKeySport dfpSport : dfpKeySports) {
                if (sport.equalsIgnoreCase(dfpSport.sport)) {
                    // Stops at the first matching sport; DfpKeySport.getKey returns the league tag
                    // or falls back to the sport tag.
                    result = dfpSport.getKey(league.initName);
                    break;
                }
            }
        }
        // Null when the league is null or no sport entry matches.
        return result;
    }

    /**
     * Null for any name not in screenKeys, including the connect constants above, and for every
     * name when "screens" was absent.
     */
    public String getKey(String screen) {
        final String result = screens.get(screen);
        return result;
    }
}
