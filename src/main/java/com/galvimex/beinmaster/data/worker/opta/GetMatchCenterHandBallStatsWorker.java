/*
 * Fetches one handball match's details with statistics from the same host as the handball match
 * list and parses the entire response into a MatchDetail parcelable under "result". The match id
 * is the long "ID" from the request bundle.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetMatchCenterHandBallStatsWorker extends BeInBaseJsonObjectWorker {
    /**
     * The placeholders take the host and then the match id; the query always carries
     * IncludeStats=true.
     */
    public static final String URL = "http://%s:6668/HB2015/GetMatchDetails?MatchID=%s&IncludeStats=true";

    public static final String SOCCER_FEED = "SoccerFeed";

    public GetMatchCenterHandBallStatsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            // The whole response object goes to MatchDetail; no key is unwrapped first, unlike in
            // the soccer workers.
            MatchDetail soccerFeed = new MatchDetail(jsonObject);
            if (soccerFeed != null) {
                bundle.putParcelable("result", soccerFeed);
            }
        } catch (Exception e) {
            // A constructor failure leaves the bundle without "result".
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        long mMatchId = bundle.getLong("ID");

        // A missing "ID" gives MatchID=0.
        return String.format(Locale.US, URL, GetMatchCenterHandBallMatchesWorker.getFeedAddress(), mMatchId);
    }
}
