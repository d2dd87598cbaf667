/*
 * Reports a client-side error to a supervision endpoint by posting a JSON body, then hands back
 * the caller's own bundle. start reads an error index and optional web-service details from the
 * bundle. It adds device facts: IP address, active network type, stored device UUID and the
 * service id resource. It posts the JSON to the URL from getUrl with the headers from getHeaders.
 * The response text is stored under json in the bundle that parseJson returns, and any exception
 * along the way is logged and yields null.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.util.NetworkUtils;
import com.galvimex.beinmaster.data.worker.base.BeInBasePostWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class SupervisionWorker extends BeInBasePostWorker {

    /**
     * JSON keys of the supervision body built in start.
     */
    public static final String ERRORCODE = "errorCode";
    public static final String ERRORSTRING = "errorString";
    public static final String WEBSERVICEERRORCODE = "webserviceErrorCode";
    public static final String WEBSERVICEDOWN = "webserviceDown";
    public static final String WEBSERVICEERRORSTRING = "webserviceErrorString";
    public static final String WEBSERVICECONTEXT = "webserviceContext";
    public static final String IPADDRESS = "ipAddress";
    public static final String BEARER = "bearer";
    public static final String DEVICEIDENTIFIER = "deviceIdentifier";
    public static final String SERVICEIDENTIFIER = "serviceIdentifier";
    public static final String DEVICETYPE = "deviceType";

    /**
     * Header name, media type and body charset used for the posted request.
     */
    public static final String CONTENT_TYPE = "Content-type";
    public static final String APPLICATION_JSON = "application/json";
    public static final String UTF_8 = "UTF-8";

    public SupervisionWorker(Context context) {
        super(context);
    }

    /**
     * Builds and posts the body in one pass, so getParams plays no part in the payload; its null
     * result is only passed through to getHeaders, which ignores it.
     */
    @Override
    public Bundle start(Bundle bundle) {
        try {
            final String url = getUrl(bundle);
            // ERROR_CODE holds an enum ordinal, not the code sent to the server: 2 selects
            // CONFIGURE_FILE, which sends errorCode 20. An index outside 0..8 throws, and the
            // catch below turns that into a null result.
            final int errorCodeId = bundle.getInt("ERROR_CODE");
            final String webserviceDown = bundle.getString("webserviceDown");
            // 0 is the default for a missing key and is read as no code, so a code of 0 is never
            // written to the body.
            final int webserviceErrorCode = bundle.getInt("webserviceError", 0);
            final String webserviceContext = bundle.getString("webserviceContext");
            final String webserviceErrorString = bundle.getString("webserviceErrorString");

            final JSONObject jsonObject = new JSONObject();

            jsonObject.put(DEVICETYPE, 2);
            jsonObject.put(ERRORCODE, ServiceError.values()[errorCodeId].code);
            jsonObject.put(ERRORSTRING, ServiceError.values()[errorCodeId].mErrorString);
            // Each optional detail is written only when present, so absent fields are left out of
            // the body rather than sent empty.
            if (!TextUtils.isEmpty(webserviceDown)) {
                jsonObject.put(WEBSERVICEDOWN, webserviceDown);
            }
            if (webserviceErrorCode != 0) {
                jsonObject.put(WEBSERVICEERRORCODE, webserviceErrorCode);
            }
            if (!TextUtils.isEmpty(webserviceErrorString)) {
                jsonObject.put(WEBSERVICEERRORSTRING, webserviceErrorString);
            }
            if (!TextUtils.isEmpty(webserviceContext)) {
                jsonObject.put(WEBSERVICECONTEXT, webserviceContext);
            }

            String ip = NetworkUtils.getIPAddress(true);
            jsonObject.put(IPADDRESS, ip);

            // The bearer is the type name of the active network as reported by
            // ConnectivityManager, such as WIFI or MOBILE.
            final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                jsonObject.put(BEARER, activeNetwork.getTypeName());
            } else {
                // Android's JSONObject treats a null value as removal, so with no active network
                // the bearer key is simply absent.
                jsonObject.put(BEARER, null);
            }
            jsonObject.put(DEVICEIDENTIFIER, AccountHelper.getUUID(mContext));
            jsonObject.put(SERVICEIDENTIFIER, mContext.getResources().getInteger(AppResources.IntegerResources.service_id));

            final String strData = jsonObject.toString();

            // Only a JSON Content-type header is added, and the body goes as a UTF-8 string
            // entity.
            final List<Header> headers = getHeaders(url, bundle, getParams(bundle));
            final StringEntity entity = new StringEntity(strData, UTF_8);
            String result = null;


            // Sends the request with the method from getRequestType; the returned string is kept
            // as the raw response.
            result = com.foxykeep.datadroid.helpers.HttpRequestHelper.executeForString(mContext, url, getRequestType(), headers, entity);


            // parseJson ignores the response and returns the caller's bundle, so the raw text is
            // attached to that same bundle under json.
            final Bundle resultBundle = parseJson(result, bundle);
            if (resultBundle != null) {
                resultBundle.putString("json", result);
            }
            return resultBundle;
        } catch (Exception e) {
            Log.e(SupervisionWorker.class.getSimpleName(), "Error parse json", e);
        }
        return null;
    }

    @Override
    public Bundle parseJson(String jsonResult, Bundle parameters) {
        return parameters;
    }

    @Override
    public String getUrl(Bundle parameters) {
        return mContext.getString(AppResources.StringResources.alpha_networks_supervision_url);
    }

    /**
     * No form parameters: the payload is the JSON body built in start.
     */
    @Override
    public List<NameValuePair> getParams(Bundle parameters) {
        return null;
    }

    /**
     * Ignores the url, bundle and pairs and returns a fresh list holding a single JSON
     * content-type header.
     */
    @Override
    public List<Header> getHeaders(String url, Bundle params, List<NameValuePair> nameValuePairs ) {
        final ArrayList<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader(CONTENT_TYPE, APPLICATION_JSON));
        return headers;
    }

    /**
     * Error kinds reported in errorCode and errorString; callers pass the ordinal, and code is
     * what the server receives. WS_UNDEFINED_ERROR and WEBSERVICE_UNDEFINED_ERROR both send code
     * 3, so only errorString tells them apart.
     */
    public static enum ServiceError {
        ALPHA_NETWORKS_UNREACHABLE(1, "ALPHA_NETWORKS_UNREACHABLE"),
        WS_UNDEFINED_ERROR(3, "WS_UNDEFINED_ERROR"),
        CONFIGURE_FILE(20, "CONFIGURE_FILE"),
        LOCALIZED_FILE(21, "LOCALIZED_FILE"),
        WEBSERVICE_UNDEFINED_ERROR(3, "WEBSERVICE_UNDEFINED_ERROR"),
        DRM_SERVER_ERROR(4, "DRM_SERVER_ERROR"),
        DRM_ERROR(5, "DRM_ERROR"),
        STREAMING_ERROR(6, "STREAMING_ERROR"),
        OTHER_ERROR(7, "OTHER_ERROR");

        public int code;
        public String mErrorString;

        private ServiceError(int errorCode, String errorString) {
            code = errorCode;
            mErrorString = errorString;
        }
    }
}
