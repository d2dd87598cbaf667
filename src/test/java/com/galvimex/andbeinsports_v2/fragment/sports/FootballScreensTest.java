/*
 * Checks the football results and standings screens for the first menu league against the served
 * feeds, one standings adapter row built from a hand-made record, and the no-data page for a
 * league the server lacks. Screen tests show the fragment with SportsScreens.show() and poll with
 * waitFor until the pager's current page lists the expected clubs. The standings test calls the
 * results helper first, because the standings read the league that call leaves.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.currentPage;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.idle;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.league;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.menuLeague;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.show;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.sport;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.fragment.sports.football.standing.adapters.StandingsSoccerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f3.TeamRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootballScreensTest {

    /**
     * Used as the sport argument for every fragment and adapter in this class.
     */
    private final NavMenuComp football = sport(AppSettings.SPORTS.FOOTBALL);

    @Before
    public void setUp() throws Exception {
        SportsScreens.start();
    }

    @Test
    public void resultsOpenOnTheLastPlayedWeekThenListTheOtherWeeksMatchesOnSwitching() throws Exception {
        // The first league of the menu under /menus/201, treated here as the Premier League.
        final NavMenuComp premierLeague = menuLeague("menus__parent=%2Fmenus%2F201.json", 0);
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), football, premierLeague, false, false))
                .getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        // On this screen the loaded results are flipper child 1, not child 0 as in the basketball
        // and tennis screens; child 2 is still the no-data page.
        waitFor("the results", () -> flipper.getDisplayedChild() == 1 && texts(currentPage(pager)).contains("Chelsea"));
        assertEquals(2, pager.getAdapter().getCount());
        // With two weeks, index 1 means the screen opened on the last week with played matches,
        // not on the first page.
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Brighton and Hove Albion"));
        // Ipswich Town plays only in the first week, so it must be absent from the second page.
        assertFalse(shown.toString(), shown.contains("Ipswich Town"));

        // Back to the first week without animation; idle() lets the pager build that page before
        // polling.
        pager.setCurrentItem(0, false);
        idle();
        waitFor("the first week", () -> texts(currentPage(pager)).contains("Ipswich Town"));
        shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Fulham"));
        assertFalse(shown.toString(), shown.contains("Wolverhampton Wanderers"));
    }

    @Test
    public void standingsShowTheTableInTheFeedsOrder() throws Exception {
        final NavMenuComp premierLeague = menuLeague("menus__parent=%2Fmenus%2F201.json", 0);
        // the league page makes the results tab first; the standings read the league it leaves
        LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), football, premierLeague, false, false);
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), football, premierLeague))
                .getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        waitFor("the table", () -> texts(currentPage(pager)).contains("Fulham"));
        final List<String> table = texts(currentPage(pager));
        // The three pairs check the order of four clubs from top to bottom, as the feed lists
        // them.
        assertTrue(table.toString(), table.indexOf("Liverpool") < table.indexOf("Chelsea"));
        assertTrue(table.toString(), table.indexOf("Chelsea") < table.indexOf("Manchester United"));
        assertTrue(table.toString(), table.indexOf("Manchester United") < table.indexOf("Fulham"));
    }

    @Test
    public void aPlainStandingsTableShowsNoProgressionArrows() throws Exception {
        final ArrayList<TeamRecord> records = new ArrayList<>();
        // Position 1 against StartDayPosition 2 gives this team a change of place, which a table
        // with arrows would show.
        records.add(new TeamRecord(new JSONObject("{\"@attributes\":{\"TeamRef\":\"t1\"},\"Standing\":{\"Position\":1,\"StartDayPosition\":2,\"Points\":3}}")));
        // With a null convert view, getView inflates a new row; the FrameLayout is only its parent
        // for layout params.
        final View row = new StandingsSoccerAdapter(records, football).getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        // Null rather than hidden: the plain row layout must not contain a progression view at
        // all.
        assertNull(row.findViewById(R.id.progression));
    }

    @Test
    public void aLeagueWhoseFeedTheServerLacksShowsTheNoDataPage() throws Exception {
        // optaId 998 and calendar other-2024 have no feed on the server.
        final NavMenuComp unknown = league(new JSONObject("{\"@id\":\"/menus/309\",\"label\":\"Other\",\"taxonomy\":{\"@id\":\"/taxonomies/109\",\"name\":\"Other\","
                + "\"optaCompetitions\":[{\"optaId\":\"998\",\"tournamentCalendarId\":\"other-2024\",\"name\":\"Other\",\"sport\":\"football\"}]}}"));
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), football, unknown, false, false))
                .getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        // Reaching child 2 within the wait is the whole pass condition.
        waitFor("the no-data page", () -> flipper.getDisplayedChild() == 2);
    }
}
