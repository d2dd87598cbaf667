/*
 * Base worker that builds request URLs and signs requests. getUrl appends the params from
 * getParams to getBaseUrl as an encoded query string. getHeaders hands the URL, params, a client
 * id read from string resources and the subclass's secret key to RequestSigner. After parsing, the
 * raw response is checked for a session error and the result bundle is flagged. Subclasses must
 * supply getSecretKey.
 */
package com.galvimex.signing.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.signing.RequestSigner;
import com.galvimex.signing.SigningResources;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public abstract class SigningBaseWorker extends BaseWorker {

    public static final String AND = "&";
    public static final String EQUALS = "=";
    public static final String QUESTION_MARK = "?";

    @Override
    protected Bundle addResultAfterParsing(Bundle resultBundle, String resultString) {
        // When handleSessionError reports true, IS_LOGGED_OUT is set to true; otherwise the key is
        // left absent, so readers should treat a missing key as false.
        boolean result = CommunicationHelper.handleSessionError(mContext, resultString);
        if (result) {
            resultBundle.putBoolean("IS_LOGGED_OUT", result);
        }

        return resultBundle;
    }

    public SigningBaseWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle bundle) {
        // Stays null when getParams returns null, which makes the method return the bare base URL.
        String getParamsString = null;
        List<NameValuePair> params = getParams(bundle);
        if (params != null) {
            // Params a=1 and b=2 build ?a=1&b=2&, and cutting the last character gives ?a=1&b=2.
            getParamsString = QUESTION_MARK;
            for (NameValuePair param : params) {
                try {
                    getParamsString += param.getName();
                    getParamsString += EQUALS;
                    getParamsString += RequestSigner.encodeValue(param.getValue());
                    getParamsString += AND;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // drop the trailing separator
            getParamsString = getParamsString.substring(0, getParamsString.length() - 1);
        }

        // An empty params list leaves just ?, which the trim reduces to an empty string, so the
        // base URL is returned with no question mark.
        return !TextUtils.isEmpty(getParamsString)
                ? getBaseUrl(bundle) + getParamsString : getBaseUrl(bundle);
    }

    public String getClientId() {
        // Read from the app's string resources on each call.
        return mContext.getString(SigningResources.StringResources.nsapi_client_id);
    }

    @Override
    public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
        // Signing headers are derived from the url and params passed in, the resource client id
        // and the secret key chosen for this bundle.
        return RequestSigner.signRequest(url, params, getClientId(), getSecretKey(bundle));
    }

    /**
     * Lets each subclass pick the signing key from the request's bundle.
     */
    public abstract String getSecretKey(Bundle bundle);
}
