/*
 * Fetches the startup configuration and the user's region through a lazily built Retrofit
 * InitService, and fires a promotion-click tracking request. Raw string responses are mapped
 * through InitRxParser, whose config parser also stores settings as a side effect. The service
 * sits in a static field, so every InitApiManager instance shares the one built on first use.
 */
package com.galvimex.beinmaster.api.init;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.BeinApi;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import io.reactivex.schedulers.Schedulers;

public class InitApiManager {

    private static InitService mInitService;

    private InitService getApiService() {
        if (mInitService == null) {
            // Built once on first call with the shared HTTP cache and 14 s connect / 37 s read
            // timeouts; later calls reuse it.
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(BeinApi.getClientCache())
                    .connectTimeout(14, TimeUnit.SECONDS)
                    .readTimeout(37, TimeUnit.SECONDS)
                    .build();

            // The scalars converter yields bodies as String, and the call adapter subscribes
            // Single and Completable requests on the io scheduler.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getSmileBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(client)
                    .build();

            mInitService = retrofit.create(InitService.class);
        }

        return mInitService;
    }

    public Single<JSONObject> getInitConfig(String relatedSite) {
        // The argument is passed as the @Url, so it is the request address itself. The root
        // JSONObject is emitted after the parser has stored its sections.
        return getApiService().getInitConfig(relatedSite).map(InitRxParser.parseInitConfig(MelsazaApplication.getInstance()));
    }

    public Single<String> getRegion() {
        return getApiService().getRegion().map(InitRxParser.PARSE_REGION);
    }

    private static String getSmileBaseUrl() {
        return MelsazaApplication.getInstance().getString(R.string.smile_base_url);
    }

    /**
     * Deferred so the advertising id lookup and URL formatting run on subscription, on the Schedulers.io()
     * scheduler, not on the calling thread.
     */
    public Completable trackPromotionClick() {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                // The current time in milliseconds makes each formatted URL differ. If the id
                // lookup failed, String.format writes the null id as the text "null".
                final String url = String.format(Locale.ENGLISH,
                        "https://ad.doubleclick.net/ddm/ad/YOUR_PLACEMENT_ID;sz=1x1;ord=%s;dc_lat=1;dc_rdid=%s;tag_for_child_directed_treatment=1?",
                        System.currentTimeMillis(), getUserId());
                return getApiService().trackPromotionClick(url);
            }
        }).subscribeOn(Schedulers.io());
    }

    private String getUserId() {
        // Any exception from the lookup is caught and yields null instead of failing the
        // Completable.
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(MelsazaApplication.getInstance()).getId();
        } catch (Exception e) {
            return null;
        }
    }
}
