/*
 * Checks the basketball results and standings screens against the feed files that SportsScreens
 * serves, plus two adapters fed by hand. A screen test builds its fragment through
 * LSMSportFragmentHelper, hosts it with show() and takes the host's first fragment. It then polls
 * with waitFor until the expected team names are among the texts of the pager's current page,
 * because the data loads asynchronously. setUp calls SportsScreens.start() before each test. Two
 * tests change process-wide state: the play-off test installs changed init settings, and the
 * time-zone test restores the default zone in a finally block.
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

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.arch.model.basketball.BasketballMatch;
import com.galvimex.andbeinsports_v2.arch.parsers.OptaSDApiParser;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.fragment.sports.basket.results.adapters.ResultListBasketAdapter;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.basketball.results.adapter.BasketResultsPagerAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.basket_matches.MatchesDay;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasketballScreensTest {

    /**
     * Built per test instance from the sports menu; each screen fragment below receives it as the
     * sport, next to a league.
     */
    private final NavMenuComp basketball = sport(AppSettings.SPORTS.BASKETBALL);

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any menu lookup, since the menu and fragment helpers
        // below come after it.
        SportsScreens.start();
    }

    @Test
    public void resultsListTheFirstRoundsMatchesThenTheNextRoundsOnSwitching() throws Exception {
        // The first league (index 0) of the menu feed selected by the parent /menus/202 query,
        // which these tests treat as the NBA.
        final NavMenuComp nba = menuLeague("menus__parent=%2Fmenus%2F202.json", 0);
        // get(0) takes the first fragment of the host that show() returns, which is the results
        // screen itself.
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), basketball, nba, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        // Waits for two things: the flipper showing child 0, which holds results on this screen,
        // and a first-round team being listed. A loading page or an empty pager therefore cannot
        // pass.
        waitFor("the first round", () -> flipper.getDisplayedChild() == 0 && texts(currentPage(pager)).contains("Boston Celtics"));
        // The feed holds two rounds, so the pager has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        List<String> shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Minnesota Timberwolves"));
        // Miami Heat plays only in the second round, so finding it here would mean the page does
        // not filter by round.
        assertFalse(shown.toString(), shown.contains("Miami Heat"));

        // Switches without animation; idle() runs the pending main-looper work so the new page
        // exists before polling.
        pager.setCurrentItem(1, false);
        idle();
        waitFor("the second round", () -> texts(currentPage(pager)).contains("Miami Heat"));
        shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("New Orleans Pelicans"));
        assertFalse(shown.toString(), shown.contains("Boston Celtics"));
    }

    @Test
    public void standingsShowTheConferenceTableInTheFeedsOrder() throws Exception {
        final NavMenuComp nba = menuLeague("menus__parent=%2Fmenus%2F202.json", 0);
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), basketball, nba)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        // Waits for the team expected last in the list, so the order checks below run on a fully
        // filled page.
        waitFor("the western table", () -> texts(currentPage(pager)).contains("Golden State Warriors"));
        final List<String> west = texts(currentPage(pager));
        // indexOf gives each team's position from the top of the page's texts, so the rows must
        // keep the feed's order and not be re-sorted.
        assertTrue(west.toString(), west.indexOf("Oklahoma City Thunder") < west.indexOf("Houston Rockets"));
        assertTrue(west.toString(), west.indexOf("Houston Rockets") < west.indexOf("Golden State Warriors"));
        // An eastern team on this page would mean the conferences were merged into one table.
        assertFalse(west.toString(), west.contains("Boston Celtics"));
    }

    @Test
    public void aLeagueWhoseFeedTheServerLacksShowsTheNoDataPage() throws Exception {
        // An inline league whose competition has optaId 999, for which the server has no feed.
        final NavMenuComp unknown = league(new JSONObject("{\"@id\":\"/menus/399\",\"label\":\"Other\",\"taxonomy\":{\"@id\":\"/taxonomies/199\",\"name\":\"Other\","
                + "\"optaCompetitions\":[{\"optaId\":\"999\",\"name\":\"Other\",\"sport\":\"basketball\"}]}}"));
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), basketball, unknown, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        // Child 2 of the flipper is the no-data page, and its first text must be the
        // progress_no_results string.
        waitFor("the no-data page", () -> flipper.getDisplayedChild() == 2);
        final View noData = flipper.getChildAt(2);
        assertEquals(results.getString(com.galvimex.beinmaster.R.string.progress_no_results), texts(noData).get(0));
    }
    @Test
    public void theLeaguesPlayOffRoundsMakeOnePageAfterTheRegularRounds() throws Exception {
        // the init settings name round 302 a play-off round of the NBA
        final JSONObject init = new JSONObject(SportsScreens.read("stubs/data/api.zalvara.com/init.json")).getJSONObject("settings");
        // Finds each basketball entry in the init settings and marks round 302 as a play-off round
        // on its first league.
        final JSONArray sports = init.getJSONArray("sports");
        for (int i = 0; i < sports.length(); i++) {
            if ("basketball".equals(sports.getJSONObject(i).getString("sport"))) {
                sports.getJSONObject(i).getJSONArray("leagues").getJSONObject(0).put("play-offs", new JSONArray("[302]"));
            }
        }
        ((MelsazaApplication) RuntimeEnvironment.getApplication()).setInit(new Settings(init));
        final NavMenuComp nba = menuLeague("menus__parent=%2Fmenus%2F202.json", 0);
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), basketball, nba, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        waitFor("the regular round", () -> texts(currentPage(pager)).contains("Boston Celtics"));
        // Still two pages: the regular round, then one page for the play-off rounds, titled with
        // the results_play_offs string.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(results.getString(com.galvimex.beinmaster.R.string.results_play_offs), pager.getAdapter().getPageTitle(1));

        pager.setCurrentItem(1, false);
        idle();
        waitFor("the play-offs", () -> texts(currentPage(pager)).contains("Miami Heat"));
        // The play-off page must not repeat the regular round's teams.
        assertFalse(texts(currentPage(pager)).contains("Boston Celtics"));
    }

    @Test
    public void aOneDayListThatGetsASecondDayShowsTheDatesOnTheHeaders() {
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        // With a null convert view, getGroupView inflates a new header while the adapter holds one
        // day.
        final ExpandableListView list = new ExpandableListView(activity);
        final ResultListBasketAdapter adapter = new ResultListBasketAdapter(activity, new ArrayList<>(List.of(new MatchesDay("FRIDAY 7 JUNE", new ArrayList<>()))));
        final View oneDayHeader = adapter.getGroupView(0, true, null, list);

        // Once a second day arrives, the old header is passed back as the convert view, as a
        // recycling list would do. Its texts must then be exactly the date, so a header made for
        // one day is updated when reused.
        adapter.setData(new ArrayList<>(List.of(new MatchesDay("FRIDAY 7 JUNE", new ArrayList<>()), new MatchesDay("SATURDAY 8 JUNE", new ArrayList<>()))));
        assertEquals(List.of("FRIDAY 7 JUNE"), texts(adapter.getGroupView(0, true, oneDayHeader, list)));
    }

    @Test
    public void resultsPutMatchesOnTheirUtcDaysAwayFromUtc() throws Exception {
        // 23:30 UTC on the 22nd and 02:00 UTC on the 23rd are 21:30 and 00:00 at UTC-2: two days
        final TimeZone zone = TimeZone.getDefault();
        // Both matches are near midnight UTC, so the day grouping depends on the zone; the old
        // zone is saved first and restored in finally because the default is process-wide.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-02:00"));
        try {
            final NavMenuComp nba = menuLeague("menus__parent=%2Fmenus%2F202.json", 0);
            final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), basketball, nba, false, false)).getSupportFragmentManager().getFragments().get(0);

            final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
            waitFor("the first round", () -> texts(currentPage(pager)).contains("Boston Celtics"));
            final ExpandableListView days = currentPage(pager).findViewById(R.id.list);
            // Two day groups: at GMT-2 the two matches fall on the 22nd and the 23rd, as the
            // comment above works out.
            assertEquals(2, days.getExpandableListAdapter().getGroupCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anSdApiResultsPageOpensOnTheDayOfTheLatestPlayedMatch() throws Exception {
        // two played matches on one day, one on the next, then the upcoming ones on a later day
        final StringBuilder feed = new StringBuilder("{\"match\":[");
        // The first three matches are played, with dates in 2020. The other 37 get 2099-01-01, so
        // all upcoming matches fall on one day.
        final String[] played = {"2020-01-01Z", "2020-01-01Z", "2020-01-02Z"};
        for (int i = 0; i < 40; i++) {
            // Every match gets id m0 to m39 and the same 18:00Z time; a comma goes before every
            // entry except the first.
            feed.append(i == 0 ? "" : ",").append("{\"matchInfo\":{\"id\":\"m").append(i).append("\",\"date\":\"")
                    .append(i < played.length ? played[i] : "2099-01-01Z").append("\",\"time\":\"18:00:00Z\"}}");
        }
        // parseBasketResults returns a function that is then invoked on the feed text.
        final List<BasketballMatch> matches = OptaSDApiParser.INSTANCE.parseBasketResults(new Gson()).invoke(feed.append("]}").toString());
        // a user who has touched the screen: the list keeps the selection made before it is laid out
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // One page titled Week 1 holds all 40 matches.
        pager.setAdapter(new BasketResultsPagerAdapter(List.of(new kotlin.Pair<>("Week 1", matches)), activity));
        idle();

        final ExpandableListView days = currentPage(pager).findViewById(R.id.list);
        // Turns the first visible flat position back into its group. Group 1 is 2020-01-02, the
        // day of the latest played match, rather than group 0 (2020-01-01) or group 2 (the
        // upcoming day).
        assertEquals(1, ExpandableListView.getPackedPositionGroup(days.getExpandableListPosition(days.getFirstVisiblePosition())));
    }
}
