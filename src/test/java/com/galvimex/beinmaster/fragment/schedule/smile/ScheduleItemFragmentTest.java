/*
 * Shows one day of the TV schedule through the real request path and the real fragment, then
 * drives the filter bar and checks which programmes each channel row lists. scheduleOfTheDay asks
 * DataService for the day with a category and a live flag, and returns the parsed
 * EventScheduleItem. The unfiltered day is put in the cache before the fragment is made, and later
 * filtered days are handed to the fragment from the filter bar's callback. rows lays out the
 * fragment's RecyclerView and reads the titles each channel holder lists, while texts collects the
 * visible text of a view tree. The default time zone is pinned to UTC for each test and put back
 * after it, since the day's Calendar is built in the default zone.
 */
package com.galvimex.beinmaster.fragment.schedule.smile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.foxykeep.datadroid.service.WorkerService;
import com.galvimex.beinmaster.CoreTestApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.epg.ChannelEvent;
import com.galvimex.beinmaster.cache.LocalCacheVariableManager;
import com.galvimex.beinmaster.data.DataService;
import com.galvimex.beinmaster.data.DataService.WorkerType;
import com.galvimex.beinmaster.fragment.schedule.smile.adapters.holder.ScheduleChannelHolder;
import com.galvimex.beinmaster.fragment.schedule.view.EpgFilterControl;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The TV schedule of a day (the stand-in's guide of 18 May 2024) as its own code shows it: the day
 * asked through DataService (GET_HOME_SCHEDULE), the page's ScheduleItemFragment listing one row
 * per mapped channel with its programmes, and the filter bar's live toggle and category list
 * narrowing them. The test plays the schedule screen that holds them (absent from the program):
 * it keeps the day in EventScheduleItemsSmileCache and answers the filter bar's makeFiltration by
 * asking the day again with the filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class ScheduleItemFragmentTest {

    private static final String MAPPING = "{\"channels_mapping\":{\"fr\":["
            + "{\"externalUniqueId\":\"sports1\",\"sorting\":1,\"is_sport_channel\":true},"
            + "{\"externalUniqueId\":\"sports2\",\"sorting\":2,\"is_sport_channel\":true},"
            + "{\"externalUniqueId\":\"sports3\",\"sorting\":3,\"is_sport_channel\":true}]}}";

    private TimeZone timeZone;
    private CoreTestApplication app;
    private Calendar day;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void franceWithThreeChannels() throws Exception {
        timeZone = TimeZone.getDefault();
        // UTC is set before the Calendar below is created, so the day's 15:30 is 15:30 UTC
        // whatever zone the machine runs in.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = (CoreTestApplication) RuntimeEnvironment.getApplication();
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_fr));
        app.setInit(new Settings(new JSONObject(MAPPING)));
        day = Calendar.getInstance();
        day.set(2024, Calendar.MAY, 18, 15, 30);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    private EventScheduleItem scheduleOfTheDay(String category, boolean live) throws InterruptedException {
        // The filter bundle carries the category (null for the unfiltered day) and the day, and
        // the live flag is added on top of it.
        final Bundle extras = RequestManagerHelper.getEpgFilterBundle(category, day);
        extras.putBoolean(RequestManagerHelper.IS_LIVE, live);
        final Bundle[] answer = new Bundle[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The receiver has no Handler, so the result arrives on the sending thread; the latch, not
        // the main looper, is what this thread waits on.
        final Intent intent = new Intent(app, DataService.class)
                .putExtras(extras)
                .putExtra(WorkerService.INTENT_EXTRA_WORKER_TYPE, WorkerType.GET_HOME_SCHEDULE.ordinal())
                .putExtra(WorkerService.INTENT_EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        answer[0] = resultCode == WorkerService.SUCCESS_CODE ? resultData : null;
                        done.countDown();
                    }
                });
        Robolectric.buildService(DataService.class, intent).create().startCommand(0, 1);
        assertTrue("no answer from DataService", done.await(30, TimeUnit.SECONDS));
        assertNotNull("the schedule request failed", answer[0]);
        // Setting the class loader before getParcelable lets the "result" entry be unmarshalled
        // with EventScheduleItem in reach, should the bundle still hold it in parcelled form.
        answer[0].setClassLoader(EventScheduleItem.class.getClassLoader());
        return answer[0].getParcelable("result");
    }

    /** The programme titles each channel row of the page shows. */
    private static List<List<String>> rows(ScheduleItemFragment fragment) {
        // Idling the main looper first runs any posted adapter updates, such as those that follow
        // setEventScheduleItem, before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // A RecyclerView creates and binds view holders only when laid out, so it is measured at
        // exactly 1080 by 1920 and laid out. findViewHolderForAdapterPosition gives null for a row
        // outside that area, so every channel row must fit in it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        final List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final ScheduleChannelHolder holder = (ScheduleChannelHolder) list.findViewHolderForAdapterPosition(i);
            final List<String> titles = new ArrayList<>();
            // Titles come from each row's own inner adapter rather than from its views, so
            // programmes scrolled out of sight within a row still count.
            for (int e = 0; e < holder.scheduleItemAdapter.getItemCount(); e++) {
                final ChannelEvent event = holder.scheduleItemAdapter.getItem(e);
                titles.add(event.title);
            }
            rows.add(titles);
        }
        return rows;
    }

    private static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        // Only a TextView's own visibility is checked; a ViewGroup is walked whatever its
        // visibility.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void listsTheChannelsAndProgrammesOfTheDayAndFiltersThem() throws Exception {
        final EventScheduleItem schedule = scheduleOfTheDay(null, false);
        // The cache is seeded with the unfiltered day before the fragment exists; newInstance(0)
        // is given only an index, so the day the page shows must already be in the cache.
        LocalCacheVariableManager.getInstance().initCache(new EventScheduleItemsSmileCache(new ArrayList<>(Arrays.asList(schedule))));

        // the schedule screen: the filter bar above the day's page, in the container the bar's list slides into
        final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        root.setId(R.id.parent_container);
        final LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);
        activity.setContentView(root);
        final EpgFilterControl filter = new EpgFilterControl(activity);
        column.addView(filter);
        final FrameLayout page = new FrameLayout(activity);
        // The page needs an id so the fragment transaction can name it as container, and a
        // generated id cannot clash with a layout id; zero height with weight 1 gives it the space
        // under the filter bar.
        page.setId(View.generateViewId());
        column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        final ScheduleItemFragment fragment = ScheduleItemFragment.newInstance(0);
        // commitNow runs the transaction at once, so the fragment's view exists when rows reads it
        // right after.
        activity.getSupportFragmentManager().beginTransaction().add(page.getId(), fragment).commitNow();

        final List<String> sports1 = Arrays.asList("Football: the week in review", "Tennis: quarter-finals", "Football: Home FC - Away FC");
        final List<String> sports2 = Arrays.asList("Basketball: Lions - Tigers", "The sports magazine", "Handball: Sharks - Wolves");
        // one row a mapped channel, in the mapping's order; the third has nothing that day
        assertEquals(Arrays.asList(sports1, sports2, Arrays.<String>asList()), rows(fragment));
        final List<String> shown = texts(fragment.getView());
        // Besides the adapters' data, this checks that a title really reached a visible TextView
        // of the fragment's tree.
        assertTrue(shown.toString(), shown.contains("Football: Home FC - Away FC"));

        // Each filter change asks DataService again with the chosen category and live flag and
        // hands the new day to the same fragment, blocking the click until the answer arrives.
        filter.setFilterListener(new EpgFilterControl.FilterListener(activity, false) {
            @Override
            protected void makeFiltration(String categoryAll, String categoryFilter, boolean isLive) {
                try {
                    fragment.setEventScheduleItem(scheduleOfTheDay(categoryFilter, isLive));
                } catch (InterruptedException e) {
                    // An interrupted wait becomes an AssertionError because makeFiltration cannot
                    // throw the checked InterruptedException.
                    throw new AssertionError(e);
                }
            }
        });

        // live only
        activity.findViewById(R.id.live_filter).performClick();
        // With live on, sports1 loses its first programme and sports2 keeps only its last, while
        // the number of rows stays three.
        assertEquals(Arrays.asList(Arrays.asList("Tennis: quarter-finals", "Football: Home FC - Away FC"),
                Arrays.asList("Handball: Sharks - Wolves"), Arrays.<String>asList()), rows(fragment));

        // and football, picked in the category list that slides over the screen
        final RecyclerView categories = root.findViewById(R.id.list);
        // The category list is measured with an AT_MOST height, so it takes only the height its
        // items need. Laying it out creates the item views that getChildCount and getChildAt walk;
        // before that it has no children to search.
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        categories.layout(0, 0, 1080, 1920);
        View football = null;
        for (int i = 0; i < categories.getChildCount(); i++) {
            // Every child is checked and the last one whose visible texts include "Football" wins;
            // contains compares whole strings, so a longer label would not match.
            if (texts(categories.getChildAt(i)).contains("Football")) {
                football = categories.getChildAt(i);
            }
        }
        assertNotNull("no Football in the category list", football);
        football.performClick();
        // Live and football together leave only the football match on sports1.
        assertEquals(Arrays.asList(Arrays.asList("Football: Home FC - Away FC"),
                Arrays.<String>asList(), Arrays.<String>asList()), rows(fragment));

        // live off again: all of the day's football
        activity.findViewById(R.id.live_filter).performClick();
        // Turning live off keeps the football category, so the review programme comes back next to
        // the match and the other sports stay out.
        assertEquals(Arrays.asList(Arrays.asList("Football: the week in review", "Football: Home FC - Away FC"),
                Arrays.<String>asList(), Arrays.<String>asList()), rows(fragment));
    }
}
