/*
 * Sends requests as form-encoded POSTs and appends fixed device and app fields to any body the
 * caller did not already supply as an entity. The fields are the default locale language, the SDK
 * level, the device model, the ANDROID_ID and the package name, each keyed with a bracketed name.
 * Subclasses must provide getParams.
 */
package com.galvimex.beinmaster.data.worker.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BeInBasePostWorker extends BeInBaseWorker {

	protected static final String APPS_LANG = "Apps_lang[apps_lng_iso2]";
	protected static final String DATA_DEVICE_VERSION = "data[Devices][version]";
	protected static final String DATA_DEVICE_MODEL = "data[Devices][model]";
	protected static final String DATA_DEVICE_U_KEY = "data[Devices][u_key]";
	protected static final String DATA_APPLIS_KEY = "data[Applis][u_key]";

	public BeInBasePostWorker(Context context) {
		super(context);
	}

	/**
	 * Reads the per-device ANDROID_ID setting, which is sent as the device key.
	 */
	public static String getUUID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	protected CommunicationHelper.REQUEST_TYPE getRequestType() {

		return CommunicationHelper.REQUEST_TYPE.POST;
	}

	@Override
	protected ApiResponse request(String url, CommunicationHelper.REQUEST_TYPE requestType, List<Header> headers, List<NameValuePair> params, HttpEntity repeatable, boolean isJson) throws CommunicationHelper.ApiException {

		// A non-null entity is sent unchanged, so none of the device fields are added to it.
		if (repeatable == null) {

			if (params == null) {

				// Null params become a fresh list, so the device fields can still be sent on their
				// own.
				params = new ArrayList<>();
			}

			// These adds change the list passed in, so the caller's params also gain the five
			// entries, and that list goes on to super along with the encoded entity.
			params.add(new BasicNameValuePair(APPS_LANG, Locale.getDefault().getLanguage()));
			params.add(new BasicNameValuePair(DATA_DEVICE_VERSION, String.valueOf(Build.VERSION.SDK_INT)));
			params.add(new BasicNameValuePair(DATA_DEVICE_MODEL, Build.MODEL));
			params.add(new BasicNameValuePair(DATA_DEVICE_U_KEY, getUUID(mContext)));
			params.add(new BasicNameValuePair(DATA_APPLIS_KEY, mContext.getPackageName()));

			// The entity is built after the additions so that the encoded body includes them.
			repeatable = CommunicationHelper.createUrlEncodedEntity(params);
		}

		return super.request(url, requestType, headers, params, repeatable, isJson);
	}

	@Override
	public abstract List<NameValuePair> getParams(Bundle requestBundle);
}
