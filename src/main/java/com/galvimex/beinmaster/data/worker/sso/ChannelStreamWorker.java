/*
 * Requests the stream for one channel. It posts the auth token, the "channelId" entry of the
 * request bundle and a language id, then wraps the result as a ChannelStream under RESULT. The
 * identity header carries the stream API key rather than the default key. In USA builds, getParams
 * first runs SyncTveUsaWorker with the Adobe Pass resources stored in AccountHelper, so that sync
 * happens before each stream request is posted.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.beinmaster.bo.ssofr.ChannelStream;
import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.sso.us.SyncTveUsaWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChannelStreamWorker extends BaseAlphaNetworksPostWorker {

    public static final String CHANNELSTREAM = "channelStream";

    public static final String AUTH_TOKEN = "authToken";

    public static final String ID_CHANNEL = "idChannel";

    public static final String LANGUAGE_ID = "languageId";

    public ChannelStreamWorker(final Context context) {
        super(context);
    }

    @Override
    public String getServiceName(final Bundle params) {
        return CHANNELSTREAM;
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle oldBundle) {
        if (json != null) {
            oldBundle.putParcelable(RESULT, new ChannelStream(json));
        }
        return oldBundle;
    }

    @Override
    public List<NameValuePair> getParams(final Bundle params) {
        // getParams runs again when the base class retries after a login refresh, so in USA builds
        // the sync is repeated on that path too.
        if (AppHelper.isUsa()) {

            ArrayList<AdobePassResource> resources = AccountHelper.getAdobePassResources(mContext);
            SyncTveUsaWorker tveUsaWorker = new SyncTveUsaWorker(mContext);
            tveUsaWorker.start(RequestManagerHelper.getSyncTveUsaBundle(resources));
        }

        List<NameValuePair> parameters = new ArrayList<NameValuePair>();

        String channelId = params.getString("channelId");

        parameters.add(new BasicNameValuePair(AUTH_TOKEN, AccountHelper.getAuthToken(mContext)));
        parameters.add(new BasicNameValuePair(ID_CHANNEL, channelId));
        // Only two language ids are used here: "fre" for French and "eng" for everything else.
        if (AppHelper.isFrenchLanguage()) {
            parameters.add(new BasicNameValuePair(LANGUAGE_ID, "fre"));
        } else {
            parameters.add(new BasicNameValuePair(LANGUAGE_ID, "eng"));
        }

        return parameters;
    }

    @Override
    protected String getWebServicesKey() {
        return AppHelper.getStreamApiKey();
    }
}
