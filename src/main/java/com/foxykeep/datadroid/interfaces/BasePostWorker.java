/*
 * Makes a worker send POST requests whose url-encoded form body carries device and app fields
 * alongside the subclass's parameters. request runs after getParams and getEntity in
 * BaseWorker.start. Only when no entity was supplied does it append the language, SDK level,
 * model, Android ID and package name to the parameters. It then encodes them as UTF-8 form data
 * and delegates to BaseWorker.request.
 */
package com.foxykeep.datadroid.interfaces;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;

import com.foxykeep.datadroid.helpers.ApiResponse;
import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.CommunicationHelper.ApiException;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BasePostWorker extends BaseWorker {

    /**
     * These are the form field names sent in the body; the brackets are part of each name and get
     * percent-encoded in the body.
     */
    protected static final String APPS_LANG = "Apps_lang[apps_lng_iso2]";
    protected static final String DATA_DEVICE_VERSION = "data[Devices][version]";
    protected static final String DATA_DEVICE_MODEL = "data[Devices][model]";
    protected static final String DATA_DEVICE_U_KEY = "data[Devices][u_key]";
    protected static final String DATA_APPLIS_KEY = "data[Applis][u_key]";

    public BasePostWorker(final Context context) {
        super(context);
    }

    @Override
    protected REQUEST_TYPE getRequestType() {
        return REQUEST_TYPE.POST;
    }

    @Override
    protected ApiResponse request(final String url, final REQUEST_TYPE requestType, final List<Header> headers,
            List<NameValuePair> params, HttpEntity entity, final boolean useSocketFactory)
                    throws ApiException {
        // An entity from getEntity takes priority: it is sent untouched, and none of the device
        // fields are added.
        if (entity == null) {
            if (params == null) {
                params = new ArrayList<NameValuePair>();
            }
            // Appends to the same list that getParams returned, so that list grows by five entries
            // on each call.
            params.add(new BasicNameValuePair(APPS_LANG, Locale.getDefault().getLanguage()));
            params.add(new BasicNameValuePair(DATA_DEVICE_VERSION, String.valueOf(Build.VERSION.SDK_INT)));
            params.add(new BasicNameValuePair(DATA_DEVICE_MODEL, Build.MODEL));
            params.add(new BasicNameValuePair(DATA_DEVICE_U_KEY, getUUID(mContext)));
            params.add(new BasicNameValuePair(DATA_APPLIS_KEY, mContext.getPackageName()));

            entity = CommunicationHelper.createUrlEncodedEntity(params);
        }

        return super.request(url, requestType, headers, params, entity, useSocketFactory);
    }

    @Override
    public abstract List<NameValuePair> getParams(final Bundle extras);

    /**
     * Returns the Settings.Secure ANDROID_ID string, which serves as the device key in the form
     * body.
     */
    public static String getUUID(final Context context) {
        ContentResolver cr = context.getContentResolver();

        return Secure.getString(cr, Secure.ANDROID_ID);
    }
}
