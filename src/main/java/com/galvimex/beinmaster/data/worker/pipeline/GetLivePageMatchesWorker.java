/*
 * Fetches live-page matches from the pipeline and flattens them into one list of Match objects.
 * getBaseUrl builds the path from the bundle's "TYPE" and a region code. getParams always asks for
 * the team and competition ids to be resolved, and adds a competition filter only when one is
 * given. parseJson expects "matches" to hold arrays of match objects.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.FlavorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLivePageMatchesWorker extends BeInSettingsBaseSigningWorker {

    public static final String PARAMS = "?=";
    public static final String LEAGUE_ID_PARAM = "&=%s";
    public static final String STR_URL = "%s/bein/1/%s/%s";

    public GetLivePageMatchesWorker(Context context) {
        super(context);
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Asks the pipeline to resolve the home team, away team and competition ids referenced in
        // each match.
        params.add(new BasicNameValuePair("resolve_ref", "$.home_team_id,$.away_team_id,$.competition_id"));
        final String content =  bundle.getString("pipiline_id");
        // An absent or empty "pipiline_id" sends no competition filter, so matches from every
        // competition are requested.
        if (!TextUtils.isEmpty(content)) {
            params.add(new BasicNameValuePair("competition_id", content));
        }
        return params;
    }

    @Override
    public List<Header> getHeaders(String completeUrl, Bundle b, List<NameValuePair> params)
    {
        return super.getHeaders(completeUrl, b, params);
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        ArrayList<Match> result = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(responseBody);
            JSONArray matchesArray = json.optJSONArray("matches");
            if (matchesArray != null) {
                for (int i = 0; i < matchesArray.length(); i++) {
                    // Entries of "matches" that are not arrays are skipped, and the nested arrays
                    // are merged in order, so [[a,b],[c]] yields a, b, c.
                    JSONArray matchesArray2 = matchesArray.optJSONArray(i);
                    if (matchesArray2 != null)
                        for (int j = 0; j < matchesArray2.length(); j++) {
                            Match m = new Match(matchesArray2.optJSONObject((j)), AccountHelper.getRegionCode(mContext), mContext);
                            result.add(m);
                        }
                }
            }
        } catch (JSONException e) {
            // On a parse error, whatever was already collected is still stored.
            Log.e(GetLivePageMatchesWorker.class.getSimpleName(), "Parse json error", e);
        }

        // "result" is always set, as an empty list when the body has no "matches".
        b.putParcelableArrayList("result", result);
        return b;
    }

    @Override
    public String getBaseUrl(Bundle b) {
        final String type = b.getString("TYPE");
        String baseUrl = ((MelsazaApplication) mContext.getApplicationContext()).getInit().pipelineBaseUrl;
        String region = AccountHelper.getRegionCode(mContext);
        // For the listed regional flavors, a fixed region value from resources replaces the
        // account's region code. For example, with base B, TYPE "t" and region "r", the URL is
        // "B/bein/1/t/r".
        if(FlavorHelper.isMenaFirst() || FlavorHelper.isMenaSecond() || FlavorHelper.isMenaThird() || FlavorHelper.isMenaFourth() || FlavorHelper.isMenaFifth() || FlavorHelper.isMenaSixth()) {
            region = mContext.getResources().getString(AppResources.string.pref_region_val_mena);
        } else if(FlavorHelper.isUsRegion()) {
            region = mContext.getResources().getString(AppResources.string.pref_region_val_us);
        }
        return String.format(Locale.ENGLISH, STR_URL, baseUrl, type, region);
    }
}
