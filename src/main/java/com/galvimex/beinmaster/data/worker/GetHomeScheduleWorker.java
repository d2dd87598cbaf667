/*
 * getUrl and parseJson both read the channel mapping from the application's init, so that init
 * must be loaded before this worker runs. getUrl uses the mapping to restrict the query to the
 * mapped channels. parseJson uses it to rank the answer's channels and to add empty rows for
 * mapped channels the answer lacks. Programmes are grouped per channel in a TreeMap keyed by
 * ChannelEPG, which gives the rows their order. A HashMap keyed by channel id makes sure each
 * channel is built only once.
 */
package com.galvimex.beinmaster.data.worker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.api.RequestManagerHelper.EpgFilterBuilder;
import com.galvimex.beinmaster.bo.epg.ChannelEPG;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.bo.init.ChannelMappingItem;
import com.galvimex.beinmaster.bo.init.ChannelsMapping;
import com.galvimex.beinmaster.data.worker.base.BeInBaseWorker;
import com.galvimex.beinmaster.fragment.schedule.EPGHelper;
import com.galvimex.beinmaster.fragment.schedule.smile.EventScheduleItem;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of the TV schedule from the content API's guide ("epgs" on the host of smile_base_url):
 * the programmes of the mapped channels that start on the day given as "epg_day" (a Calendar;
 * today when absent), queried with EpgFilterBuilder and answered as a hydra collection whose
 * programmes embed their channel. Under "result" comes an EventScheduleItem holding every mapped
 * channel, in the mapping's order (those the answer doesn't name get a row with no programmes),
 * with its programmes in broadcast order. A category ("epg_filter", other than the "all" label)
 * keeps the programmes whose category name matches it; "is_live" keeps the live ones. An answer
 * with an error status gives no result.
 */
public class GetHomeScheduleWorker extends BeInBaseWorker {

    public static final String RESULT = "result";

    private static final String PATH = "epgs";
    private static final String MEMBERS = "hydra:member";
    private static final String CHANNEL = "channel";
    private static final String CHANNEL_ID = "@id";
    /**
     * The page size sent with the query; parseJson reads only the members of the single answer it
     * receives.
     */
    private static final int ITEMS_PER_PAGE = 500;

    public GetHomeScheduleWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle extras) {
        // The window runs from the day's midnight to the next midnight. For example, the 15th at
        // 00:00 to the 16th at 00:00, with Calendar.add adjusting for days that are not 24 hours
        // long.
        final Calendar start = getDay(extras);
        final Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);

        final EpgFilterBuilder builder = new EpgFilterBuilder(mContext, EpgFilterBuilder.TYPE_EVENTS)
                .setBroadcastAfter(start.getTime())
                .setBroadcastBefore(end.getTime())
                .itemsPerPage(ITEMS_PER_PAGE);
        // Every mapped channel's external id is added as a filter, so the query names exactly the
        // mapped channels.
        for (ChannelMappingItem item : getMapping().getItems()) {
            builder.addChannelExternalUniqueId(item.externalUniqueId);
        }
        // Unlike the workers that keep only scheme and authority, the full base URL including its
        // path is kept here.
        return mContext.getString(R.string.smile_base_url) + PATH + "?" + builder.build();
    }

    /**
     * Midnight (device time) of the requested day.
     */
    private static Calendar getDay(Bundle extras) {
        final Calendar day = Calendar.getInstance();
        // A value under that key that is not a Calendar is ignored, and today is used instead.
        if (extras != null && extras.getSerializable(RequestManagerHelper.EPG_DAY) instanceof Calendar) {
            // Only the millis are copied, so the caller's Calendar is never modified, and the
            // device's default time zone applies.
            day.setTimeInMillis(((Calendar) extras.getSerializable(RequestManagerHelper.EPG_DAY)).getTimeInMillis());
        }
        // Clearing hour, minute, second and millisecond turns any moment of the day into its
        // midnight; 15:42 becomes 00:00.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private ChannelsMapping getMapping() {
        return ((MelsazaApplication) mContext.getApplicationContext()).getInit().channelMappingItem;
    }

    @Override
    public Bundle parseJson(String jsonResponse, Bundle extras) {
        // A missing status counts as 200; only codes 200–299 go on to parsing.
        final int code = extras.getInt(RESPONSE_CODE, HttpURLConnection.HTTP_OK);
        if (code < HttpURLConnection.HTTP_OK || code >= HttpURLConnection.HTTP_MULT_CHOICE) {
            return null;
        }
        final ChannelsMapping mapping = getMapping();
        final String category = extras.getString(RequestManagerHelper.EPG_FILTER);
        // An empty category or the localized "all" label means no category filter.
        final boolean hasCategory = !TextUtils.isEmpty(category) && !category.equals(mContext.getString(R.string.epg_filter_all));
        final boolean liveOnly = extras.getBoolean(RequestManagerHelper.IS_LIVE);

        final HashMap<String, ChannelEPG> channels = new HashMap<>();
        // Each channel's sorting order is set before it enters this TreeMap, since a key's
        // ordering must not change while it is in the map.
        final TreeMap<ChannelEPG, ArrayList<ChannelEvent>> events = new TreeMap<>();
        try {
            final JSONArray members = new JSONObject(jsonResponse).optJSONArray(MEMBERS);
            if (members != null) {
                for (int i = 0; i < members.length(); i++) {
                    final JSONObject member = members.optJSONObject(i);
                    // Members that are not objects, or that have no embedded channel object, are
                    // skipped.
                    final JSONObject channelJson = member != null ? member.optJSONObject(CHANNEL) : null;
                    if (channelJson == null) {
                        continue;
                    }
                    // The first programme of a channel builds its ChannelEPG; later programmes of
                    // the same "@id" reuse it.
                    ChannelEPG channel = channels.get(channelJson.optString(CHANNEL_ID));
                    if (channel == null) {
                        channel = new ChannelEPG(channelJson);
                        channel.setSortingOrder(mapping.getSsoSortingOrderByEpgId(channel.externalUniqueId));
                        channels.put(channel.id, channel);
                        // A channel named by the answer gets a row even if every one of its
                        // programmes is later filtered out.
                        events.put(channel, new ArrayList<ChannelEvent>());
                    }
                    final ChannelEvent event = new ChannelEvent(member);
                    // With "is_live" set, non-live programmes are dropped before the category
                    // check.
                    if (liveOnly && !event.live) {
                        continue;
                    }
                    // While a category is set, a programme without a category name never matches.
                    if (hasCategory && (event.categoryName == null || !EPGHelper.isCategoryContains(event.categoryName, category))) {
                        continue;
                    }
                    // Programmes are appended in the order the answer lists them.
                    events.get(channel).add(event);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and gives null, dropping everything parsed so far.
            Log.e(TAG, "Schedule parse error", e);
            return null;
        }

        final List<ChannelEPG> missing = new ArrayList<>();
        // A mapped channel counts as named when any parsed channel shares its external id; this is
        // a full scan of the parsed channels for each mapping item.
        for (ChannelMappingItem item : mapping.getItems()) {
            boolean named = false;
            for (ChannelEPG channel : channels.values()) {
                named |= TextUtils.equals(channel.externalUniqueId, item.externalUniqueId);
            }
            if (!named) {
                // A channel the answer did not name is built from its mapping item, so it has a
                // row but no programmes.
                missing.add(new ChannelEPG(item));
            }
        }
        // The missing channels go in through the constructor, then the parsed channels and their
        // programmes are added.
        final EventScheduleItem scheduleItem = new EventScheduleItem(missing);
        scheduleItem.getEvents().putAll(events);
        extras.putParcelable(RESULT, scheduleItem);
        return extras;
    }
}
