/*
 * Fetches the promotions JSON from the home connect URL supplied by the application's init data.
 * The raw string goes through ConnectRxParser to become a list of Promotion objects with rewritten
 * image hosts. The Retrofit service is built on first use and shared statically across instances.
 */
package com.galvimex.beinmaster.api.connect;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.bo.home.Promotion;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConnectApiManager {

    private static ConnectService mConnectService;

    private ConnectService getConnectService() {
        if (mConnectService == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.cache(BeinApi.getClientCache());

            // Retrofit requires this base URL, but getPromotions passes the full address through
            // @Url. An absolute address there replaces the base URL.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://cdn.media-portal.example/public/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(clientBuilder.build())
                    .build();
            mConnectService = retrofit.create(ConnectService.class);
        }
        return mConnectService;
    }

    public Single<ArrayList<Promotion>> getPromotions() {
        // The URL is read from the init data on every call, so a changed init is picked up by the
        // next request. Parsing runs inside map on the thread that delivers the response.
        return getConnectService().getPromotions(
                MelsazaApplication.getInstance().getInit().getHomeConnectUrl(MelsazaApplication.getInstance()))
                .map(ConnectRxParser.PARSE_CONNECT_PROMOTIONS(MelsazaApplication.getInstance()));
    }

}
