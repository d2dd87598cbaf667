package com.galvimex.beinmaster.api.init;

import io.reactivex.b;
import io.reactivex.u_2;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface InitService {
    @GET
    u_2<String> getInitConfig(@Url String url);

    @GET
    u_2<String> getPartners(@Url String url);

    /**
     * Absolute path, so it resolves against the host of the base URL and ignores any path segment
     * in it.
     */
    @GET("/region")
    u_2<String> getRegion();

    /**
     * Completes without a body; only success or failure of the request matters.
     */
    @GET
    b trackPromotionClick(@Url String url);
}
