/*
 * Retrofit endpoint declarations for programme-guide channels and events. Bodies come back as raw
 * Strings, and the HEAD call returns headers only. Methods returning Call do nothing until the
 * caller executes or enqueues them, while getTestEpgEvents returns an RxJava Single.
 */
package com.galvimex.beinmaster.api.epg;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface EpgService {

    @GET
    Single<String> getTestEpgEvents(@Url String url);

    /**
     * Page size is fixed at 200 in the path, so callers step through the channels by changing
     * page.
     */
    @GET("/epg_channels?itemsPerPage=200")
    Call<String> getEpgChannels(@Query("relatedSites") String relatedSite, @Query("page") int page);

    /**
     * Every value is marked encoded, so Retrofit appends it as written and the caller must
     * percent-encode characters such as spaces. Retrofit leaves out any parameter passed as null.
     * The list repeats its key once per element, e.g. ["a","b"] gives
     * channelExternalUniqueIds[]=a&channelExternalUniqueIds[]=b.
     */
    @GET("/epg_events")
    Call<String> getEpgEvents(@Query(value = "relatedSites", encoded = true) String relatedSite,
                              @Query(value = "broadcastDate[before]", encoded = true) String before,
                              @Query(value = "broadcastDate[after]", encoded = true) String after,
                              @Query(value = "channel", encoded = true) String channel,
                              @Query(value = "channel.externalUniqueId", encoded = true) String channelIds,
                              @Query(value = "category", encoded = true) String categoryId,
                              @Query(value = "categoryName", encoded = true) String categoryName,
                              @Query(value = "externalId", encoded = true) String eventId,
                              @Query(value = "channelExternalUniqueIds[]", encoded = true) List<String> channelIdsList,
                              @Query(value = "itemsPerPage", encoded = true) String itemsPerPage,
                              @Query(value = "order[broadcastDate]", encoded = true) String orderBroadcastDate,
                              @Query(value = "live", encoded = true) String isLive,
                              @Query(value = "relatedSiteIds[]", encoded = true) String relatedSiteId);

    @GET
    Call<String> getEpgEventsByUrl(@Url String url);

    /**
     * Takes the same filters as getEpgEvents, minus ordering and relatedSiteIds[]. HEAD returns
     * only headers, so there is no body to read from Call<Void>.
     */
    @HEAD("/epg_events")
    Call<Void> getEpgEventsHeader(@Query(value = "relatedSites", encoded = true) String relatedSite,
                                  @Query(value = "broadcastDate[before]", encoded = true) String before,
                                  @Query(value = "broadcastDate[after]", encoded = true) String after,
                                  @Query(value = "channel", encoded = true) String channel,
                                  @Query(value = "channel.externalUniqueId", encoded = true) String channelIds,
                                  @Query(value = "category", encoded = true) String categoryId,
                                  @Query(value = "categoryName", encoded = true) String categoryName,
                                  @Query(value = "externalId", encoded = true) String eventId,
                                  @Query(value = "channelExternalUniqueIds[]", encoded = true) List<String> channelIdsList,
                                  @Query(value = "itemsPerPage", encoded = true) String itemsPerPage,
                                  @Query(value = "live", encoded = true) String isLive);


}
