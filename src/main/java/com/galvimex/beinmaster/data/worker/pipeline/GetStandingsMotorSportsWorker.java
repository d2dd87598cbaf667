/*
 * Fetches motorsport driver or team standings. getFeedType maps the bundle's "STANDINGS_TYPE" to a
 * feed code, and parseJson turns each entry of "block.standings" into a Ranking under "result".
 * The season comes from the all-motorsports league's standings season.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.bo.opta.motorsports_results.Ranking;
import com.galvimex.beinmaster.api.RequestManagerHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStandingsMotorSportsWorker extends BeinBasePipelineSigningWorker {

    public static final String STANDINGS = "standings";
    public static final String BLOCK = "block";

    public GetStandingsMotorSportsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        final ArrayList<Ranking> resultList = new ArrayList<Ranking>();
        try {
            final JSONObject json = new JSONObject(responseBody);
            final JSONObject blockObj = json.optJSONObject(BLOCK);
            // Each level is checked for null, so a missing "block" or "standings" gives an empty
            // list instead of an exception.
            if (null != blockObj) {
                final JSONArray driversArray = blockObj.optJSONArray(STANDINGS);
                if (null != driversArray) {
                    for (int i = 0; i < driversArray.length(); i++) {
                        resultList.add(new Ranking(driversArray.optJSONObject(i)));
                    }
                }
            }
        } catch(Exception e) {}
        b.putParcelableArrayList("result", resultList);
        return b;
    }

    @Override
    protected String getSeasonId(Bundle bundle) {
        return String.valueOf(LEAGUES.ALL_MOTORSPORTS.getStandingSeason(mContext));
    }

    @Override
    protected String getFeedType(Bundle bundle) {
        // A missing "STANDINGS_TYPE" reads as 0 and matches whichever constant has ordinal 0. Any
        // ordinal other than DRIVERS or TEAMS returns null, which is then sent as the feed_type
        // value.
        if (bundle.getInt("STANDINGS_TYPE") == RequestManagerHelper.STANDINGS_TYPES.DRIVERS.ordinal()) return "MR4";
        else if (bundle.getInt("STANDINGS_TYPE") == RequestManagerHelper.STANDINGS_TYPES.TEAMS.ordinal()) return "MR5";
        return null;
    }
}
