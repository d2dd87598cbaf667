/*
 * Fetches the live streams of a match by Opta id. Before parsing it starts a GetAkamaiTime worker,
 * then collects each entry of the streams array into a LiveStream list under "result". The array
 * sits inside "livestreams", under a key supplied by ApiKeys.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.xtralive.LiveStream;
import com.galvimex.beinmaster.data.worker.GetAkamaiTime;
import com.galvimex.beinmaster.helpers.ApiKeys;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetXtraLiveStreamsWorker extends BeInSettingsBaseSigningWorker {
    public static final String URL = "%s/bein/1/matches/_/by_opta_id/%s/livestreams";

    public GetXtraLiveStreamsWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle b) {
        // A missing "ID" reads as 0.
        final long id = b.getLong("ID");
        String baseUrl = ((MelsazaApplication) mContext.getApplicationContext()).getInit().pipelineBaseUrl;
        String completeUrl = String.format(Locale.ENGLISH, URL, baseUrl, id);
        return completeUrl;
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        // This runs on every parse, with its own empty bundle, and does not depend on the
        // response.
        new GetAkamaiTime(mContext).start(new Bundle());
        // A null bundle is replaced, so a non-null bundle is always returned.
        if (null == b) b = new Bundle();
        final ArrayList<LiveStream> resultList = new ArrayList<LiveStream>();
        try {
            final JSONObject liveStreamsObject = new JSONObject(responseBody).optJSONObject("livestreams");
            if (null != liveStreamsObject) {
                // The array key comes from ApiKeys instead of a constant, so the parsed field
                // follows whatever that helper returns.
                final JSONArray streamsArray = liveStreamsObject.optJSONArray(ApiKeys.getStreamsKey());
                if (null != streamsArray) {
                    for (int i = 0; i < streamsArray.length(); i++) {
                        resultList.add(new LiveStream(streamsArray.optJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(GetXtraLiveStreamsWorker.class.getSimpleName(), "Json parse error", e);
        }
        // "result" is always set. It is empty when "livestreams" or the array is missing, and
        // holds the streams parsed so far after a parse error.
        b.putParcelableArrayList("result", resultList);
        return b;
    }
}
