/*
 * Fetches a tennis competition's results for one season and parses tournament.competition into a
 * TennisCompetition parcelable under "result". The season and competition ids are Strings read
 * from "SEASON" and "categoryId" in the request bundle.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.opta.tennis_results.TennisCompetition;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class GetOptaResultsTennisWorker extends BeInBaseWorker {
    public static final String TOURNAMENT = "tournament";
    public static final String COMPETITION = "competition";

    /**
     * The placeholders take the season id and then the competition id.
     */
    private String URL = "http://omo.akamai.opta.net/competition.php?season_id=%s&competition=%s&feed_type=tab2&psw=YOUR_PASSWORD&user=demo_user&json";

    public GetOptaResultsTennisWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle data) {
        String season = data.getString("SEASON");
        String categoryId = data.getString("categoryId");
        // Missing keys are formatted as the text "null".
        return String.format(Locale.US, URL, season, categoryId);
    }

    @Override
    public Bundle parseJson(String json, Bundle extras) {
        TennisCompetition results = null;
        try {
            // getJSONObject throws JSONException when tournament or competition is absent; that is
            // logged, results stays null, and the bundle is returned without "result".
            results = new TennisCompetition(new JSONObject(json).getJSONObject(TOURNAMENT).getJSONObject(COMPETITION));
        } catch (JSONException e) {
            Log.e(GetOptaResultsTennisWorker.class.getSimpleName(), "Json parse error", e);
        }
        if (results != null) {
            extras.putParcelable("result", results);
        }
        return extras;
    }
}
