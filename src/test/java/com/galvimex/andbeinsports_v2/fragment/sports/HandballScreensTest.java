/*
 * Checks the handball results and standings screens against served feeds for a league built from
 * inline JSON, plus the results pager adapter fed by hand. handballLeague builds the same menu
 * entry each time; only the optaId changes, so 601 reaches a served feed and 698 does not. The
 * screen waits check for a null adapter and zero pages before reading the current page, so polling
 * does not fail while the pager is still empty. The no-feed case is read from a ViewSwitcher's
 * loader text rather than a flipper page.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.arch.entity.handball.results.HandballResultsEntity;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.handball.results.adapter.HandballResultsPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandballScreensTest {

    private final NavMenuComp handball = sport(AppSettings.SPORTS.HANDBALL);

    @Before
    public void setUp() throws Exception {
        SportsScreens.start();
    }

    /**
     * Menu id, taxonomy and label are fixed; the optaId passed in is the only part that differs
     * between tests.
     */
    private static NavMenuComp handballLeague(String optaId) throws Exception {
        return league(new JSONObject("{\"@id\":\"/menus/341\",\"label\":\"Ligue Feminine\",\"taxonomy\":{\"@id\":\"/taxonomies/141\",\"name\":\"Ligue Feminine\","
                + "\"optaCompetitions\":[{\"optaId\":\"" + optaId + "\",\"name\":\"Ligue Feminine\",\"sport\":\"handball\"}]}}"));
    }

    @Test
    public void resultsListTheFirstGroupsMatchesThenTheOtherGroupsOnSwitching() throws Exception {
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), handball, handballLeague("601"), false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        // Asks for a non-null adapter with at least one page before currentPage is called, then
        // for the first group's club.
        waitFor("the first group", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && texts(currentPage(pager)).contains("Metz Handball"));
        // Pages are titled by group, Group A first, then Group B.
        assertEquals("Group A", pager.getAdapter().getPageTitle(0));
        assertEquals("Group B", pager.getAdapter().getPageTitle(1));
        List<String> shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Nantes Atlantique"));
        // Dijon Metropole belongs to Group B, so it must not appear on the first page.
        assertFalse(shown.toString(), shown.contains("Dijon Metropole"));

        // Switches without animation; idle() builds the page before polling for a Group B club.
        pager.setCurrentItem(1, false);
        idle();
        waitFor("the second group", () -> texts(currentPage(pager)).contains("Dijon Metropole"));
        shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Toulon Metropole"));
        assertFalse(shown.toString(), shown.contains("Metz Handball"));
    }

    @Test
    public void standingsShowTheTableInTheFeedsOrder() throws Exception {
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), handball, handballLeague("601"))).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        // Same null and empty guard as the results test; Paris 92, the last club in the order
        // below, must be present before comparing.
        waitFor("the table", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0
                && texts(currentPage(pager)).contains("Paris 92"));
        final List<String> table = texts(currentPage(pager));
        // Each pair checks that one club comes above the next, so the page keeps the feed's order.
        assertTrue(table.toString(), table.indexOf("Metz Handball") < table.indexOf("Brest Bretagne"));
        assertTrue(table.toString(), table.indexOf("Brest Bretagne") < table.indexOf("Chambray Touraine"));
        assertTrue(table.toString(), table.indexOf("Chambray Touraine") < table.indexOf("Paris 92"));
    }

    @Test
    public void aLeagueWhoseFeedTheServerLacksShowsNoResults() throws Exception {
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), handball, handballLeague("698"), false, false)).getSupportFragmentManager().getFragments().get(0);

        // The ViewSwitcher and loader_text come from other modules' resources, so they are read
        // through those R classes.
        final ViewSwitcher switcher = results.requireView().findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        final TextView loaderText = switcher.findViewById(com.galvimex.beinmaster.R.id.loader_text);
        final String noResults = results.getString(com.galvimex.beinmaster.R.string.progress_no_results);
        // contentEquals compares against the CharSequence that getText returns, without turning it
        // into a String.
        waitFor("no results", () -> noResults.contentEquals(loaderText.getText()));
        // The switcher must stay on child 0 and not move on to an empty list.
        assertEquals(0, switcher.getDisplayedChild());
    }

    @Test
    public void anSdApiResultsPageListsItsGroupsMatches() {
        // The same match object is listed twice on one page titled Group A.
        final HandballResultsEntity match = new HandballResultsEntity(null, "2024-05-18Z", "18:00:00Z", "Round 1", null, "Group A",
                "Metz Handball", "Nantes Atlantique", "t1", "t2", "30", "28");
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new HandballResultsPagerAdapter(List.of(new kotlin.Pair<>("Group A", List.of(match, match)))));
        idle();

        final RecyclerView list = currentPage(pager).findViewById(R.id.list);
        // Two rows for the same object twice: the adapter does not drop duplicates, and both rows
        // fit on screen.
        assertEquals(2, list.getChildCount());
    }
}
