/*
 * Calls the TV service manager directly against StandInServer, with France as the region and a
 * hand-built init that holds only a channel mapping. getChannels is checked first for which
 * channels it keeps and in what order. Its result is then passed to getChannelsEvents for one UTC
 * day. Both calls return RxJava Singles. Their results arrive on the main thread, so await runs
 * the main looper while it waits.
 */
package com.galvimex.beinmaster.api.tucano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.tucano.ChannelEvent;
import com.galvimex.beinmaster.bo.tucano.EPGChannel;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * The TV service manager's own calls against the stand-in (the TV service on the sign-in service's
 * host): the channel list kept and ordered by the init's channel mapping, and a day of each
 * channel's programmes. No screen of the program calls it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class TucanoApiManagerTest {

    /**
     * The fr entries are listed as 2, 1, 3, but their sorting values give 101, 102, 103, the order
     * expected below; only sports3 carries an sso_name.
     */
    private static final String MAPPING = "{\"channels_mapping\":{\"fr\":["
            + "{\"externalUniqueId\":\"sports2\",\"sorting\":2,\"is_sport_channel\":true,\"sso_dash_channel_id\":102},"
            + "{\"externalUniqueId\":\"sports1\",\"sorting\":1,\"is_sport_channel\":true,\"sso_dash_channel_id\":101},"
            + "{\"externalUniqueId\":\"sports3\",\"sorting\":3,\"is_sport_channel\":true,\"sso_dash_channel_id\":103,\"sso_name\":\"Sports 3\"}]}}";

    @BeforeClass
    public static void server() {
        // Started once, before any call to the service.
        StandInServer.start();
    }

    @Before
    public void franceWithThreeChannels() throws Exception {
        final CoreTestApplication app = (CoreTestApplication) RuntimeEnvironment.getApplication();
        // The region decides which key of channels_mapping applies; here it is "fr".
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_fr));
        // The application's init is replaced with one built only from the mapping.
        app.setInit(new Settings(new JSONObject(MAPPING)));
    }

    /** The Single's value, delivered on the main thread. */
    private static <T> T await(Single<T> single) throws InterruptedException {
        final TestObserver<T> observer = single.test();
        // Up to 3000 rounds of 10 ms, about 30 seconds; each round runs the main looper, where the
        // value is delivered.
        for (int i = 0; i < 3000 && !observer.awaitTerminalEvent(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        // Exactly one value, so a Single that completed twice or never would fail here.
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    @Test
    public void listsTheMappedChannelsAndTheirProgrammesOfADay() throws Exception {
        final TucanoApiManager manager = new TucanoApiManager();

        final List<EPGChannel> channels = await(manager.getChannels(false));
        // the service's channels that the mapping shows, in its order; a mapped one the service
        // doesn't list is added from the mapping; the unmapped one is left out
        final List<Integer> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (EPGChannel channel : channels) {
            ids.add(channel.getIdChannel());
            names.add(channel.getName());
        }
        // 103 is the mapped channel the service does not list.
        assertEquals(Arrays.asList(101, 102, 103), ids);
        // The first two names come from the service; "Sports 3" comes from the mapping's sso_name,
        // as the service has no entry for it.
        assertEquals(Arrays.asList("Sports 1 HD", "Sports 2 HD", "Sports 3"), names);

        final Calendar start = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes the time fields, so the day starts at midnight UTC.
        start.clear();
        start.set(2024, Calendar.MAY, 18);
        final Calendar end = (Calendar) start.clone();
        // The end is midnight of the next day, so the window is exactly 24 hours.
        end.add(Calendar.DAY_OF_MONTH, 1);
        // A TreeMap keyed by channel, so its entry order follows EPGChannel's ordering.
        final TreeMap<EPGChannel, List<ChannelEvent>> day = await(manager.getChannelsEvents(channels, start, end));

        final List<List<String>> titles = new ArrayList<>();
        for (Map.Entry<EPGChannel, List<ChannelEvent>> entry : day.entrySet()) {
            final List<String> channelTitles = new ArrayList<>();
            for (ChannelEvent event : entry.getValue()) {
                // Events the manager marks as fake are written as "(no programme)", so a fill-in
                // event can be told apart from a real title.
                channelTitles.add(event.isFake() ? "(no programme)" : event.getTitle());
            }
            titles.add(channelTitles);
        }
        // The third channel has one fake event, as it has no programmes for the day.
        assertEquals(Arrays.asList(
                Arrays.asList("Football: the week in review", "Tennis: quarter-finals", "Football: Home FC - Away FC"),
                Arrays.asList("Basketball: Lions - Tigers", "Handball: Sharks - Wolves"),
                Arrays.asList("(no programme)")), titles);
        // The first entry is channel 101, and index 2 is its third programme, the football match.
        final ChannelEvent live = day.firstEntry().getValue().get(2);
        assertTrue(live.isLive());
        assertEquals("Football", live.getCategoryName());
    }
}
