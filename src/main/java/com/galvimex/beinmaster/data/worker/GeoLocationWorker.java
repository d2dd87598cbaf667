/*
 * Resolves the device's region through one GET request. getUrl builds the address from the base
 * URL resource, and the base worker passes the answer's body and status to parseJson. parseJson
 * turns the body into a region name, using the same bundle as the result.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.init.InitRxParser;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;

import java.net.HttpURLConnection;

/**
 * Asks the content API where the device is ("/region" on the host of smile_base_url, as
 * InitApiManager.getRegion does) and returns, under "result", the name of the Regions constant
 * that the answer's "region" field stands for (OTHERS for an unknown one). An answer with an error
 * status gives no result.
 */
public class GeoLocationWorker extends BeInBaseWorker {

    public static final String RESULT = "result";
    private static final String PATH = "/region";

    public GeoLocationWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle extras) {
        final Uri base = Uri.parse(mContext.getString(R.string.smile_base_url));
        // Only the scheme and authority of the base are kept, so its path and query are dropped
        // and "/region" always sits at the root of the host.
        return base.getScheme() + "://" + base.getEncodedAuthority() + PATH;
    }

    @Override
    public Bundle parseJson(String jsonResponse, Bundle extras) {
        final int code = extras.getInt(RESPONSE_CODE);
        // Any status outside 200–299 gives null; for example, 301 and 404 both end here.
        if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
            return null;
        }
        try {
            // Any parse failure is logged and gives null rather than a bundle without a result.
            extras.putString(RESULT, InitRxParser.PARSE_REGION.apply(jsonResponse));
        } catch (Exception e) {
            Log.e(TAG, "Region parse error", e);
            return null;
        }
        return extras;
    }
}
