/*
 * Builds the request URL for one match's F2 preview feed and turns the downloaded JSON into a
 * MatchPreviews parcelable. getUrl reads the match id from the long "ID" in the request bundle and
 * combines it with the base URL and common parameters from the app's Settings. parseJson unwraps
 * the "MatchPreviews" object and stores the model under "result" in the bundle it was given.
 */
package com.galvimex.beinmaster.data.worker.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.data.worker.base.BeInBaseJsonObjectWorker;

import java.util.Locale;

import org.json.JSONObject;

@Deprecated
public class GetMatchCenterFootHistoryWorker extends BeInBaseJsonObjectWorker {

    /**
     * The first placeholder takes the configured feed base URL and the second takes the match id;
     * the common query parameters are appended afterwards.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F2&json";

    public static final String MATCH_PREVIEWS = "MatchPreviews";

    public GetMatchCenterFootHistoryWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle bundle) {
        try {
            // optJSONObject yields null when the key is absent, so such a response leaves the
            // bundle without a "result" instead of throwing.
            JSONObject matchPreviewsJson = jsonObject.optJSONObject(MATCH_PREVIEWS);
            if (matchPreviewsJson != null) {
                MatchPreviews historyResult = new MatchPreviews(matchPreviewsJson);
                bundle.putParcelable("result", historyResult);
            }
        } catch (Exception e) {
            // Any exception from MatchPreviews is logged and swallowed, and the bundle is returned
            // as it is, possibly without "result".
            Log.e(GetMatchCenterFootHistoryWorker.class.getSimpleName(), "Error parse json", e);
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // getLong returns 0 when "ID" is missing, so the URL then carries game_id=0.
        long matchId = bundle.getLong("ID");
        // The application context must be a MelsazaApplication, otherwise this cast throws.
        Settings config = ((MelsazaApplication) mContext.getApplicationContext()).getInit();
        // For example, base B and id 42 give B/?game_id=42&feed_type=F2&json, followed by whatever
        // getOptaParams returns for the same Settings.
        return new StringBuilder()
                .append(String.format(Locale.US, URL, config.optaBaseUrl, matchId))
                .append(AppSettings.getOptaParams(config))
                .toString();
    }
}
