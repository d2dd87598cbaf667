/*
 * Declares the Retrofit calls this client makes to one backend. Three GET methods share the same
 * filtered EPG path and differ only in which query parameters they send. Three POST methods call
 * endpoints under the proxy path. Every call returns an RxJava Single that emits the response body
 * as a plain String, so callers do all the parsing. Headers are passed in per call as a map, for
 * example the one from Header.getHeaders().
 */
package com.galvimex.beinmaster.api.tucano;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TucanoService {
    /**
     * Sends filter, midnight, startHour, endHour and languageId as query pairs, so the server gets
     * a bounded window rather than the count or plain form used below.
     */
    @GET("/cms/epg/filtered")
    Single<String> getChannelEvents(@Query("filter") String filter,
                               @Query("midnight") long midnight,
                               @Query("startHour") int startHour,
                               @Query("endHour") int endHour,
                               @Query("languageId") String language,
                               @HeaderMap Map<String, String> headers);

    /**
     * count is a primitive int, so Retrofit always sends it, even when it is zero.
     */
    @GET("/cms/epg/filtered")
    Single<String> getChannelEventsFilteredWithCount(@Query("filter") String filter,
                                                @Query("languageId") String language,
                                                @Query("count") int count,
                                                @HeaderMap Map<String, String> headers);

    @GET("/cms/epg/filtered")
    Single<String> getChannelEventsFiltered(@Query("filter") String filter,
                                       @Query("languageId") String language,
                                       @HeaderMap Map<String, String> headers);

    /**
     * These POST calls send no request body; all request data travels in the headers and the URL
     * query.
     */
    @POST("/proxy/listChannels")
    Single<String> getChannels(@HeaderMap Map<String, String> headers);

    @POST("/proxy/availableOffers")
    Single<String> getAvailableOffers(@HeaderMap Map<String, String> headers, @Query("languageId") String language);

    @POST("/proxy/homeContent")
    Single<String> getHomeContent(@HeaderMap Map<String, String> headers, @Query("languageId") String language, @Query("type") int type);
}
