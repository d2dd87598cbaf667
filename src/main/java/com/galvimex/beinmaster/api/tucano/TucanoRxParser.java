/*
 * Supplies RxJava Function factories that turn raw JSON reply strings into model lists or single
 * events. Each parser reads the "result" object and then a named child. A parse error is logged
 * rather than thrown, and whatever was gathered before it is returned. EPG replies group events
 * under keys made of "chan_" and a channel id. The two home-event parsers walk the app's init
 * channel mapping to pick those keys, so their events come out grouped in mapping order. The
 * single-channel parsers fall back to placeholder events when nothing is found.
 */
package com.galvimex.beinmaster.api.tucano;

import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.home.AvailableOption;
import com.galvimex.beinmaster.bo.home.HomePromotionItem;
import com.galvimex.beinmaster.bo.init.ChannelMappingItem;
import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.bo.tucano.HomeChannelEvent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TucanoRxParser {

    /**
     * JSON keys read by the parsers. CHANNEL is a prefix that is joined to a channel id: id 12
     * gives "chan_12".
     */
    private static String RESULT = "result";
    private static String CHANNEL = "chan_";
    private static String EPG = "epg";
    private static String CHANNELS = "channels";
    private static String HOMECONTENT = "homecontent";
    private static String CONTENT = "content";
    private static String OPTIONS = "options";

    /**
     * Collects the events of each mapped channel into one list, in mapping order. Channels with no
     * key in the reply are skipped, and so are array entries that are not objects.
     */
    public static Function<String, List<HomeChannelEvent>> parseEvents() {
        return new Function<String, List<HomeChannelEvent>>() {
            @Override
            public List<HomeChannelEvent> apply(@NonNull String json) throws Exception {
                List<HomeChannelEvent> channelEventList = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null && result.has(EPG)) {
                        // If "epg" is not an object, channelsJson is null and the next lookup
                        // throws. The catch then returns an empty list.
                        JSONObject channelsJson = result.optJSONObject(EPG);
                        for (ChannelMappingItem channelMappingItem : MelsazaApplication.getInstance().getInit().channelMappingItem.items) {
                            JSONArray channelEvents = channelsJson.optJSONArray(CHANNEL + String.valueOf(channelMappingItem.sso_dash_channel_id));
                            if (channelEvents != null) {
                                for (int x = 0; x < channelEvents.length(); x++) {
                                    JSONObject event = channelEvents.optJSONObject(x);
                                    if (event != null) {
                                        channelEventList.add(new HomeChannelEvent(event));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse ChannelsEvents json", e);
                }
                return channelEventList;
            }
        };
    }

    /**
     * Uses the same lookup as parseEvents: per-channel arrays are read in mapping order and
     * non-object entries are skipped. It returns the list unsorted and possibly with duplicates,
     * which the caller removes.
     */
    public static Function<String, List<HomeChannelEvent>> parseLiveEvent() {
        return new Function<String, List<HomeChannelEvent>>() {
            @Override
            public List<HomeChannelEvent> apply(@NonNull String json) throws Exception {
                List<HomeChannelEvent> channelEventList = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null && result.has(EPG)) {
                        JSONObject channelsJson = result.optJSONObject(EPG);
                        for (ChannelMappingItem channelMappingItem : MelsazaApplication.getInstance().getInit().channelMappingItem.items) {
                            JSONArray channelEvents = channelsJson.optJSONArray(CHANNEL + String.valueOf(channelMappingItem.sso_dash_channel_id));
                            if (channelEvents != null) {
                                for (int x = 0; x < channelEvents.length(); x++) {
                                    JSONObject event = channelEvents.optJSONObject(x);
                                    if (event != null) {
                                        channelEventList.add(new HomeChannelEvent(event));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse ChannelsEvents json", e);
                }
                return channelEventList;
            }
        };
    }

    /**
     * Turns each element of result.channels into an EPGChannel. An element that is not an object
     * reaches the constructor as null.
     */
    public static Function<String, List<EPGChannel>> parseChannels() {
        return new Function<String, List<EPGChannel>>() {
            @Override
            public List<EPGChannel> apply(@NonNull String json) throws Exception {
                List<EPGChannel> channels = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null) {
                        JSONArray resultChannels = result.optJSONArray(CHANNELS);
                        if (resultChannels != null) {
                            for (int i = 0; i < resultChannels.length(); i++) {
                                channels.add(new EPGChannel(resultChannels.optJSONObject(i)));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse ChannelsEvents json", e);
                }
                return channels;
            }
        };
    }

    /**
     * Flattens the content arrays of every homecontent row into one list. A row without a content
     * array throws at items.length, which ends parsing there, and the items from earlier rows are
     * still returned.
     */
    public static Function<String, List<HomePromotionItem>> parseHomeContent() {
        return new Function<String, List<HomePromotionItem>>() {
            @Override
            public List<HomePromotionItem> apply(@NonNull String json) throws Exception {
                List<HomePromotionItem> homePromotions = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null) {
                        JSONArray rows = result.optJSONArray(HOMECONTENT);
                        if (rows != null) {
                            for (int i = 0; i < rows.length(); i++) {
                                JSONObject row = rows.optJSONObject(i);
                                if (row != null) {
                                    JSONArray items = row.optJSONArray(CONTENT);
                                    for (int x = 0; x < items.length(); x++) {
                                        homePromotions.add(new HomePromotionItem(items.optJSONObject(x)));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse home content json", e);
                }
                return homePromotions;
            }
        };
    }

    /**
     * Turns each element of result.options into an AvailableOption. A missing result or missing
     * options gives an empty list.
     */
    public static Function<String, List<AvailableOption>> parseAvailableOffers() {
        return new Function<String, List<AvailableOption>>() {
            @Override
            public List<AvailableOption> apply(@NonNull String json) throws Exception {
                List<AvailableOption> availableOptions = new ArrayList<>();
                try {
                    final JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null) {
                        final JSONArray options = result.optJSONArray(OPTIONS);
                        if (options != null) {
                            for (int i = 0; i < options.length(); i++) {
                                availableOptions.add(new AvailableOption(options.optJSONObject(i)));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse available options json", e);
                }
                return availableOptions;
            }
        };
    }

    /**
     * Reads every event under this channel's key. When nothing is found or parsing fails, the list
     * gets one ChannelEvent(false, true), so callers never receive an empty list from this parser.
     */
    public static Function<String, List<ChannelEvent>> parseChannelsEvents(final int idChannel) {
        return new Function<String, List<ChannelEvent>>() {
            @Override
            public List<ChannelEvent> apply(@NonNull String json) throws Exception {
                List<ChannelEvent> events = new ArrayList<>();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null && result.has(EPG)) {
                        JSONObject channelsJson = result.optJSONObject(EPG);
                        if (channelsJson != null && channelsJson.has(CHANNEL + idChannel)) {
                            JSONArray channelEvents = channelsJson.getJSONArray(CHANNEL + idChannel);
                            for (int x = 0; x < channelEvents.length(); x++) {
                                events.add(new ChannelEvent(channelEvents.optJSONObject(x)));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse ChannelsEvents json", e);
                }
                if (events.isEmpty()) {
                    events.add(new ChannelEvent(false, true));
                }
                return events;
            }
        };
    }

    /**
     * Returns only the first event under this channel's key. If the key is missing, or parsing
     * fails, it returns a default ChannelEvent.
     */
    public static Function<String, ChannelEvent> parseChannelEvent(final int idChannel) {
        return new Function<String, ChannelEvent>() {
            @Override
            public ChannelEvent apply(@NonNull String json) throws Exception {
                ChannelEvent event = new ChannelEvent();
                try {
                    JSONObject result = new JSONObject(json).optJSONObject(RESULT);
                    if (result != null && result.has(EPG)) {
                        JSONObject channelsJson = result.optJSONObject(EPG);
                        if (channelsJson != null && channelsJson.has(CHANNEL + idChannel)) {
                            JSONArray channelEvents = channelsJson.getJSONArray(CHANNEL + idChannel);
                            // For an empty array, optJSONObject(0) returns null, which is passed
                            // to the constructor as is.
                            event = new ChannelEvent(channelEvents.optJSONObject(0));
                        }
                    }
                } catch (Exception e) {
                    Log.e(TucanoRxParser.class.getSimpleName(), "error parse ChannelsEvents json", e);
                }
                return event;
            }
        };
    }
}
