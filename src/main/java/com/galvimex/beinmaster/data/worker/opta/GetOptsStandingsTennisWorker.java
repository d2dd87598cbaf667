/*
 * Fetches a tennis rankings table and turns each entry of abelsoninfo_feed.rankings.ranking into a
 * Ranking, stored as a list under "result". The season comes from the ALL_TENNIS league settings,
 * and the competition is 1 or 2 depending on the "isMen" flag. The base URL and common parameters
 * come from the app's Settings.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.opta.tab15.Ranking;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class GetOptsStandingsTennisWorker extends BeInBaseJsonObjectWorker {
    public static final String URL = "%s/competition.php?season_id=%s&competition=%s&feed_type=TAB15&json";

    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";
    public static final String RANKINGS = "rankings";
    public static final String RANKING = "ranking";

    public GetOptsStandingsTennisWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        ArrayList<Ranking> results = new ArrayList<Ranking>();
        // Nothing is caught in this method, so an exception from this chain or from the Ranking
        // constructor reaches the caller; a missing ranking array only leaves the list empty.
        JSONArray temp = jsonObject.optJSONObject(ABELSONINFO_FEED).optJSONObject(RANKINGS).optJSONArray(RANKING);
        if (temp != null) {
            for (int i = 0; i < temp.length(); i++) {
                // optJSONObject returns null for an entry that is not an object, and that null is
                // passed to Ranking as it is.
                results.add(new Ranking(temp.optJSONObject(i)));
            }
        }

        // An empty list is still stored, so "result" is always present after a normal return.
        bundle.putParcelableArrayList("result", results);

        return bundle;
    }


    @Override
    public String getUrl(Bundle bundle) {
        // Defaults to true, so a bundle without the flag requests competition 1, and false
        // requests 2.
        boolean isMen = bundle.getBoolean("isMen", true);

        Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        // For example, season S with isMen false gives
        // B/competition.php?season_id=S&competition=2&feed_type=TAB15&json, followed by the common
        // parameters.
        return new StringBuilder()
                .append(String.format(Locale.US, URL, config.optaBaseUrl, AppSettings.LEAGUES.ALL_TENNIS.getStandingSeason(mContext), isMen ? 1 : 2))
                .append(AppSettings.getOptaParams(config))
                .toString();
    }
}
