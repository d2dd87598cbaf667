/*
 * Single GET on the base URL itself, with the body as a Single String.
 */
package com.galvimex.beinmaster.api.akamai;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface AkamaiService {
    @GET("./")
    Single<String> getAkamaiTime();
}
