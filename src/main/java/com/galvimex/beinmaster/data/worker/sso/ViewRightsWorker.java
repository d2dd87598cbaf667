/*
 * Requests viewing rights for a channel stream and stores the parsed Rights object in the bundle
 * under result. getParams builds the form fields from the bundle and stored account data. In the
 * USA build it first calls SyncTveUsaWorker.start directly with the stored resources, before the
 * rights fields are built. The static getParamsForBundle lets other code build the same fields,
 * with the two-argument form using the cast device type.
 */
package com.galvimex.beinmaster.data.worker.sso;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.beinmaster.AppResources;
import com.galvimex.beinmaster.bo.ssofr.Rights;
import com.galvimex.beinmaster.bo.us.AdobePassResource;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.data.worker.sso.us.SyncTveUsaWorker;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ViewRightsWorker extends BaseAlphaNetworksPostWorker {
    public ViewRightsWorker(Context context) {
        super(context);
    }

    /**
     * A null response leaves args unchanged; otherwise rights is read with optJSONObject, so a
     * missing rights key passes null to Rights.
     */
    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle args) {
        if (jsonObject != null) {
            final Rights result = new Rights(jsonObject.optJSONObject("rights"));
            args.putParcelable("result", result);
        }
        return args;
    }

    /**
     * The sync call's result is discarded, and rights are then requested with the phone or tablet
     * device type.
     */
    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        if (AppHelper.isUsa()) {
            final ArrayList<AdobePassResource> list = AccountHelper.getAdobePassResources(mContext);
            new SyncTveUsaWorker(mContext).start(RequestManagerHelper.getSyncTveUsaBundle(list));
        }
        return getParamsForBundle(mContext, bundle, false);
    }

    /**
     * Two-argument form sets isChromecast to true.
     */
    public static List<NameValuePair> getParamsForBundle(Context mContext, Bundle bundle) {
        return getParamsForBundle(mContext, bundle, true);
    }
    /**
     * streamAction is an ordinal into StreamAction: 1 gives STOP, sent as stop, and a missing key
     * reads as 0, PLAY. An ordinal outside 0..2 throws. A missing isTimeshiftUsed reads false and
     * is sent as the text false.
     */
    public static List<NameValuePair> getParamsForBundle(Context mContext, Bundle bundle, boolean isChromecast) {
        final String channelId = bundle.getString("channelId");
        final String streamRate = bundle.getString("streamRate");
        final boolean isTimeshiftUsed = bundle.getBoolean("isTimeshiftUsed");
        final boolean is_tablet = mContext.getResources().getBoolean(AppResources.BoolResources.is_tablet);
        final int streamActionInt = bundle.getInt("streamAction");
        final StreamAction streamAction = StreamAction.values()[streamActionInt];

        final List<NameValuePair> result = new ArrayList<NameValuePair>();
        result.add(new BasicNameValuePair(AUTH_TOKEN, AccountHelper.getAuthToken(mContext)));
        result.add(new BasicNameValuePair(ID_CHANNEL, channelId));
        result.add(new BasicNameValuePair(STREAM_RATE, streamRate));

        if(isChromecast) {
            result.add(new BasicNameValuePair(DEVICE_TYPE, "Chromecast"));
        } else {
            // Joins Android with the is_tablet resource, giving AndroidTablet or AndroidPhone.
            result.add(new BasicNameValuePair(DEVICE_TYPE, "Android" + (is_tablet ? "Tablet" : "Phone")));
        }

        result.add(new BasicNameValuePair(STREAM_ACTION, streamAction.name().toLowerCase()));
        Log.d("StreamActionType", channelId + " " + streamAction.name());
        result.add(new BasicNameValuePair(IS_TIMESHIFT_USED, String.valueOf(isTimeshiftUsed)));


        return result;
    }

    /**
     * Returns viewRights after logging the call time.
     */
    @Override
    public String getServiceName(Bundle params) {
        Log.i("zzz" , "viewRights " + new SimpleDateFormat("HH:mm.ss").format(System.currentTimeMillis()));
        return VIEWRIGHTS;
    }

    public static final String VIEWRIGHTS = "viewRights";
    public static final String RIGHTS = "rights";

    /**
     * Form field names used by getParamsForBundle.
     */
    public static final String AUTH_TOKEN = "authToken";
    public static final String DEVICE_TOKEN = "deviceAuthToken";
    public static final String ID_CHANNEL = "idChannel";
    public static final String STREAM_RATE = "streamRate";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String STREAM_ACTION = "streamAction";
    public static final String IS_TIMESHIFT_USED = "isTimeshiftUsed";

    /**
     * Sent as the lowercased constant name; callers pass the ordinal, so the declaration order
     * decides which action an int means.
     */
    public enum StreamAction {
        PLAY, STOP, PAUSE
    }
}
