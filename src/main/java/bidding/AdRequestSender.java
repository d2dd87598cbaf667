/*
 * Turns a list of ad slots into one bid request body and starts a BidRequestTask with it, handing
 * the task the caller's callback. Each slot becomes one map of size, placement and refresh
 * entries, while app-wide fields are read from the first slot only. An empty or null list is only
 * logged, and the callback is never called.
 */
package bidding;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import ads.model.AdSlot;

import net.rentarex.BidRequestTask;

import util.BidCallback;
import util.RequestKeys;
import util.RequestParams;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdRequestSender implements BidSource {

    @Override
    public void requestBids(@NonNull final List<AdSlot> adUnits, BidCallback<String, String, Void> callback) {
        // The null check is still needed despite @NonNull, since that annotation is not enforced
        // at runtime.
        if (adUnits != null && !adUnits.isEmpty()) {
            BidRequestTask requestTask = new BidRequestTask();
            List<Map<String, Object>> adunits = new LinkedList<>();
            for (AdSlot au : adUnits) {
                HashMap<String, Object> unit = new HashMap<>();
                unit.put("appAdunitName", au.getStyleName());
                unit.put("width", au.getLayout().getWidth());
                unit.put("height", au.getLayout().getHeight());
                unit.put("placement", au.getPlacement());
                unit.put("refreshCount", au.getLayout().getRefreshCount());
                unit.put("firstRequest", au.getLayout().isFirstRequest());
                adunits.add(unit);
            }

            HashMap<String, Object> payload = new HashMap<>();
            // App info and label come from the first slot alone; with two slots from different
            // apps, the second slot's app values are ignored.
            payload.put("appId", adUnits.get(0).getInfo().getAppId());
            payload.put("bundle", adUnits.get(0).getInfo().getBundle());
            payload.put("advertisingId", adUnits.get(0).getInfo().getAdvertisingId());
            payload.put("sdkVersion", "1.0.6");
            payload.put(RequestKeys.APP_DATA, adUnits.get(0).getInfo().getAppData());
            payload.put("url", adUnits.get(0).getLabel());
            // Converted with String.valueOf, so this value goes out as text whatever its type.
            payload.put("gdprApplies", String.valueOf(adUnits.get(0).getInfo().getGdprApplies()));
            payload.put("consentData", adUnits.get(0).getInfo().getConsentData());
            payload.put(RequestKeys.AD_UNITS, adunits);

            payload.put("lmt", adUnits.get(0).getInfo().getLmt());
            payload.put(RequestKeys.EXTRA_PARAMS, RequestParams.getExtraParams());

            requestTask.setRequestBody(payload);
            requestTask.setCallback(callback);

            requestTask.execute("");

        } else {
            Log.println(Log.ERROR, "ERROR SYBELOR ADS", "Error on requestAds: AdUnit list is empty.");
        }
    }

}
