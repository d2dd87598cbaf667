/*
 * Builds and runs requests against the Tucano backend through one lazily created Retrofit service,
 * then maps the raw string replies with TucanoRxParser into channels, events, offers and home
 * content. Channel lists are filtered and ordered by the app's init channel mapping and can be
 * enriched with now/next events, which are written into the channel objects themselves. Requests
 * for several channels are combined by chaining zipWith onto a seed Single that emits an empty or
 * existing container, and small BiFunction zippers fold each result into it. Query filters are
 * JSON strings built by concatenation, with times in epoch seconds, and several methods replace
 * errors with empty or placeholder results.
 */
package com.galvimex.beinmaster.api.tucano;

import android.util.Log;

import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.api.BeinApi;
import com.galvimex.beinmaster.api.tucano.builder.Header;
import com.galvimex.beinmaster.bo.home.AvailableOption;
import com.galvimex.beinmaster.bo.home.HomePromotionItem;
import com.galvimex.beinmaster.bo.init.ChannelMappingItem;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.bo.tucano.HomeChannelEvent;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TucanoApiManager {

    /**
     * Static, so every instance of the manager shares one service; it is created on the first call
     * to getTucanoService and reused afterwards.
     */
    private static TucanoService mTucanoService;

    /**
     * Returns the SSO channel id of every init mapping item as a string, in mapping order. When
     * concatenated into a filter, the list's toString gives a form such as [12, 34], which reads
     * as a JSON array of numbers because the ids are unquoted.
     */
    private List<String> getChannelIdString() {
        final List<String> channelIdsList = new ArrayList<>();
        for (int i = 0; i < MelsazaApplication.getInstance().getInit().channelMappingItem.items.size(); i++) {
            channelIdsList.add(String.valueOf(MelsazaApplication.getInstance().getInit().channelMappingItem.items.get(i).sso_dash_channel_id));
        }
        return channelIdsList;
    }

    @Nullable
    private EPGChannel getEpgChannelWithId(List<EPGChannel> currentList, int id) {
        for (EPGChannel item : currentList) {
            if (item.getIdChannel() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Country checks win over locale checks: in France the result is "fra" whatever the MENA
     * locale is. Anything not matched falls back to "eng".
     */
    public static String getLanguage() {
        if (AppHelper.isFrance()) {
            return "fra";
        } else if (AppHelper.isUsa() || AppHelper.isCanada()) {
            return "eng";
        } else if (LocaleHelper.isMenaEnglish()) {
            return "eng";
        } else if (LocaleHelper.isMenaFrance()) {
            return "fra";
        } else if (LocaleHelper.isMenaArabic()) {
            return "ara";
        }
        return "eng";
    }

    /**
     * Builds a JSON array of quoted strings from the MENA id list. Two entries X and Y give
     * ["X","Y"], and an empty list gives [].
     */
    private String getMenaIdsString() {
        final StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < MelsazaApplication.getInstance().getInit().connectHomeConfig.menaSdIdes.size(); i++) {
            builder.append("\"")
                    .append(MelsazaApplication.getInstance().getInit().connectHomeConfig.menaSdIdes.get(i))
                    .append("\"");
            // Puts a comma between entries but not after the last one, so the array stays valid
            // JSON.
            if (i != MelsazaApplication.getInstance().getInit().connectHomeConfig.menaSdIdes.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Same construction as getMenaIdsString, applied to the MENA category list. It is used in the
     * AD_ORICATEG clause of the event filters.
     */
    private String getOricategsString() {
        final StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < MelsazaApplication.getInstance().getInit().connectHomeConfig.menaOricategs.size(); i++) {
            builder.append("\"")
                    .append(MelsazaApplication.getInstance().getInit().connectHomeConfig.menaOricategs.get(i))
                    .append("\"");
            if (i != MelsazaApplication.getInstance().getInit().connectHomeConfig.menaOricategs.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * The scalars converter is registered before Gson so that String-typed responses stay raw text
     * for TucanoRxParser. The call adapter subscribes every request on the io scheduler.
     */
    private TucanoService getTucanoService() {
        if (mTucanoService == null) {
            final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Reuses the cache from BeinApi, so responses can be served from the same HTTP cache
            // as the other API client.
            clientBuilder.cache(BeinApi.getClientCache());

            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppHelper.getBaseUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .client(clientBuilder.build())
                    .build();
            mTucanoService = retrofit.create(TucanoService.class);
        }
        return mTucanoService;
    }

    /**
     * Sends a form content type and the stored auth token, then turns the reply into a list of
     * options. Errors are not caught here.
     */
    public Single<List<AvailableOption>> getAvailableOffers() {
        final Header.HeaderBuilder headerBuilder = new Header.HeaderBuilder();
        headerBuilder.setContentType("application/x-www-form-urlencoded");
        headerBuilder.setAuthToken(PreferenceHelper.getAuthToken());
        return getTucanoService().getAvailableOffers(headerBuilder.build().getHeaders(), getLanguage())
                .map(TucanoRxParser.parseAvailableOffers());
    }

    /**
     * Fetches all channels and keeps only those the mapping marks as visible and having EPG,
     * sorted by the mapping's sort order. It then inserts mapped visible channels that are absent
     * from the reply. When addNowNext is true, it also waits for each channel's now/next lookup
     * before emitting. The result is delivered on the main thread.
     */
    public Single<List<EPGChannel>> getChannels(final boolean addNowNext) {

        final Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        final Header channelsHeader = new Header.HeaderBuilder()
                .build();

        return getTucanoService().getChannels(channelsHeader.getHeaders())
                .map(TucanoRxParser.parseChannels())
                .flatMap(new Function<List<EPGChannel>, SingleSource<List<EPGChannel>>>() {
                    @Override
                    public SingleSource<List<EPGChannel>> apply(@NonNull List<EPGChannel> epgChannels) throws Exception {
                        final ChannelsMapping channelsMapping = MelsazaApplication.getInstance().getInit().channelMappingItem;
                        // The filter sets each kept channel's sorting order as a side effect. The
                        // comparator sorts in ascending order of that same mapping value.
                        final List<EPGChannel> validChannels = Stream.of(epgChannels)
                                    .filter(new Predicate<EPGChannel>() {
                                        @Override
                                        public boolean test(@NonNull EPGChannel epgChannel) {
                                            if (channelsMapping.isVisibleBySSOId(epgChannel.getIdChannel()) && channelsMapping.containsEPGBySSOId(epgChannel.getIdChannel())) {
                                                epgChannel.setSortingOrder(channelsMapping.getSsoSortingOrderBySSOId(epgChannel.getIdChannel()));
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        }
                                    })
                                    .sorted(new Comparator<EPGChannel>() {
                                        @Override
                                        public int compare(EPGChannel o1, EPGChannel o2) {
                                            return Integer.compare(channelsMapping.getSsoSortingOrderBySSOId(o1.getIdChannel()), channelsMapping.getSsoSortingOrderBySSOId(o2.getIdChannel()));
                                        }
                                    })
                                    .collect(Collectors.<EPGChannel>toList());

                        for (int i = 0; i < channelsMapping.getItems().size(); i++) {
                            /** A visible channel missing from the tucano answer is inserted at its mapping position, or at the bottom **/
                            final ChannelMappingItem item = channelsMapping.getItems().get(i);
                            // Visibility here is checked by externalUniqueId, while presence is
                            // checked by SSO id. Example: the item at mapping index 2 is missing
                            // and 5 channels were kept, so it is inserted at position 2; with only
                            // 1 kept channel it is appended instead.
                            if (channelsMapping.isVisible(item.externalUniqueId)) {
                                if (getEpgChannelWithId(validChannels, item.sso_dash_channel_id) == null) {
                                    if (i < validChannels.size()) {
                                        validChannels.add(i, new EPGChannel(item));
                                    } else {
                                        validChannels.add(new EPGChannel(item));
                                    }
                                }
                            }
                        }

                        // The seed emits the same list object that the zips below hand back, so
                        // the mutations made by the now/next lookups are visible in the emitted
                        // list.
                        Single<List<EPGChannel>> validChannelsObservable = Single.create(new SingleOnSubscribe<List<EPGChannel>>() {
                            @Override
                            public void subscribe(@NonNull SingleEmitter<List<EPGChannel>> e) throws Exception {
                                e.onSuccess(validChannels);
                            }
                        });
                        if (addNowNext) {
                            for (int i = 0; i < validChannels.size(); i++) {
                                // ReturnListZipper ignores each lookup's channel result, because
                                // SetNowEventFunction and SetNextEventFunction already wrote the
                                // events into the list's channel objects. The zip emits only after
                                // every lookup finishes, and a failing lookup does not fail the
                                // chain because getChannelNowNextEvents resumes with a
                                // placeholder.
                                validChannelsObservable = validChannelsObservable.zipWith(getChannelNowNextEvents(validChannels.get(i)), new ReturnListZipper());
                            }
                        }
                        return validChannelsObservable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs two requests one after the other. The first finds the event airing now (start ≤ now <
     * end) and stores it as the channel's now event. The second finds events starting at or after
     * that event's end and stores the first one as the next event. On success it emits the passed
     * channel.
     */
    public Single<EPGChannel> getChannelNowNextEvents(final EPGChannel testChannel) {
        final Header channelsHeader = new Header.HeaderBuilder()
                .build();

        // Times are epoch seconds, because the millisecond clock is divided by 1000.
        final String nowFilter = "{\"$and\":[{\"id_channel\":{\"$in\":[" + testChannel.getIdChannel() + "]}},{\"startutc\":{\"$le\":" + System.currentTimeMillis() / 1000L + "}},{\"endutc\":{\"$gt\":" + System.currentTimeMillis() / 1000L + "}}]}";
        return getTucanoService().getChannelEventsFiltered(nowFilter, getLanguage(), channelsHeader.getHeaders())
                .map(TucanoRxParser.parseChannelEvent(testChannel.getIdChannel()))
                .map(new SetNowEventFunction(testChannel))
                .flatMap(new Function<ChannelEvent, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(@NonNull ChannelEvent channelEvent) throws Exception {
                        // Uses the now event's end when it is positive, otherwise the current
                        // clock. Both are divided by 1000, so both are handled as milliseconds.
                        // Example: an end of 1,700,000,000,000 gives startutc ≥ 1,700,000,000.
                        final long fromStartTime = channelEvent.getEndutc() > 0 ? channelEvent.getEndutc() : System.currentTimeMillis();
                        final String nextFilter = "{\"$and\":[{\"id_channel\":{\"$in\":[" + testChannel.getIdChannel() + "]}},{\"startutc\":{\"$ge\":" + fromStartTime / 1000L + "}}]}";
                        return getTucanoService().getChannelEventsFiltered(nextFilter, getLanguage(), channelsHeader.getHeaders());
                    }
                })
                .map(TucanoRxParser.parseChannelEvent(testChannel.getIdChannel()))
                .map(new SetNextEventFunction(testChannel))
                .onErrorResumeNext(Single.just(new EPGChannel(new JSONObject())));
    }

    /**
     * For each channel, requests the events whose start falls in [startCal, endCal) and puts the
     * list into a TreeMap keyed by the channel. The TreeMap is created without a comparator, so it
     * orders keys by EPGChannel's natural ordering. An empty channel list emits an empty map.
     */
    public Single<TreeMap<EPGChannel, List<ChannelEvent>>> getChannelsEvents(final List<EPGChannel> channels, final Calendar startCal, final Calendar endCal) {
        final Header mHeader = new Header.HeaderBuilder()
                .build();

        return Single.just(channels)
                .flatMap(new Function<List<EPGChannel>, SingleSource<TreeMap<EPGChannel, List<ChannelEvent>>>>() {
                    @Override
                    public SingleSource<TreeMap<EPGChannel, List<ChannelEvent>>> apply(@NonNull List<EPGChannel> epgChannels) throws Exception {
                        Single<TreeMap<EPGChannel, List<ChannelEvent>>> eventResult = Single.create(new SingleOnSubscribe<TreeMap<EPGChannel, List<ChannelEvent>>>() {
                            @Override
                            public void subscribe(@NonNull SingleEmitter<TreeMap<EPGChannel, List<ChannelEvent>>> e) throws Exception {
                                e.onSuccess(new TreeMap<EPGChannel, List<ChannelEvent>>());
                            }
                        });
                        for (final EPGChannel channel : epgChannels) {
                            JSONObject epgRequestObject = new JSONObject();
                            try {
                                // The filter string is parsed into a JSONObject and serialized
                                // again. If parsing fails, the empty object {} is sent instead.
                                final String eventsFilter = "{\"$and\":[{\"id_channel\":{\"$in\":[" + channel.getIdChannel() + "]}},{\"startutc\":{\"$ge\":" + startCal.getTimeInMillis() / 1000L + "}},{\"startutc\":{\"$lt\":" + endCal.getTimeInMillis() / 1000L + "}}]}";
                                epgRequestObject = new JSONObject(eventsFilter);
                            } catch (JSONException e) {
                                Log.e(TucanoApiManager.class.getSimpleName(), "Create json request error", e);
                            }
                            // A failed request gives an empty list for that channel. A successful
                            // reply with no events gives one placeholder event instead, because
                            // parseChannelsEvents adds it.
                            eventResult = eventResult.zipWith(getTucanoService().getChannelEventsFiltered(epgRequestObject.toString(), getLanguage(), mHeader.getHeaders())
                                    .map(TucanoRxParser.parseChannelsEvents(channel.getIdChannel()))
                                    .onErrorResumeNext(Single.just(Collections.<ChannelEvent>emptyList())), new PutEventsZipper(channel));
                        }
                        return eventResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests a page of events per channel, matched with $eq on the channel id, starting at
     * startCal in seconds with the given offset and limit. The language is fixed to "eng" rather
     * than taken from getLanguage. All events are appended into one list in channel order.
     */
    public Single<List<ChannelEvent>> getChannelsEventList(final List<EPGChannel> channels, final Calendar startCal, final int offset, final int limit) {
        final Header mHeader = new Header.HeaderBuilder()
                .build();

        return Single.just(channels)
                .flatMap(new Function<List<EPGChannel>, SingleSource<List<ChannelEvent>>>() {
                    @Override
                    public SingleSource<List<ChannelEvent>> apply(@NonNull List<EPGChannel> epgChannels) throws Exception {
                        Single<List<ChannelEvent>> eventResult = Single.create(new SingleOnSubscribe<List<ChannelEvent>>() {
                            @Override
                            public void subscribe(@NonNull SingleEmitter<List<ChannelEvent>> e) throws Exception {
                                e.onSuccess(new ArrayList<ChannelEvent>());
                            }
                        });
                        for (final EPGChannel channel : epgChannels) {
                            JSONObject epgRequestObject = new JSONObject();
                            try {
                                // A failure to build the object is only logged, which leaves an
                                // empty filter object to be sent.
                                epgRequestObject.put("id_channel", new JSONObject().put("$eq", channel.getIdChannel()));
                            } catch (JSONException e) {
                                Log.e(TucanoApiManager.class.getSimpleName(), "Create json request error", e);
                            }
                            eventResult = eventResult.zipWith(getTucanoService()
                                    .getChannelEvents(epgRequestObject.toString(), startCal.getTimeInMillis() / 1000L, offset, limit, "eng", mHeader.getHeaders())
                                    .map(TucanoRxParser.parseChannelsEvents(channel.getIdChannel()))
                                    .onErrorResumeNext(Single.just(Collections.<ChannelEvent>emptyList())), new AddAllZipper());
                        }
                        return eventResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for up to maxEventsNumber events that are not live broadcasts, on mapped channels, that
     * match either the category list or the sport list. They must start from now and end within 48
     * hours: 1000·60·60·48 = 172,800,000 ms, which is 172,800 s after now. Errors give an empty
     * list.
     */
    public Single<List<HomeChannelEvent>> getEvents(int maxEventsNumber) {
        final Header mHeader = new Header.HeaderBuilder()
                .build();
        final String channelFilter = "{\"$and\":[{\"id_channel\":{\"$in\":" + getChannelIdString()
                + "}},{\"direct_metadata\":{\"CA_LIVEBCST\":{\"$eq\": " + "false"
                + "}}}, {\"$or\":[{\"direct_metadata\":{\"AD_ORICATEG\":{\"$in\":" + getOricategsString()
                + "}}},"
                + "{\"direct_metadata\":{\"AD_SPORTCOL\":{\"$in\":" + getMenaIdsString() + "}}}"
                + "]},{\"startutc\":{\"$ge\":" + System.currentTimeMillis() / 1000L + "}},{\"endutc\":{\"$le\":" + (System.currentTimeMillis() + 1000L * 60 * 60 * 48) / 1000L + "}}]}";
        return getTucanoService()
                .getChannelEventsFilteredWithCount(channelFilter, getLanguage(), maxEventsNumber, mHeader.getHeaders())
                .map(TucanoRxParser.parseEvents())
                .onErrorResumeNext(Single.just(new ArrayList<HomeChannelEvent>()));
    }

    /**
     * Sends a form content type, the language and a fixed value of 1, then parses the rows into
     * promotion items. Errors are not caught here.
     */
    public Single<List<HomePromotionItem>> getHomeContent() {
        final Header.HeaderBuilder headerBuilder = new Header.HeaderBuilder();
        headerBuilder.setContentType("application/x-www-form-urlencoded");
        return getTucanoService().getHomeContent(headerBuilder.build().getHeaders(), getLanguage(), 1)
                .map(TucanoRxParser.parseHomeContent());
    }

    /**
     * Asks for at most 10 live broadcasts with AD_SPORTINF true, on mapped channels and in the
     * category or sport lists, that have not yet ended. Missing slots are then filled with
     * upcoming events from getEvents. Any error gives an empty list.
     */
    public Single<List<HomeChannelEvent>> getLiveEvents() {
        final Header mHeader = new Header.HeaderBuilder()
                .build();
        final String channelFilter = "{\"$and\":[{\"id_channel\":{\"$in\":" + getChannelIdString()
                + "}},{\"direct_metadata\":{\"CA_LIVEBCST\":{\"$eq\": " + "true"
                + "}, \"AD_SPORTINF\":{\"$eq\": true}}},{\"$or\":[{\"direct_metadata\":{\"AD_ORICATEG\":{\"$in\":" + getOricategsString()
                + "}}},"
                + "{\"direct_metadata\":{\"AD_SPORTCOL\":{\"$in\":" + getMenaIdsString() + "}}}"
                + "]},{\"endutc\":{\"$ge\":" + System.currentTimeMillis() / 1000L + "}}]}";
        return getTucanoService()
                .getChannelEventsFilteredWithCount(channelFilter, getLanguage(), 10, mHeader.getHeaders())
                .map(TucanoRxParser.parseLiveEvent())
                .flatMap(new Function<List<HomeChannelEvent>, SingleSource<List<HomeChannelEvent>>>() {
                    @Override
                    public SingleSource<List<HomeChannelEvent>> apply(@NonNull List<HomeChannelEvent> channelEvents) throws Exception {

                        // Sorted, deduplicated live events; fewer than 10 are completed with upcoming events
                        Collections.sort(channelEvents);
                        // Removes later duplicates by equals. nestedX is stepped back after a
                        // removal so the element shifted into that index is checked too.
                        for (int x = 0; x < channelEvents.size() - 1; x++) {
                            HomeChannelEvent item = channelEvents.get(x);
                            for (int nestedX = x + 1; nestedX < channelEvents.size(); nestedX++) {
                                if (item.equals(channelEvents.get(nestedX))) {
                                    channelEvents.remove(nestedX);
                                    nestedX--;
                                }
                            }
                        }
                        Single<List<HomeChannelEvent>> eventsFinalList;
                        // Example: 7 live events skip the cut and request 10 − 7 = 3 upcoming
                        // events. Exactly 10 skips both branches, and 12 is cut to the first 10.
                        if (channelEvents.size() > 10) {
                            eventsFinalList = Single.just(channelEvents.subList(0, 10));
                        } else {
                            eventsFinalList = Single.just(channelEvents);
                        }
                        if (channelEvents.size() < 10) {
                            // When this branch runs, the emitted list and the zipper's mLiveEvents
                            // are the same object as channelEvents, so the upcoming events are
                            // appended to the live list itself.
                            eventsFinalList = eventsFinalList.zipWith(getEvents(10 - channelEvents.size()), new MergeLiveEventsZipper(channelEvents));
                        }
                        return eventsFinalList;
                    }
                })
                .onErrorResumeNext(Single.just(new ArrayList<HomeChannelEvent>()));
    }

    /**
     * Returns the merged live and upcoming events from getLiveEvents, delivered on the main
     * thread.
     */
    public Single<List<HomeChannelEvent>> getMenaHomeContent() {
        final Header.HeaderBuilder headerBuilder = new Header.HeaderBuilder();
        headerBuilder.setContentType("application/x-www-form-urlencoded");
        return getLiveEvents()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps the text after the last slash: "a/b/c" gives "c". With no slash, lastIndexOf returns
     * −1, so the whole string is kept.
     */
    private String parsePromotionUrl(String base) {
        return base.substring(base.lastIndexOf("/") + 1);
    }

    /**
     * Runs a now/next lookup for each channel and collects the results in input order. Each result
     * is mapped back to the original channel object, and any error is replaced by that same
     * channel, so the output always holds the given channels. An empty input emits an empty list.
     */
    public Single<List<EPGChannel>> updateChannelsNowNextEvents(final List<EPGChannel> channels) {
        Single<List<EPGChannel>> completedChannels = Single.create(new SingleOnSubscribe<List<EPGChannel>>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<List<EPGChannel>> e) throws Exception {
                e.onSuccess(new ArrayList<EPGChannel>());
            }
        });
        for (final EPGChannel channel : channels) {
            completedChannels = completedChannels.zipWith(getChannelNowNextEvents(channel)
                    .map(new Function<EPGChannel, EPGChannel>() {
                        @Override
                        public EPGChannel apply(@NonNull EPGChannel epgChannel) throws Exception {
                            return channel;
                        }
                    })
                    .onErrorResumeNext(Single.just(channel)), new AddChannelZipper());
        }
        return completedChannels;
    }

    /**
     * Folds each channel's event list into the shared map and returns the same map. A key that
     * compares equal to an existing one replaces its list.
     */
    static class PutEventsZipper implements BiFunction<TreeMap<EPGChannel, List<ChannelEvent>>, List<ChannelEvent>, TreeMap<EPGChannel, List<ChannelEvent>>> {
        private EPGChannel mChannel;

        PutEventsZipper(EPGChannel channel) {
            mChannel = channel;
        }

        @Override
        public TreeMap<EPGChannel, List<ChannelEvent>> apply(@NonNull TreeMap<EPGChannel, List<ChannelEvent>> epgChannelListTreeMap, @NonNull List<ChannelEvent> channelEvents) throws Exception {
            epgChannelListTreeMap.put(mChannel, channelEvents);
            return epgChannelListTreeMap;
        }
    }

    /**
     * Appends one channel's events to the accumulated list and returns that same list, so the
     * order follows the order of the zips.
     */
    static class AddAllZipper implements BiFunction<List<ChannelEvent>, List<ChannelEvent>, List<ChannelEvent>> {
        @Override
        public List<ChannelEvent> apply(@NonNull List<ChannelEvent> channelEventList, @NonNull List<ChannelEvent> channelEvents) throws Exception {
            channelEventList.addAll(channelEvents);
            return channelEventList;
        }
    }

    /**
     * Holds the live list so it can size the top-up: upcoming events are sorted, deduplicated
     * among themselves and cut to 10 minus the live count. They are then appended to the first
     * list, and the whole list is sorted again.
     */
    static class MergeLiveEventsZipper implements BiFunction<List<HomeChannelEvent>, List<HomeChannelEvent>, List<HomeChannelEvent>> {
        private List<HomeChannelEvent> mLiveEvents;

        MergeLiveEventsZipper(List<HomeChannelEvent> events) {
            mLiveEvents = events;
        }

        @Override
        public List<HomeChannelEvent> apply(@NonNull List<HomeChannelEvent> inProgressChannelEvents, @NonNull List<HomeChannelEvent> channelEvents) throws Exception {

            Collections.sort(channelEvents);

            for (int x = 0; x < channelEvents.size() - 1; x++) {
                HomeChannelEvent item = channelEvents.get(x);
                for (int nestedX = x + 1; nestedX < channelEvents.size(); nestedX++) {
                    if (item.equals(channelEvents.get(nestedX))) {
                        channelEvents.remove(nestedX);
                        nestedX--;
                    }
                }
            }

            // Example: 7 live and 5 upcoming keep 3 upcoming, for 10 in total. Duplicates are only
            // removed within the upcoming list, not against live events.
            if (channelEvents.size() > 10 - mLiveEvents.size()) {
                channelEvents = channelEvents.subList(0, 10 - mLiveEvents.size());
            }

            inProgressChannelEvents.addAll(channelEvents);
            Collections.sort(inProgressChannelEvents);
            return inProgressChannelEvents;
        }
    }

    /**
     * Appends each zipped channel to the accumulated list and returns the list, keeping the order
     * of the zips.
     */
    static class AddChannelZipper implements BiFunction<List<EPGChannel>, EPGChannel, List<EPGChannel>> {
        @Override
        public List<EPGChannel> apply(@NonNull List<EPGChannel> epgChannels, @NonNull EPGChannel epgChannel) throws Exception {
            epgChannels.add(epgChannel);
            return epgChannels;
        }
    }

    /**
     * Discards the zipped channel and returns the list unchanged. It exists only so each lookup's
     * completion is awaited.
     */
    static class ReturnListZipper implements BiFunction<List<EPGChannel>, EPGChannel, List<EPGChannel>> {
        @Override
        public List<EPGChannel> apply(@NonNull List<EPGChannel> epgChannels, @NonNull EPGChannel epgChannel) throws Exception {
            return epgChannels;
        }
    }

    /**
     * Stores the event as the channel's now event and passes the event on unchanged, so the
     * following step can read its end time.
     */
    static class SetNowEventFunction implements Function<ChannelEvent, ChannelEvent> {
        private EPGChannel mChannel;

        SetNowEventFunction(EPGChannel channel) {
            mChannel = channel;
        }

        @Override
        public ChannelEvent apply(@NonNull ChannelEvent channelEvent) throws Exception {
            mChannel.setNowEvent(channelEvent);
            return channelEvent;
        }
    }

    /**
     * Stores the event as the channel's next event and emits the channel, which ends the now/next
     * chain with the updated channel.
     */
    static class SetNextEventFunction implements Function<ChannelEvent, EPGChannel> {
        private EPGChannel mChannel;

        SetNextEventFunction(EPGChannel channel) {
            mChannel = channel;
        }

        @Override
        public EPGChannel apply(@NonNull ChannelEvent channelEvent) throws Exception {
            mChannel.setNextEvent(channelEvent);
            return mChannel;
        }
    }
}
