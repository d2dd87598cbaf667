/*
 * Fetches tennis rankings. It sends competition "1" or "2" for men or women and feed type "tab15",
 * with the all-tennis standings season. It parses the path "abelsoninfo_feed.rankings.ranking"
 * into a list of Ranking under "result".
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStandingsTennisWorker extends BeinBasePipelineSigningWorker {

    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";

    public static final String RANKINGS = "rankings";
    public static final String RANKING = "ranking";

    public GetStandingsTennisWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        final ArrayList<Ranking> resultList = new ArrayList<Ranking>();
        try {
            final JSONObject json = new JSONObject(responseBody);
            final JSONObject abelsonFeedObject = json.optJSONObject(ABELSONINFO_FEED);
            // Neither object level is null-checked, so a missing one throws NullPointerException,
            // which is logged below, and "result" is left empty.
            final JSONObject rankingsObject = abelsonFeedObject.optJSONObject(RANKINGS);
            final JSONArray rankingArray = rankingsObject.optJSONArray(RANKING);
            if (null != rankingArray) {
                for (int i = 0; i < rankingArray.length(); i++) {
                  resultList.add(new Ranking(rankingArray.optJSONObject(i)));
                }
            }
        } catch(Exception e) {
            Log.e(GetStandingsTennisWorker.class.getSimpleName(), "Parse json error", e);

        }

        b.putParcelableArrayList("result", resultList);
        return b;
    }

    @Override
    protected String getCompetition(Bundle bundle) {
        // A missing "isMen" counts as true, so the default is competition "1". Only an explicit
        // false gives "2".
        final boolean male = bundle.getBoolean("isMen", true);
        return String.valueOf((male ? 1 : 2));
    }

    @Override
    protected String getSeasonId(Bundle bundle) {
        return String.valueOf(LEAGUES.ALL_TENNIS.getStandingSeason(mContext));
    }

    @Override
    protected String getFeedType(Bundle bundle) {
        return "tab15";
    }
}
