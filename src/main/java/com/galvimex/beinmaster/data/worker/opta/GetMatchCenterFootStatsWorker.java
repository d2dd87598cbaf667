/*
 * Fetches one match's F9 statistics feed and parses it into a SoccerFeed parcelable stored under
 * "result". getUrl joins the match id from "ID" with the configured base URL and common
 * parameters. parseJson unwraps "SoccerFeed" and, unlike the preview parser, passes the context to
 * the model as well.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetMatchCenterFootStatsWorker extends BeInBaseJsonObjectWorker {
    public static final String URL = "%s/?game_id=%s&feed_type=F9&json";

    public static final String SOCCER_FEED = "SoccerFeed";

    public GetMatchCenterFootStatsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            // When the key is missing, the result is null and "result" is not set; exceptions from
            // the SoccerFeed constructor are only logged.
            JSONObject soccerFeedJson = jsonObject.optJSONObject(SOCCER_FEED);
            if (soccerFeedJson != null) {
                SoccerFeed soccerFeed = new SoccerFeed(mContext, soccerFeedJson);
                bundle.putParcelable("result", soccerFeed);
            }
        } catch (Exception e) {
            Log.e(GetMatchCenterFootStatsWorker.class.getSimpleName(), "Parse json error", e);
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // Defaults to 0 when the request bundle has no "ID".
        long mMatchId = bundle.getLong("ID");
        // Requires the application context to be a MelsazaApplication.
        Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        // Locale.US keeps the digits of the id in ASCII on any device locale; for example, id 7
        // gives B/?game_id=7&feed_type=F9&json plus the common parameters.
        return new StringBuilder()
                .append(String.format(Locale.US, URL, config.optaBaseUrl, mMatchId))
                .append(AppSettings.getOptaParams(config))
                .toString();
    }
}
