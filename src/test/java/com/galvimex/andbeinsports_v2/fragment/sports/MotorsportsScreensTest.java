/*
 * Robolectric tests for the motorsports results and standings screens, with a helper that builds a
 * championship entry around a competition id. Results are one list of the season's races in date
 * order inside a ViewSwitcher, without a pager. Standings have a drivers page followed by a teams
 * page, each in the feed's order. A missing feed leaves the switcher on its loader, showing the
 * no-results text.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.currentPage;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.idle;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.league;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.show;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.sport;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotorsportsScreensTest {

    /**
     * Rebuilt per test instance.
     */
    private final NavMenuComp motorsports = sport(AppSettings.SPORTS.MOTORSPORTS);

    @Before
    public void setUp() throws Exception {
        // Fresh process, server and init settings for each test.
        SportsScreens.start();
    }

    /**
     * Tests switch between the served feed and a missing one by id: "701" or "799".
     */
    private static NavMenuComp championship(String optaId) throws Exception {
        return league(new JSONObject("{\"@id\":\"/menus/351\",\"label\":\"Formula 1\",\"taxonomy\":{\"@id\":\"/taxonomies/151\",\"name\":\"Formula 1\","
                + "\"optaCompetitions\":[{\"optaId\":\"" + optaId + "\",\"name\":\"Formula 1\",\"sport\":\"motorsports\"}]}}"));
    }

    @Test
    public void resultsListTheSeasonsRacesByDate() throws Exception {
        // "701" is the id this file uses for the served championship.
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), motorsports, championship("701"), false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewSwitcher switcher = results.requireView().findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        // Child 1 of the switcher is the race list and child 0 the loader, as the no-results test
        // shows, so the wait needs child 1 and a later race both.
        waitFor("the races", () -> switcher.getDisplayedChild() == 1 && texts(switcher.getCurrentView()).contains("Jeddah Corniche Circuit"));
        final List<String> races = texts(switcher.getCurrentView());
        // The earlier race must come first in layout order, so the list is sorted by date.
        assertTrue(races.toString(), races.indexOf("Bahrain International Circuit") < races.indexOf("Jeddah Corniche Circuit"));
        // A name from the race results must be shown along with the circuits.
        assertTrue(races.toString(), races.contains("Sergio Perez"));
        // the qualifying session of the feed is no race
        assertEquals(1, races.stream().filter("Jeddah Corniche Circuit"::equals).count());
    }

    @Test
    public void standingsShowTheDriversThenTheTeamsInTheFeedsOrder() throws Exception {
        // Same championship as the results test.
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), motorsports, championship("701"))).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        // The first page is the drivers' table, so the wait keys on a driver from the checked
        // rows.
        waitFor("the drivers", () -> texts(currentPage(pager)).contains("Charles Leclerc"));
        final List<String> drivers = texts(currentPage(pager));
        // Driver rows must keep the feed's order; texts reflects layout order.
        assertTrue(drivers.toString(), drivers.indexOf("Max Verstappen") < drivers.indexOf("Sergio Perez"));
        assertTrue(drivers.toString(), drivers.indexOf("Sergio Perez") < drivers.indexOf("Charles Leclerc"));

        // Page 1 holds the teams; idle lays it out before the wait.
        pager.setCurrentItem(1, false);
        idle();
        // The wait keys on a string that appears only on the teams page.
        waitFor("the teams", () -> texts(currentPage(pager)).contains("SF-24"));
        final List<String> teams = texts(currentPage(pager));
        assertTrue(teams.toString(), teams.indexOf("Red Bull Racing") < teams.indexOf("Ferrari"));
        // No driver names may appear on the teams page.
        assertFalse(teams.toString(), teams.contains("Charles Leclerc"));
    }

    @Test
    public void aChampionshipWhoseFeedTheServerLacksShowsNoResults() throws Exception {
        // "799" is the id this file uses for a feed the server lacks.
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), motorsports, championship("799"), false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewSwitcher switcher = results.requireView().findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        final TextView loaderText = switcher.findViewById(com.galvimex.beinmaster.R.id.loader_text);
        final String noResults = results.getString(com.galvimex.beinmaster.R.string.progress_no_results);
        // Waits until the loader shows the no-results string from the fragment's resources.
        waitFor("no results", () -> noResults.contentEquals(loaderText.getText()));
        // The switcher stays on the loader, so no race list is ever shown.
        assertEquals(0, switcher.getDisplayedChild());
    }
}
