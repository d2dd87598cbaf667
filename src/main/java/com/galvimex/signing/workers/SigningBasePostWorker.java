/*
 * Specialises the signing worker for POST: it reports POST as the request type, puts the
 * parameters in the body, and uses the bare base URL. When no entity is supplied, request builds a
 * URL-encoded body from params before delegating to the parent, so subclasses that set only params
 * still send them.
 */
package com.galvimex.signing.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.ApiResponse;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public abstract class SigningBasePostWorker extends SigningBaseWorker {

    public SigningBasePostWorker(Context context) {
        super(context);
    }

    @Override
    protected CommunicationHelper.REQUEST_TYPE getRequestType() {
        return CommunicationHelper.REQUEST_TYPE.POST;
    }

    @Override
    protected ApiResponse request(String url, CommunicationHelper.REQUEST_TYPE requestType, List<Header> headers,
            List<NameValuePair> params, HttpEntity entity, boolean storeCache)
            throws CommunicationHelper.ApiException {
        // A caller-supplied entity takes precedence over the params; the params are still passed
        // to the parent alongside it.
        return super.request(url, requestType, headers, params,
                entity == null ? CommunicationHelper.createUrlEncodedEntity(params) : entity, storeCache);
    }

    @Override
    public String getUrl(Bundle bundle) {
        // Replaces the parent's query-string building, so the URL carries no parameters for this
        // request type.
        return getBaseUrl(bundle);
    }
}
