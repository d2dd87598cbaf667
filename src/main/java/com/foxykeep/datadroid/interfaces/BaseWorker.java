/*
 * Drives a single HTTP call: start asks the subclass for its URL, parameters, headers and body,
 * sends the request, and passes the response text to parseJson. The hooks run in a fixed order
 * within start, so getHeaders and getEntity can build on the params returned by getParams;
 * getHeaders receives the base URL rather than the full one. Every failure, whether an exception
 * or a null parse result, reaches the caller as a null Bundle. A success returns the parsed Bundle
 * with the raw JSON added under the key json.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.R;
import com.foxykeep.datadroid.helpers.ApiResponse;
import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;
import com.foxykeep.datadroid.helpers.HttpRequestHelper;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

abstract public class BaseWorker implements Worker {

    public static final String TAG = "BaseWorker";
    
    /**
     * Key under which start stores the HTTP status in extras before parsing, so parseJson can
     * branch on it.
     */
    public static final String RESPONSE_CODE = "WORKER_RESPONSE_CODE";

    protected Context mContext;

    public BaseWorker(final Context context) {
        mContext = context;
    }

    @Override
    public Bundle start(Bundle extras) {
        // Logging is controlled by a library boolean resource and is written at error level.
        boolean enableLog = mContext.getResources().getBoolean(R.bool.datadroid_enable_logs);
        if (enableLog) {
            Log.e(TAG, "start " + getClass().getSimpleName());
        }
        Bundle bundle = null;
        try {
            String url = getUrl(extras);
            if (enableLog) {
                Log.e(TAG, "url " + url);
            }
            
            // Falls back to the full URL when no base URL is given; the base URL is used only for
            // getHeaders, never for the request itself.
            String baseUrl = getBaseUrl(extras);
            if (TextUtils.isEmpty(baseUrl)) {
            	baseUrl = url;
            }
            
            REQUEST_TYPE requestType = getRequestType();
            
            List<NameValuePair> params = getParams(extras);
            
            List<Header> headers = getHeaders(baseUrl, extras, params);
            HttpEntity entity = getEntity(extras, params);
            
            boolean useSocketFactory = useSocketFactory(extras);
            
            if (enableLog && (headers != null && headers.size() != 0)) {
                for (Header header : headers) {
                    Log.e(TAG, "Header " + header.getName() + " : " + header.getValue());
                }
            }
            
            ApiResponse response = request(url, requestType, headers, params, entity, useSocketFactory);
            
            // extras may be null from the caller, so a fresh Bundle is created to carry the
            // response code into parseJson.
            if (extras == null) {
                extras = new Bundle();
            }
            
            extras.putInt(RESPONSE_CODE, response.responseCode);
            bundle = parseJson(response.responseMessage, extras);
            
            if (enableLog) {
                Log.e(TAG, "response " + response.responseCode + " " + response.responseMessage);
            }
            
            // The raw response is stored under json, and addResultAfterParsing may add more
            // entries; its return value is ignored, so it must modify the bundle it receives.
            if (bundle != null) {
            	bundle.putString("json", response.responseMessage);
                // for override to do some process after parsing
                addResultAfterParsing(bundle, response.responseMessage);
            } else {
                return null;
            }
            
        } catch (Exception e) {
            // Any exception, including ApiException from the network layer, ends in a logged
            // message and a null result; the finally block still logs completion.
            Log.e(TAG, "finishing " + e.getMessage());
            return null;
        } finally {
            if (enableLog) {
                Log.e(TAG, "finishing " + getClass().getSimpleName());
            }
        }

        return bundle;
    }

    /**
     * Default hook returns extras unchanged.
     */
    protected Bundle addResultAfterParsing(Bundle extras, String json) {
        return extras;
    }

    /*************************************
     * NORMALLY YOU DON'T HAVE TO OVERRIDE METHODS BELOW
     * 
     * BUT YOU CAN IF NECESSARY
     * 
     * ***********************************
     */

    /**
     * http request
     * 
     * @param url
     * @param requestType
     * @param headers
     * @param params
     * @return
     * @throws CommunicationHelper.ApiException 
     */
    
    protected ApiResponse request(final String url, REQUEST_TYPE requestType, final List<Header> headers, final List<NameValuePair> params, final HttpEntity entity, final boolean useSocketFactory) throws CommunicationHelper.ApiException {
    	// Delegates to HttpRequestHelper.execute with the two arguments after the entity left
    	// null; BasePostWorker overrides this method to build a form body first.
    	return HttpRequestHelper.execute(mContext, url, requestType, headers, entity, null, null, useSocketFactory);
    }

    
    
    
    
    /*************************************
     * 
     * METHOD TO OVERRIDE
     * 
     * ***********************************
     */

    /**
     * base url
     * 
     * @param extras
     * @return
     */
    
    public String getBaseUrl(final Bundle extras) {
    	// Returning null makes start use the full URL for getHeaders.
    	return null;
    }
    
    /**
     * post entity
     * 
     * @param extras
     * @return
     */
    public HttpEntity getEntity(final Bundle extras, final List<NameValuePair> params) {
    	return null;
    }

    /**
     * post params
     * 
     * @param extras
     * @return
     */
    public List<NameValuePair> getParams(final Bundle extras) {
        // Returning null means no parameters; BasePostWorker then creates its own list.
        return null;
    }

    /**
     * use this method to help you parsing
     * 
     * @param jsonResponse
     * @param extras
     * @return
     */
    
    @Override
    public abstract Bundle parseJson(final String jsonResponse, final Bundle extras);
    

    /**
     * headers
     * 
     * @param extras
     * @return
     */
    
    public List<Header> getHeaders(final String url, final Bundle extras, final List<NameValuePair> params) {
    	return null;
    }

    /**
     * get http request type
     * 
     * @return
     */
    protected REQUEST_TYPE getRequestType() {
        // Returns GET by default; BasePostWorker switches this to POST.
        return REQUEST_TYPE.GET;
    }

	/**
	 * Passed to request as useSocketFactory; false by default.
	 */
	public boolean useSocketFactory(Bundle extras) {
		return false;
	}

    /** recommanded to use BaseJsonObjectWorker or BaseJsonArrayWorker, instead of BaseWorkder, to get better code structure */
    

}
