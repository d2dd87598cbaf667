/*
 * Builds the pipeline address for one match from the configured base URL and the id in the extras.
 * The signing base worker sends the request and passes the body to parseJson. parseJson builds a
 * Match from the answer, using the device's live score region and the context.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.data.worker.pipeline.BeInSettingsBaseSigningWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the pipeline (signed, like the other pipeline workers) for one match by its opta id, given
 * as "ID"; the match of the answer's "match" object goes back under "result", none when the answer
 * holds no match.
 */
public class PipelineTestMatchWorker extends BeInSettingsBaseSigningWorker {
    /**
     * Filled with the settings' pipeline base URL and the opta id, in that order.
     */
    public static final String URL = "%s/bein/1/matches/_/by_opta_id/%s";
    public static final String MATCH = "match";

    public PipelineTestMatchWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle b) {
        // Bundle.getLong gives 0 when "ID" is missing, so the URL then asks for opta id 0.
        return String.format(Locale.ENGLISH, URL, settings.pipelineBaseUrl, b.getLong("ID"));
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        try {
            final JSONObject matchObject = new JSONObject(responseBody).optJSONObject(MATCH);
            // An answer without a "match" object returns the bundle with no result key.
            if (null != matchObject) {
                b.putParcelable("result", new Match(matchObject, AccountHelper.getRegionCode(mContext), mContext));
            }
        } catch (JSONException e) {
            // Unlike the other workers, a JSON error is logged and the bundle is still returned
            // rather than null.
            Log.e(PipelineTestMatchWorker.class.getSimpleName(), "Json parse error", e);
        }
        return b;
    }
}
