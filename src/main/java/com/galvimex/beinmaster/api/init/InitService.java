/*
 * Retrofit endpoints of the init service returning raw strings. The @Url methods take the full
 * request address, and getRegion uses "/region" on the base URL.
 */
package com.galvimex.beinmaster.api.init;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface InitService {
    @GET
    Single<String> getInitConfig(@Url String url);

    @GET
    Single<String> getPartners(@Url String url);

    @GET("/region")
    Single<String> getRegion();

    @GET
    Completable trackPromotionClick(@Url String url);
}
