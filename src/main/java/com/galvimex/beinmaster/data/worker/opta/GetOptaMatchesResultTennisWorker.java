/*
 * Fetches one tennis match's result feed and returns the match object as a raw JSON string under
 * "result", not as a parsed model. The match id is read as a String under "MATCH_ID".
 * GetOptaResultsRoundTennisWorker runs one of these per match and parses the string itself.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetOptaMatchesResultTennisWorker extends BeInBaseWorker {

    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";
    public static final String TOURNAMENT = "tournament";
    public static final String COMPETITION = "competition";
    public static final String ROUND = "round";
    public static final String MATCH = "match";

    /**
     * The single placeholder takes the match id.
     */
    private String URL = "http://omo.akamai.opta.net/?feed_type=TAB7&game_id=%s&user=demo_user&psw=YOUR_PASSWORD&json";

    public GetOptaMatchesResultTennisWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle data) {
        String matchId = data.getString("MATCH_ID");
        // A missing "MATCH_ID" is formatted as the text "null".
        return String.format(Locale.US, URL, matchId);
    }

    @Override
    public Bundle parseJson(String json, Bundle extras) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject optJSONObject = jsonObject.optJSONObject(ABELSONINFO_FEED);
            // The path runs abelsoninfo_feed, tournament, competition, round, match. getJSONObject
            // throws JSONException when tournament is missing, which is logged and leaves no
            // "result"; the deeper levels are read with optJSONObject.
            extras.putString("result", optJSONObject.getJSONObject(TOURNAMENT).optJSONObject(COMPETITION).optJSONObject(ROUND).optJSONObject(MATCH).toString());
        } catch (JSONException e) {
            Log.e(GetOptaMatchesResultTennisWorker.class.getSimpleName(), "Parse json error", e);
        }
        return extras;
    }

}
