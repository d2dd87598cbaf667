/*
 * Retrofit interface that fetches promotions as a raw String from a URL supplied by the caller.
 */
package com.galvimex.beinmaster.api.connect;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ConnectService {
    @GET()
    Single<String> getPromotions(@Url String beinslider);
}
