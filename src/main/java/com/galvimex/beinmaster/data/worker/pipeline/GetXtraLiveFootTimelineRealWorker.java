package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.xtralive.TimeLine;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Fetches a football match timeline by Opta id. The id is the bundle's long "ID", formatted into
 * the URL. When present, the response's "timeline" object is wrapped in a TimeLine and stored as a
 * Parcelable under "result".
 */
public class GetXtraLiveFootTimelineRealWorker extends BeInSettingsBaseSigningWorker {
    public static final String URL = "%s/bein/1/matches/_/by_opta_id/%s/timeline";
    public static final String TIMELINE = "timeline";
    public static final String EN = "en";

    public GetXtraLiveFootTimelineRealWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        Log.i("ttttt", "timeline : " + responseBody);
        try {
            final JSONObject timelineObject = new JSONObject(responseBody).optJSONObject(TIMELINE);
            // With no "timeline" object, or on a parse error, no "result" key is set at all, so
            // callers must check for its absence.
            if (null != timelineObject) {
                final TimeLine result = new TimeLine(timelineObject);
                b.putParcelable("result", result);
            }
        } catch (Exception e) {
            Log.e(GetXtraLiveFootTimelineRealWorker.class.getSimpleName(), "Error parse json", e);
        }
        return b;
    }

    @Override
    public String getBaseUrl(Bundle b) {
        // A missing "ID" reads as 0 and gives "/by_opta_id/0/timeline".
        final long id = b.getLong("ID");
        String baseUrl = ((MelsazaApplication) mContext.getApplicationContext()).getInit().pipelineBaseUrl;
        String completeUrl = String.format(Locale.ENGLISH, URL, baseUrl, id);
        Log.i("zzz", "timeline url: "+ completeUrl);

        return completeUrl;
    }
}
