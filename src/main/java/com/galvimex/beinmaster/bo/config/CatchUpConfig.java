/*
 * Reads catch-up category ids for France and Mena from a config JSON object and returns them
 * according to the current region. France provides only a sport id. Mena provides sport, movies,
 * series and entertainment ids. Each getter asks AppHelper for the region on every call and
 * returns null for regions without data, so callers must null-check.
 */
package com.galvimex.beinmaster.bo.config;

import androidx.annotation.Nullable;

import com.galvimex.beinmaster.helpers.AppHelper;

import org.json.JSONObject;

public class CatchUpConfig {

    private static final String MOVIES = "movies";
    private static final String SERIES = "series";
    private static final String ENTERTAIMENT = "entertainment";
    private static final String FRANCE = "fr";
    private static final String MENA = "mena";
    private static final String SPORT = "sport";

    /**
     * These fields stay null when their region section is absent from the JSON, and they are never
     * changed after the constructor.
     */
    private String frSportId;
    private String menaSportId;

    //mena
    private String menaMoviesId;
    private String menaSeriesId;
    private String entertainment;

    public CatchUpConfig(JSONObject json) {
        if (json.has(FRANCE)) {
            frSportId = json.optJSONObject(FRANCE).optString(SPORT);
        }
        if (json.has(MENA)) {
            // Inside a present Mena section, a missing key gives an empty string from optString
            // rather than null, so callers can see either value.
            menaSportId = json.optJSONObject(MENA).optString(SPORT);
            menaMoviesId = json.optJSONObject(MENA).optString(MOVIES);
            menaSeriesId = json.optJSONObject(MENA).optString(SERIES);
            entertainment = json.optJSONObject(MENA).optString(ENTERTAIMENT);
        }
    }

    @Nullable
    public String getEntertainment() {
        if (AppHelper.isMena()) {
            return entertainment;
        } else {
            return null;
        }
    }

    @Nullable
    public String getMoviesId() {
        if (AppHelper.isMena()) {
            return menaMoviesId;
        } else {
            return null;
        }
    }

    @Nullable
    public String getSeriesId() {
        if (AppHelper.isMena()) {
            return menaSeriesId;
        } else {
            return null;
        }
    }

    @Nullable
    public String getSportId() {
        // France is tested before Mena, so if both flags were true the French sport id would win.
        if (AppHelper.isFrance()) {
            return frSportId;
        } else if (AppHelper.isMena()) {
            return menaSportId;
        } else {
            return null;
        }
    }
}
