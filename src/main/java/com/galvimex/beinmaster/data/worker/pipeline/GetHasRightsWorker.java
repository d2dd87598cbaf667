/*
 * Asks the pipeline about a set of matches by id. The match ids are joined into the URL, and a
 * signature of that URL is appended to it. The headers are built over the same URL.
 */
package com.galvimex.beinmaster.data.worker.pipeline;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.signing.RequestSigner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public class GetHasRightsWorker extends BeInSettingsBaseSigningWorker {
    public static final String URL = "%s/bein/1/matches/_/by_id?match_ids=%s";

    public GetHasRightsWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle b) {
        final ArrayList<String> matches_id = b.getStringArrayList("matches_id");
        String baseUrl = ((MelsazaApplication) mContext.getApplicationContext()).getInit().pipelineBaseUrl;
        // Arrays.toString gives "[12, 34]", and stripping the brackets and spaces leaves "12,34".
        // The bundle must hold "matches_id", because a null list throws here.
        String matchesJoined = Arrays.toString(matches_id.toArray()).replace("[","").replace("]", "").replace(" ","");
        String completeUrl = String.format(Locale.ENGLISH, URL, baseUrl, matchesJoined);
        // the signature covers the URL without the client id and signature parameters
        return completeUrl + "&api_client_id=" + getClientId() + "&api_sig="
                + RequestSigner.sign(completeUrl, null, getClientId(), getSecretKey(b));
    }

    @Override
    public Bundle parseJson(String responseBody, Bundle b) {
        // The response is only logged, and the bundle comes back unchanged.
        Log.i("ttttt", "timeline : " + responseBody);
        return b;
    }

    @Override
    public List<Header> getHeaders(String completeUrl, Bundle b, List<NameValuePair> params)
    {
        // Everything from the first "&" on is dropped, so
        // ".../by_id?match_ids=12,34&api_client_id=...&api_sig=..." becomes the URL that was
        // signed.
        String urlPart = completeUrl.split("&")[0];
        return RequestSigner.buildHeaders(urlPart, params, getClientId(), getSecretKey(b));
    }

}
