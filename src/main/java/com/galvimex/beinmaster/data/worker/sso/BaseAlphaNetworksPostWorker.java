/*
 * Provides the shared POST pipeline for the service workers. start builds the URL from the base
 * URL and the subclass's service name and asks the subclass for form parameters. It posts them
 * with the content-type header, the identity key and any stored customer and device auth tokens.
 * The string form of parseJson reads the reply envelope, may log the device in again and retry
 * once, and stores renewed tokens in AccountHelper, which every worker shares. It then hands the
 * inner result object to the subclass's parseJson. Non-200 replies and service error codes are
 * reported to SupervisionWorker.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.HttpRequestHelper;
import com.foxykeep.datadroid.helpers.ApiResponse;
import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.base.BeInBasePostWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAlphaNetworksPostWorker extends BeInBasePostWorker {

    public static final String RESULT = "result";

    public static final String CODE = "code";

    public static final String MESSAGE = "message";

    public static final String CONTENT_TYPE = "Content-type";

    public static final String APPLICATION_X_WWW_FORM_URLENCODED = "application/x-www-form-urlencoded";

    public static final String HEADER = "X-AN-WebService-IdentityKey";

    public static final String CONSUMER_AUTH_TOKEN = "X-AN-WebService-CustomerAuthToken";

    public static final String DEVICE_AUTH_TOKEN = "X-AN-WebService-DeviceAuthToken";

    public static final String DEVICE_AUTH_TOKEN_JSON = "devicesAuthToken";

    public static final String STATUS = "status";

    public static final String ERROR = "error";

    public static final String LOGIN_REFRESH = "refresh";

    public static final String NEW_AUTH_TOKEN = "newAuthToken";

    public static final String MAX_DEVICE_REACHED = "Max device reached";

    public static final String POST_PARAMETERS = "postParameters : ";

    public static final String SEPARATOR = "; ";

    public static final String HEADERS = "headers : ";

    public static final String EQUALS = "=";

    public static final String HTTP_ERROR = "http error ";

    private static final String HIDDEN_VALUE = "***";

    public BaseAlphaNetworksPostWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle start(final Bundle params) {
        final String url = getUrl(params);
        List<NameValuePair> parameters = getParams(params);
        try {
            String jsonResult = getStringFromPostUrl(url, parameters, params);
            Bundle bundle = parseJson(jsonResult, params);
            if (bundle != null) {
                bundle.putString("json", jsonResult);
                return bundle;
            }
        } catch (CommunicationHelper.ApiException e) {
            // a failed request yields no result
        }
        return null;
    }

    public String getStringFromPostUrl(String url, List<NameValuePair> params, Bundle parameters)
            throws CommunicationHelper.ApiException {
        List<Header> headers = getHeaders();
        ApiResponse response = CommunicationHelper.execute(mContext, url, CommunicationHelper.REQUEST_TYPE.POST, headers,
                CommunicationHelper.createUrlEncodedEntity(params), null, null, true, true);
        // A non-200 code is only reported: the body is still read and returned, so parseJson
        // decides the outcome from whatever the server sent.
        if (response.responseCode != HttpsURLConnection.HTTP_OK) {
            callSupervisionService(SupervisionWorker.ServiceError.ALPHA_NETWORKS_UNREACHABLE, params, parameters,
                    headers, HTTP_ERROR + response.responseCode, 0, null);
        }
        return HttpRequestHelper.getResponseString(response, mContext, false);
    }

    /**
     * The content type and identity key are always sent, and the key comes from getWebServicesKey
     * so a subclass can swap it. Each token header is added only when its stored value is
     * non-empty, so a device with neither token sends just the first two headers.
     */
    protected List<Header> getHeaders() {
        List<Header> headers = new ArrayList<Header>();

        headers.add(new BasicHeader(CONTENT_TYPE, APPLICATION_X_WWW_FORM_URLENCODED));
        headers.add(new BasicHeader(HEADER, getWebServicesKey()));
        String authToken = AccountHelper.getAuthToken(mContext);
        if (!TextUtils.isEmpty(authToken)) {
            headers.add(new BasicHeader(CONSUMER_AUTH_TOKEN, authToken));
        }
        String deviceToken = AccountHelper.getDeviceAuthToken(mContext);
        if (!TextUtils.isEmpty(deviceToken)) {
            headers.add(new BasicHeader(DEVICE_AUTH_TOKEN, deviceToken));
        }
        return headers;
    }

    /**
     * Builds a summary such as "headers : Content-type=***; …postParameters : authToken=***; " and
     * starts a SupervisionWorker with the error type, the responseErrorCodeHeader text, the
     * service name taken from bundle and that summary.
     */
    protected void callSupervisionService(final SupervisionWorker.ServiceError errorType,
            final List<NameValuePair> params, final Bundle bundle, final List<Header> headers,
            final String responseErrorCodeHeader, final int responseErrorInfo, String responseText) {

        // Header and parameter values may hold keys, tokens or passwords, so only their names are reported
        StringBuilder builder = new StringBuilder();
        if (headers != null && headers.size() != 0) {
            builder.append(HEADERS);
            for (Header header : headers) {
                builder.append(header.getName()).append(EQUALS).append(HIDDEN_VALUE).append(SEPARATOR);
            }
        }
        if (params != null && params.size() != 0) {
            builder.append(POST_PARAMETERS);
            for (NameValuePair param : params) {
                builder.append(param.getName()).append(EQUALS).append(HIDDEN_VALUE).append(SEPARATOR);
            }
        }
        SupervisionWorker supervisionWorker = new SupervisionWorker(mContext);
        supervisionWorker.start(RequestManagerHelper.getSupervisionBundle(errorType, responseErrorCodeHeader,
                getServiceName(bundle), 0, responseErrorCodeHeader, builder.toString()));
    }

    @Override
    public Bundle parseJson(final String jsonString, Bundle bundle) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json != null) {
                // optBoolean gives false when status is missing, so a reply without it counts as
                // failed.
                boolean status = json.optBoolean(STATUS);
                JSONObject errorObj = json.optJSONObject(ERROR);
                if (errorObj != null) {
                    int errorCode = errorObj.optInt(CODE, 0);
                    String errorMessage = errorObj.optString(MESSAGE);
                    // Code -1 clears the stored auth token, so the retry below relies on the
                    // device token that LoginDeviceWorker sends.
                    boolean error = errorCode == -1;
                    if (error) {
                        AccountHelper.setAuthToken(mContext, null);
                    }
                    // The LOGIN_REFRESH flag allows a single retry per call. On the first error,
                    // if AccountHelper allows a refresh, LoginDeviceWorker runs with the flag set
                    // so its own error cannot start another refresh. The flag is then set on this
                    // bundle and start runs again, rebuilding the parameters and headers from the
                    // renewed tokens. A second error sees the flag and falls through to the else
                    // branch. The retry's result, possibly null, is returned as is.
                    boolean refresh = bundle.getBoolean(LOGIN_REFRESH);
                    if (!refresh && AccountHelper.canRefresh(mContext)) {
                        Bundle bun = new Bundle();
                        bun.putBoolean(LOGIN_REFRESH, true);
                        LoginDeviceWorker worker = new LoginDeviceWorker(mContext);
                        worker.start(bun);
                        bundle.putBoolean(LOGIN_REFRESH, true);
                        return start(bundle);
                    } else {
                        // The error message goes under ERROR_MESSAGE, translated by
                        // getTranslation, and the code goes under ERROR_CODE.
                        bundle.putString("ERROR_MESSAGE", getTranslation(mContext, errorMessage, errorCode));
                        bundle.putInt("ERROR_CODE", errorCode);
                        // Error codes -10 and -11 are not reported to the supervision service.
                        if (errorCode != -10 && errorCode != -11) {
                            callSupervisionService(SupervisionWorker.ServiceError.WS_UNDEFINED_ERROR,
                                    getParams(bundle), bundle, getHeaders(), "Webservice returns error code",
                                    errorCode, errorMessage);
                        }
                    }
                } else if (!status) {
                    String error = json.optString(ERROR);
                    if (!TextUtils.isEmpty(error)) {
                        bundle.putString("ERROR_MESSAGE", getTranslation(mContext, error, 0));
                    }
                }
                // The uppercase "RESULT" key holds the envelope status and is a different key from
                // the lowercase RESULT that subclasses fill. This line runs after the error
                // branches, so error replies also reach the subclass hook.
                bundle.putBoolean("RESULT", status);
                JSONObject resultObject = json.optJSONObject(RESULT);
                if (resultObject != null) {
                    // A new auth token replaces the stored one only when it is non-empty; the
                    // device token is stored the same way, and only in USA builds.
                    if (resultObject.has(NEW_AUTH_TOKEN)) {
                        String newAuth = resultObject.optString(NEW_AUTH_TOKEN);
                        if (!TextUtils.isEmpty(newAuth)) {
                            AccountHelper.setAuthToken(mContext, newAuth);
                        }
                    }
                    if (AppHelper.isUsa() && resultObject.has(DEVICE_AUTH_TOKEN_JSON)) {
                        String deviceToken = resultObject.optString(DEVICE_AUTH_TOKEN_JSON);
                        if (!TextUtils.isEmpty(deviceToken)) {
                            AccountHelper.setDeviceAuthToken(mContext, deviceToken);
                        }
                    }
                }
                // The subclass hook is called even when resultObject is null, and its return value
                // becomes the result of start.
                return parseJson(resultObject, bundle);
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and gives null, which start returns to its caller.
            Log.e(BaseAlphaNetworksPostWorker.class.getSimpleName(), "Error parse json", e);
        }
        return null;
    }

    /**
     * Only a case-insensitive match of "Max device reached" is swapped for the localized string;
     * any other message is returned unchanged.
     */
    private String getTranslation(Context context, String errorMessage, int errorCode) {
        String result = errorMessage;
        if (errorMessage.equalsIgnoreCase(MAX_DEVICE_REACHED)) {
            result = context.getString(AppResources.StringResources.error_max_devices_reached);
        }
        return result;
    }

    @Override
    public String getUrl(final Bundle bundle) {
        // The service name is appended to the base URL, so the login service is posted to the base
        // URL followed by "login".
        return getBaseUrl() + getServiceName(bundle);
    }

    protected String getBaseUrl() {
        String baseUrl = AppHelper.getBaseUrl();
        // The alpha_networks_api_url string resource is a format string that takes the AppHelper
        // base URL as its argument.
        return mContext.getString(AppResources.StringResources.alpha_networks_api_url, baseUrl);
    }

    protected String getWebServicesKey() {
        // Overridden by ChannelStreamWorker to send the stream API key instead.
        return AppHelper.getApiKey();
    }

    public abstract String getServiceName(Bundle params);

    public abstract Bundle parseJson(JSONObject object, Bundle params);

}
