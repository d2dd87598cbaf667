/*
 * Robolectric test of LSMOptaFragment hosted in a bare AppCompat activity, with the football menu
 * and its leagues read from the content files that StandInServer serves. menu builds that menu
 * before each test and pins the default time zone to UTC, and zoneBack restores it. The test waits
 * for the pager's lists, checks the live tab across all leagues, then picks one league in the
 * spinner and checks that the list narrows to it. The very tall screen lets each RecyclerView bind
 * all its rows, so texts below a normal screen height are still found.
 */
package com.galvimex.andbeinsports_v2.fragment.lsm;

import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.texts;
import static com.galvimex.andbeinsports_v2.fragment.sports.SportsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenu;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.helpers.DateHelper;
import com.galvimex.standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live-scores page as the home shows it: the football leagues of the side menu, the live tab with
 * all leagues' live matches, then one league's after choosing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class LSMOptaFragmentTest {

    /**
     * Holds the default time zone from before the test, which zoneBack restores.
     */
    private TimeZone zone;

    /**
     * An empty host activity. The AppCompat theme is set before super.onCreate because AppCompat
     * widgets need one in place at creation.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void menu() throws Exception {
        zone = TimeZone.getDefault();
        // UTC makes the day header and the kick-off order the same on any machine running the
        // test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // the side menu's football entry with its leagues, as the start loads them
        final MelsazaBeinApplication app = MelsazaBeinApplication.getInstance();
        app.setInit(new Settings(new JSONObject(read("init.json")).getJSONObject("settings")));
        // The first member of the 100 menu file serves as the football entry, and the members of
        // the 201 file become its leagues.
        final NavMenuComp football = new NavMenuComp(app, members("menus__parent=%2Fmenus%2F100.json").getJSONObject(0));
        final JSONArray leagues = members("menus__parent=%2Fmenus%2F201.json");
        for (int i = 0; i < leagues.length(); i++) {
            football.children.add(new NavMenuComp(app, leagues.getJSONObject(i)));
        }
        final ArrayList<NavMenuComp> sports = new ArrayList<>(List.of(football));
        // The same sports list goes both to the app's NavMenu and to NavMenuManager.
        app.setMenu(new NavMenu.Builder(app).addSports(sports).build());
        NavMenuManager.getInstance().setAllMenuItems(sports);
    }

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsTheLiveMatchesOfAllLeaguesThenOfTheChosenLeague() throws Exception {
        final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, LSMOptaFragment.newInstance(true, true)).commitNow();
        final ViewPager pager = activity.findViewById(R.id.viewPager);

        // the first list to answer picks the starting tab (the results list reports no live matches),
        // so which tab that is depends on the order of the answers: once one has come, open the live tab
        waitFor("a list", () -> !listed(pager).isEmpty());
        // No smooth scroll, so the live page lines up with the pager's scroll offset at once,
        // which listed relies on.
        pager.setCurrentItem(0, false);
        waitFor("the live matches", () -> listed(pager).contains("Northbridge FC"));
        assertEquals(activity.getString(R.string.tab_live), pager.getAdapter().getPageTitle(0));
        List<String> shown = listed(pager);
        assertTrue(shown.toString(), shown.containsAll(List.of("Premier League", "Northbridge FC", "2 - 1", "Eastport United",
                "Harbury Town", "1 - 1", "Westfield Athletic", "Ligue 1", "Olympique Rivemont", "0 - 0", "Stade Valcourt")));
        // under the day, in kick-off order; the match at half time says so
        assertEquals(DateHelper.getLocalizedDateFormatter(activity, R.string.match_date_format).format(new Date(1716033600000L)), shown.get(0));
        assertTrue(shown.indexOf("Northbridge FC") < shown.indexOf("Harbury Town"));
        assertTrue(shown.indexOf("Harbury Town") < shown.indexOf("Olympique Rivemont"));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.time_half_time)));

        final AppCompatSpinner leagues = activity.findViewById(R.id.spinnerLeagues);
        int ligue1 = -1;
        // Keeps the last index whose label matches; -1 remains if none does.
        for (int i = 0; i < leagues.getAdapter().getCount(); i++) {
            if ("Ligue 1".equals(((NavMenuComp) leagues.getAdapter().getItem(i)).getLabel())) {
                ligue1 = i;
            }
        }
        leagues.setSelection(ligue1);
        // The condition requires both that the chosen league's match is present and that the other
        // league's match is gone, since the old list can still be showing.
        waitFor("Ligue 1's live match", () -> {
            final List<String> now = listed(pager);
            return now.contains("Olympique Rivemont") && !now.contains("Northbridge FC");
        });
        assertEquals(3, pager.getAdapter().getCount());
        shown = listed(pager);
        assertFalse(shown.toString(), shown.contains("Premier League"));
    }

    private static JSONArray members(String menuFile) throws Exception {
        // A menu file's entries sit under its hydra:member array.
        return new JSONObject(read(menuFile)).getJSONArray("hydra:member");
    }

    /** A file of the stand-in's content API. */
    private static String read(String name) throws Exception {
        // Starts at the working directory and climbs parent by parent until the data path exists,
        // so the file is found whichever directory the test runs from.
        File dir = new File("").getAbsoluteFile();
        final String path = "stubs/data/api.zalvara.com/" + name;
        while (!new File(dir, path).exists()) {
            dir = dir.getParentFile();
        }
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    /** The texts of the list on the pager's current page. */
    private static List<String> listed(ViewPager pager) {
        final List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View page = pager.getChildAt(i);
            // Skips decor children such as a tab strip, and keeps the page whose left edge equals
            // the scroll offset, that is, the page now in view. The pages the pager keeps beside
            // it sit a page width away.
            if (!((ViewPager.LayoutParams) page.getLayoutParams()).isDecor && page.getLeft() - pager.getScrollX() == 0) {
                final RecyclerView list = page.findViewById(R.id.recycler_view);
                // A page without a RecyclerView adds nothing.
                if (list != null) {
                    texts.addAll(texts(list));
                }
            }
        }
        return texts;
    }

}
