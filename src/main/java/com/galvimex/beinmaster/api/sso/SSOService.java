/*
 * Retrofit declarations for POST requests to /proxy/{service_name} with caller-supplied headers,
 * one of them also sending form-encoded fields; both return the raw response body as a String.
 */
package com.galvimex.beinmaster.api.sso;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SSOService {
    @FormUrlEncoded @POST("/proxy/{service_name}")
    Single<String> getSSOParamRequest(@Path("service_name") String serviceName, @FieldMap Map<String, String> map, @HeaderMap Map<String, String> map2);

    @POST("/proxy/{service_name}")
    Single<String> getSSORequest(@Path("service_name") String serviceName, @HeaderMap Map<String, String> map);
}
