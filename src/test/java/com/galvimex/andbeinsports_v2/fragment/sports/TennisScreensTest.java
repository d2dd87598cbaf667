/*
 * Checks the tennis results and standings screens against served feeds, then the results adapter
 * and two HeaderSectionListView classes fed by hand. Screen tests build their fragment through
 * LSMSportFragmentHelper or a fragment's newInstance, show it and poll with waitFor until texts
 * appear on the pager's current page. The sticky-header tests run one scenario on both list
 * classes, one from this app's view package and one from the beinmaster package, and expect the
 * same result from each. showTheSecondDayAtTheTopWithTheFirstCollapsed builds that scenario and
 * must run before getCurrentGroupIndex is read.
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

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMSportFragmentHelper;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.ResultsTennisRoundFragment;
import com.galvimex.andbeinsports_v2.fragment.sports.tennis.results.adapters.TennisResultsAdapter;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisDay;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisMatch;
import com.galvimex.beinmaster.bo.opta.tennis_results.TennisRound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TennisScreensTest {

    /**
     * Used as the sport argument for every screen fragment in this class.
     */
    private final NavMenuComp tennis = sport(AppSettings.SPORTS.TENNIS);

    @Before
    public void setUp() throws Exception {
        SportsScreens.start();
    }

    @Test
    public void resultsOpenOnTheLastPlayedRoundThenListTheOtherRoundsMatchesOnSwitching() throws Exception {
        // The first league of the menu under /menus/203, treated here as Roland Garros.
        final NavMenuComp rolandGarros = menuLeague("menus__parent=%2Fmenus%2F203.json", 0);
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), tennis, rolandGarros, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        final ViewPager pager = results.requireView().findViewById(R.id.viewPager);
        // Child 0 holds results on this screen; the wait also needs a second-round player to be
        // listed.
        waitFor("the second round", () -> flipper.getDisplayedChild() == 0 && texts(currentPage(pager)).contains("Richard Gasquet"));
        // Index 1: the screen opens on the last round with played matches, not on the first round.
        assertEquals(1, pager.getCurrentItem());
        List<String> shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Jesper de Jong"));
        // J. J. Wolf plays only in the first round, so finding him here would mean the rounds are
        // mixed.
        assertFalse(shown.toString(), shown.contains("J. J. Wolf"));

        // Back to the first round without animation; idle() builds the page before polling.
        pager.setCurrentItem(0, false);
        idle();
        waitFor("the first round", () -> texts(currentPage(pager)).contains("J. J. Wolf"));
        shown = texts(currentPage(pager));
        assertTrue(shown.toString(), shown.contains("Christopher Eubanks"));
        assertFalse(shown.toString(), shown.contains("Richard Gasquet"));
    }

    @Test
    public void standingsShowTheMensRankingsInTheFeedsOrder() throws Exception {
        final NavMenuComp rolandGarros = menuLeague("menus__parent=%2Fmenus%2F203.json", 0);
        final Fragment standings = show(LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), tennis, rolandGarros)).getSupportFragmentManager().getFragments().get(0);

        final ViewPager pager = standings.requireView().findViewById(R.id.viewPager);
        waitFor("the men's rankings", () -> texts(currentPage(pager)).contains("Carlos Alcaraz"));
        final List<String> men = texts(currentPage(pager));
        // Two pairs fix the order of three players from the top of the page.
        assertTrue(men.toString(), men.indexOf("Jannik Sinner") < men.indexOf("Alexander Zverev"));
        assertTrue(men.toString(), men.indexOf("Alexander Zverev") < men.indexOf("Carlos Alcaraz"));
        // A women's player here would mean the women's rankings share the first page.
        assertFalse(men.toString(), men.contains("Iga Swiatek"));
    }

    @Test
    public void standingsShowAgainAfterTheScreenIsRecreated() throws Exception {
        final NavMenuComp rolandGarros = menuLeague("menus__parent=%2Fmenus%2F203.json", 0);
        // setup() takes the host through create, start and resume before the fragment is added.
        final ActivityController<SportsScreens.HostActivity> controller = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup();
        // Added directly to android.R.id.content with commitNow rather than through show(), so the
        // controller can recreate the same activity later; commitNow makes the view exist for the
        // next line.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LSMSportFragmentHelper.getStandingsFragment(RuntimeEnvironment.getApplication(), tennis, rolandGarros))
                .commitNow();
        final ViewPager before = controller.get().getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.viewPager);
        waitFor("the men's rankings", () -> texts(currentPage(before)).contains("Carlos Alcaraz"));

        // recreate() destroys and rebuilds the activity and its fragments, so the pager is looked
        // up again on the new view instead of reusing the one from before.
        controller.recreate();
        idle();
        final ViewPager pager = controller.get().getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.viewPager);
        // Passes only if the restored fragment shows the rankings again, not just the first
        // instance.
        waitFor("the men's rankings again", () -> texts(currentPage(pager)).contains("Carlos Alcaraz"));
    }

    @Test
    public void theWinnerShownIsThePlayerWhoWonMoreSetsNotMoreGames() throws Exception {
        // The match needs only an id here; the data added next gives it status Played and three
        // sets.
        final TennisMatch match = new TennisMatch(new JSONObject("{\"@attributes\":{\"id\":\"9\"}}"));
        // Sets 6-0, 4-6, 4-6: the first player wins 14 games to 12 but only one set to two, so the
        // second player is the winner.
        match.addTennisData(new JSONObject("{\"@attributes\":{\"status\":\"Played\"},\"score\":{\"@attributes\":{\"number_of_sets\":\"3\"},\"set\":["
                + "{\"@attributes\":{\"first_entry_games\":\"6\",\"second_entry_games\":\"0\"}},"
                + "{\"@attributes\":{\"first_entry_games\":\"4\",\"second_entry_games\":\"6\"}},"
                + "{\"@attributes\":{\"first_entry_games\":\"4\",\"second_entry_games\":\"6\"}}]}}"));
        final TennisDay day = new TennisDay(0);
        day.addMatch(match);
        // With a null convert view, getChildView for group 0, child 0 inflates a new row.
        final View row = new TennisResultsAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(day))
                .getChildView(0, 0, true, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        final Typeface first = ((TextView) row.findViewById(R.id.player1).findViewById(R.id.namePlayer)).getTypeface();
        final Typeface second = ((TextView) row.findViewById(R.id.player2).findViewById(R.id.namePlayer)).getTypeface();
        // Only the second name may be bold; a null typeface on the first counts as not bold.
        assertTrue(second != null && second.getStyle() == Typeface.BOLD);
        assertTrue(first == null || first.getStyle() != Typeface.BOLD);
    }

    @Test
    public void theStickyDayIsTheDayAtTheTopWhenADayAboveIsCollapsed() throws Exception {
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        // Gives match_parent width and height, as a list made from a layout file would get.
        final AttributeSet attrs = fullSize();
        final com.galvimex.andbeinsports_v2.view.HeaderSectionListView list = new com.galvimex.andbeinsports_v2.view.HeaderSectionListView(activity, attrs);
        final com.galvimex.beinmaster.view.HeaderSectionListView appList = new com.galvimex.beinmaster.view.HeaderSectionListView(activity, attrs);
        // Both list classes get the same scenario: day 0 collapsed above, day 1 scrolled to the
        // top edge.
        showTheSecondDayAtTheTopWithTheFirstCollapsed(activity, list);
        showTheSecondDayAtTheTopWithTheFirstCollapsed(activity, appList);
        // The sticky day must be index 1, the day at the top, not index 0 just because day 0 is
        // first.
        assertEquals(1, list.getCurrentGroupIndex());
        assertEquals(1, appList.getCurrentGroupIndex());
    }

    @Test
    public void theStickyDayIsTheLastDayLeftWhenTheDaysShrinkBelowIt() throws Exception {
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        final AttributeSet attrs = fullSize();
        final com.galvimex.andbeinsports_v2.view.HeaderSectionListView list = new com.galvimex.andbeinsports_v2.view.HeaderSectionListView(activity, attrs);
        final com.galvimex.beinmaster.view.HeaderSectionListView appList = new com.galvimex.beinmaster.view.HeaderSectionListView(activity, attrs);
        for (ExpandableListView each : new ExpandableListView[] {list, appList}) {
            showTheSecondDayAtTheTopWithTheFirstCollapsed(activity, each);
            ((TennisResultsAdapter) each.getExpandableListAdapter()).setData(new ArrayList<>(Collections.singletonList(new TennisDay(0))));
            // idle() lets the list lay out again after the data change before the index is read.
            idle();
        }
        assertEquals(0, list.getCurrentGroupIndex());
        assertEquals(0, appList.getCurrentGroupIndex());
    }

    @Test
    public void aListBuiltInCodeGetsTheStickyDay() throws Exception {
        final SportsScreens.HostActivity activity = Robolectric.buildActivity(SportsScreens.HostActivity.class).setup().get();
        // The context-only constructor, as code would use, with no attributes.
        final com.galvimex.andbeinsports_v2.view.HeaderSectionListView list = new com.galvimex.andbeinsports_v2.view.HeaderSectionListView(activity);
        final com.galvimex.beinmaster.view.HeaderSectionListView appList = new com.galvimex.beinmaster.view.HeaderSectionListView(activity);
        showTheSecondDayAtTheTopWithTheFirstCollapsed(activity, list);
        showTheSecondDayAtTheTopWithTheFirstCollapsed(activity, appList);
        // The helper added only the list to this parent, so a second child means the list put its
        // sticky header next to itself.
        assertEquals(2, ((ViewGroup) list.getParent()).getChildCount());
        assertEquals(2, ((ViewGroup) appList.getParent()).getChildCount());
    }

    /** The attributes of a list that a layout file makes as large as its parent. */
    private static AttributeSet fullSize() {
        // Robolectric builds the attribute set that a layout inflater would pass in.
        return Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "match_parent").build();
    }

    /** Two days of 3 and 30 matches in a 300-pixel list; the first day collapsed, the second scrolled to the top. */
    private static void showTheSecondDayAtTheTopWithTheFirstCollapsed(Activity activity, ExpandableListView list) throws Exception {
        final List<TennisDay> days = new ArrayList<>();
        for (int d = 0; d < 2; d++) {
            // Each day is made the same way and holds only its count of matches, 3 then 30.
            days.add(new TennisDay(0));
            for (int m = 0; m < (d == 0 ? 3 : 30); m++) {
                // Each match needs only an empty attributes object.
                days.get(d).addMatch(new TennisMatch(new JSONObject("{\"@attributes\":{}}")));
            }
        }
        final RelativeLayout parent = new RelativeLayout(activity);
        // The fixed height of 300 pixels lets 30 rows overflow, so day 1 can scroll up to the top.
        parent.addView(list, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        activity.setContentView(parent);
        list.setAdapter(new TennisResultsAdapter(activity, days));
        // Only day 1 is expanded; day 0 keeps the default collapsed state, a single header row.
        list.expandGroup(1);
        // The expansion must be laid out before selecting; the idle after the selection lets the
        // list settle on its new position.
        idle();
        // With day 0 collapsed, flat position 1 is the header of day 1; offset 0 puts it at the
        // top edge.
        list.setSelectionFromTop(1, 0);
        idle();
    }

    @Test
    public void aTournamentWhoseFeedTheServerLacksShowsTheNoDataPage() throws Exception {
        // optaId 599 has no feed on the server.
        final NavMenuComp unknown = league(new JSONObject("{\"@id\":\"/menus/329\",\"label\":\"Other\",\"taxonomy\":{\"@id\":\"/taxonomies/129\",\"name\":\"Other\","
                + "\"optaCompetitions\":[{\"optaId\":\"599\",\"name\":\"Other\",\"sport\":\"tennis\"}]}}"));
        final Fragment results = show(LSMSportFragmentHelper.getResultFixturesFragment(RuntimeEnvironment.getApplication(), tennis, unknown, false, false)).getSupportFragmentManager().getFragments().get(0);

        final ViewFlipper flipper = results.requireView().findViewById(R.id.viewFlipper);
        // Child 2 of the flipper is the no-data page; reaching it within the wait is the pass
        // condition.
        waitFor("the no-data page", () -> flipper.getDisplayedChild() == 2);
    }

    @Test
    public void aRoundWithNoMatchesYetShowsNoResults() throws Exception {
        // A round named Final, number 7, whose JSON lists no matches.
        final TennisRound round = new TennisRound(new JSONObject("{\"@attributes\":{\"id\":\"7\",\"name\":\"Final\",\"number\":\"7\"}}"));
        // The round page is shown by itself through newInstance, outside the results screen.
        final Fragment page = show(ResultsTennisRoundFragment.newInstance(round)).getSupportFragmentManager().getFragments().get(0);

        final ViewSwitcher switcher = page.requireView().findViewById(com.zalvara.andcontent.R.id.viewSwitcher);
        final TextView loaderText = switcher.findViewById(com.galvimex.beinmaster.R.id.loader_text);
        final String noResults = page.getString(com.galvimex.beinmaster.R.string.progress_no_results);
        // Waits until the loader text reads the progress_no_results string.
        waitFor("no results", () -> noResults.contentEquals(loaderText.getText()));
        // The switcher must stay on child 0 and not move on to an empty list.
        assertEquals(0, switcher.getDisplayedChild());
    }
}
