/*
 * Robolectric tests for the rugby standings and results screens, built on the SportsScreens
 * helpers. Standings come from the first entry of the rugby menu, whose ribbon must match a known
 * id. The missing-table case forces a ribbon onto a hand-written entry, and the screen then shows
 * the no-results text inside its pager page. Results are expected to open on the later of two
 * rounds, with the earlier round loaded when the pager goes back to page 0.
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
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
public class RugbyScreensTest {

    /**
     * Rebuilt per test instance.
     */
    private final NavMenuComp rugby = sport(AppSettings.SPORTS.RUGBY);

    @Before
    public void setUp() throws Exception {
        // Fresh process, server and init settings for each test.
        SportsScreens.start();
    }

    @Test
    public void standingsShowTheTableInTheFeedsOrder() throws Exception {
        // Entry 0 of the rugby side-menu file.
        final NavMenuComp top14 = menuLeague("menus__parent=%2Fmenus%2F204.json", 0);
        // Checks that league() mapped this entry to the expected ribbon before the screen is built
        // on it.
        assertEquals(com.galvimex.beinmaster.R.id.ribbon_menu_top_14, top14.getRibbonId());
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), rugby, top14)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        // The wait keys on the last team of the checked rows, so every compared row is already
        // bound.
        waitFor("the table", () -> texts(currentPage(pager)).contains("Union Bordeaux-Begles"));
        final List<String> table = texts(currentPage(pager));
        // The comparisons check, by position in layout order, that rows keep the feed's ranking.
        assertTrue(table.toString(), table.indexOf("Stade Toulousain") < table.indexOf("Stade Francais"));
        assertTrue(table.toString(), table.indexOf("Stade Francais") < table.indexOf("RC Toulon"));
        assertTrue(table.toString(), table.indexOf("RC Toulon") < table.indexOf("Union Bordeaux-Begles"));
    }

    @Test
    public void aLeagueWhoseTableTheServerLacksShowsNoResults() throws Exception {
        final NavMenuComp unknown = league(new JSONObject("{\"@id\":\"/menus/339\",\"label\":\"Other\",\"taxonomy\":{\"@id\":\"/taxonomies/139\",\"name\":\"Other\","
                + "\"optaCompetitions\":[{\"optaId\":\"299\",\"name\":\"Other\",\"sport\":\"rugby\"}]}}"));
        // Replaces whatever ribbon league() derived, so the standings screen treats this unknown
        // league as the one with the given ribbon.
        unknown.setRibbonId(com.galvimex.beinmaster.R.id.ribbon_menu_pro_d2);
        // The standings screen is built after the ribbon is set, so it uses the forced ribbon.
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), rugby, unknown)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        final String noResults = standings.getString(com.galvimex.beinmaster.R.string.progress_no_results);
        // The loader text lives inside the pager page, so it is looked up again on each poll;
        // before layout the page, and so the view, can be missing.
        waitFor("no results", () -> {
            final TextView loader = currentPage(pager).findViewById(com.galvimex.beinmaster.R.id.loader_text);
            return loader != null && noResults.contentEquals(loader.getText());
        });
    }
    @Test
    public void resultsOpenOnTheLastPlayedRoundThenListTheOtherRoundsMatchesOnSwitching() throws Exception {
        // Same menu entry as the standings test.
        final NavMenuComp top14 = menuLeague("menus__parent=%2Fmenus%2F204.json", 0);
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), rugby, top14, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        // Rugby results show venue names, so the waits and checks key on venues rather than teams.
        waitFor("the second round", () -> texts(currentPage(pager)).contains("Stade Felix-Mayol"));
        assertEquals(2, pager.getAdapter().getCount());
        // The screen opens on page 1, the later round, not page 0.
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Stade Chaban-Delmas"));
        // A venue from the other round must be absent.
        assertFalse(shown.toString(), shown.contains("Stade Ernest-Wallon"));

        // Back to page 0 without animation; idle lays it out before the wait.
        pager.setCurrentItem(0, false);
        idle();
        waitFor("the first round", () -> texts(currentPage(pager)).contains("Stade Ernest-Wallon"));
        shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Stade Jean-Bouin"));
        // The later round's venues must be gone from page 0.
        assertFalse(shown.toString(), shown.contains("Stade Felix-Mayol"));
    }
}
