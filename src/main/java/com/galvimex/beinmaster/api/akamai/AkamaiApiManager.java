/*
 * Builds, on first use, a Retrofit service for the time endpoint. Every request carries a no-cache
 * header, and the response body comes back as a plain String on the io scheduler. getAkamaiTime is
 * the only public entry and simply forwards to that service.
 */
package com.galvimex.beinmaster.api.akamai;

import com.galvimex.beinmaster.api.BeinApi;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AkamaiApiManager {

    private static final String CACHE_CONTROL = "Cache-Control";
    private static final String NO_CACHE = "no-cache";
    public static final String BASE_URL = "http://time.akamai.com/";

    /**
     * Static, so the first call on any AkamaiApiManager builds the service and every later
     * instance reuses it.
     */
    private static AkamaiService mAkamaiService;

    private AkamaiService getAkamaiService() {
        if (mAkamaiService == null) {

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            clientBuilder.cache(BeinApi.getClientCache());

            // Adds Cache-Control: no-cache to each request. Under HTTP rules, the shared client
            // cache must then revalidate with the server instead of returning a stored time.
            Interceptor noCacheInterceptor = chain -> {
                Request request = chain.request().newBuilder()
                        .addHeader(CACHE_CONTROL, NO_CACHE)
                        .build();
                return chain.proceed(request);
            };

            clientBuilder
                    .cache(BeinApi.getClientCache())
                    .addInterceptor(noCacheInterceptor);

            // The scalars converter hands the raw body over as a String. The call adapter
            // subscribes the resulting Single on Schedulers.io().
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(clientBuilder.build())
                    .build();
            mAkamaiService = retrofit.create(AkamaiService.class);
        }
        return mAkamaiService;
    }

    public Single<String> getAkamaiTime() {
        return getAkamaiService().getAkamaiTime();
    }
}
