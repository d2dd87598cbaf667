/*
 * Fetches the motorsport season schedule and keeps only race sessions. It uses feed type "MR6"
 * with the schedule season of the all-motorsports league, and stores a list of SeasonRace under
 * "result".
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.AppSettings.LEAGUES;
import com.galvimex.beinmaster.bo.opta.motorsports_results.SeasonRace;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetResultsMotorSportsWorker extends BeinBasePipelineSigningWorker {

    public GetResultsMotorSportsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        final ArrayList<SeasonRace> resultList = new ArrayList<SeasonRace>();
        try {
            final JSONObject json = new JSONObject(responseBody);
            // A missing "block" makes this throw. The catch below swallows it and leaves the
            // result empty.
            final JSONArray scheduleArray = json.optJSONObject("block").optJSONArray("schedule");
            if (null != scheduleArray) {
                for (int i = 0; i < scheduleArray.length(); i++) {
                    SeasonRace sr = new SeasonRace(scheduleArray.optJSONObject(i));
                    // Only race sessions are kept.
                    if (sr.isRace()) {
                        resultList.add(sr);
                    }
                }
            }
        } catch(Exception e) {}
        b.putParcelableArrayList("result", resultList);
        return b;
    }

    @Override
    protected String getSeasonId(Bundle bundle) {
        return String.valueOf(LEAGUES.ALL_MOTORSPORTS.getScheduleSeason(mContext));
    }

    @Override
    protected String getFeedType(Bundle bundle) {
        return "MR6";
    }
}
