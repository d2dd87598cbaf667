package com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.adapter.PhoneMatchCenterPagerAdapter;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.history.HistoryView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.galvimex.beinmaster.activity.IGetFromViewType;
import com.galvimex.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The match centre (phone and tablet) against the stand-in: the score header and each tab filled
 * from the match's commentary, stats and preview; a match the server lacks shows the empty pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class MatchCenterActivityTest {

    private static final String LIVE_MATCH = "f1northbridgeeastport0001";

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void phoneShowsTheHeaderAndEveryTabOfTheMatch() throws Exception {
        final ActivityController<PhoneMatchCenterActivity> controller = open(PhoneMatchCenterActivity.class, LIVE_MATCH);
        final PhoneMatchCenterActivity activity = controller.get();
        loaded(activity);

        assertEquals("Northbridge FC", text(activity, R.id.homeTeamName));
        assertEquals("Eastport United", text(activity, R.id.awayTeamName));
        assertEquals("2 - 1", text(activity, R.id.score));
        assertEquals("67'", text(activity, R.id.minutes));
        assertEquals(activity.getString(R.string.lsm_lives), text(activity, R.id.status));

        final ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // all events, then the main events only (goals, cards, changes, corners, offsides)
        final List<String> all = page(pager, 0);
        assertTrue(all.toString(), all.contains("Lineups are announced and players are warming up."));
        assertTrue(all.toString(), all.contains("Goal! Northbridge FC 2, Eastport United 1. J. Northbridge10 left footed shot from outside the box."));
        final List<String> main = page(pager, 1);
        assertTrue(main.toString(), main.contains(activity.getString(R.string.fmc_timeline_substitution)));
        assertTrue(main.toString(), main.contains("L. Eastport12"));
        assertFalse(main.toString(), main.contains("Lineups are announced and players are warming up."));
        // statistics: overview with the referee and the venue
        final List<String> stats = page(pager, 2);
        assertTrue(stats.toString(), stats.contains("Alan Whistler"));
        assertTrue(stats.toString(), stats.contains("Northbridge Park"));
        // history: the previous meetings
        final List<String> history = page(pager, 3);
        assertTrue(history.toString(), history.contains("Last 4 confrontations"));
        // teams: the line-ups by position
        final List<String> teams = page(pager, 4);
        assertTrue(teams.toString(), teams.contains("J. Northbridge10"));
        assertTrue(teams.toString(), teams.contains("K. Eastport11"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theStatisticsCountTheTeamFoulsOfTheFeedOnce() throws Exception {
        final ActivityController<PhoneMatchCenterActivity> controller = open(PhoneMatchCenterActivity.class, LIVE_MATCH);
        final PhoneMatchCenterActivity activity = controller.get();
        loaded(activity);

        // each side has 9 fouls in the feed, 2 of them by each of two players
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        page(pager, 2);
        final PieChart fouls = pageView(pager, 2).findViewById(R.id.pieFoulsTeam).findViewById(R.id.pieChart);
        final List<Float> values = new ArrayList<>();
        for (Entry entry : fouls.getData().getDataSet().getValues()) {
            values.add(entry.getVal());
        }
        assertEquals(List.of(9f, 9f), values);
        controller.pause().stop().destroy();
    }

    @Test
    public void tabletShowsTheEventsBesideStatisticsHistoryAndTeams() throws Exception {
        final ActivityController<TabletMatchCenterActivity> controller = open(TabletMatchCenterActivity.class, "f4kingsmoorashford000004");
        final TabletMatchCenterActivity activity = controller.get();
        loaded(activity);

        assertEquals("Kingsmoor City", text(activity, R.id.homeTeamName));
        assertEquals("3 - 0", text(activity, R.id.score));
        final ViewPager events = activity.findViewById(R.id.eventsViewPager);
        assertEquals(2, events.getAdapter().getCount());
        assertTrue(page(events, 0).contains("Goal! Kingsmoor City 3, Ashford Rovers 0. K. Kingsmoor11 penalty."));
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(page(pager, 1).contains("Last 2 confrontations"));
        assertTrue(page(pager, 2).contains("K. Kingsmoor11"));
        // the home side's goals under the home team
        final List<String> homeGoals = texts(activity.findViewById(R.id.homeGoalsList));
        assertTrue(homeGoals.toString(), homeGoals.contains("D. Haines"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aHistoryPageMadeBeforeTheDataShowsTheHistoryItIsGiven() throws Exception {
        final ActivityController<PhoneMatchCenterActivity> controller = open(PhoneMatchCenterActivity.class, LIVE_MATCH);
        final PhoneMatchCenterActivity activity = controller.get();
        loaded(activity);

        final ViewPager pager = activity.findViewById(R.id.viewPager);
        final HistoryView history = new HistoryView(activity);
        history.updateData(((PhoneMatchCenterPagerAdapter) pager.getAdapter()).getData().getHistory());
        assertTrue(texts(history).toString(), texts(history).contains("Last 4 confrontations"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aMatchTheServerLacksShowsTheEmptyPages() throws Exception {
        final ActivityController<PhoneMatchCenterActivity> controller = open(PhoneMatchCenterActivity.class, "f0nosuchmatch000000000000");
        final PhoneMatchCenterActivity activity = controller.get();
        loaded(activity);

        assertEquals("", text(activity, R.id.homeTeamName));
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(List.of(activity.getString(R.string.progress_no_results)), page(pager, 0));
        assertTrue(page(pager, 4).isEmpty() || !page(pager, 4).contains("J. Northbridge10"));
        controller.pause().stop().destroy();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, String matchId) {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("extra_match_id", matchId)
                .putExtra("from_view_type", IGetFromViewType.FromViewType.FROM_SCORE.ordinal());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void loaded(Activity activity) throws InterruptedException {
        final ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor("the match", () -> flipper.getDisplayedChild() == 0 && pager.getAdapter() != null);
    }

    /** The texts of a pager's page, once the pager has made it. */
    private static List<String> page(ViewPager pager, int position) throws InterruptedException {
        pager.setCurrentItem(position, false);
        waitFor("page " + position, () -> pageView(pager, position) != null);
        return texts(pageView(pager, position));
    }

    private static View pageView(ViewPager pager, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View child = pager.getChildAt(i);
            if (pager.getAdapter().isViewFromObject(child, child) && child.getLeft() - pager.getScrollX() == 0
                    && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                return child;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
