/*
 * Robolectric tests that drive the whole app through AppDriver against StandInServer. Each test
 * launches from the launcher intent and picks the France region to reach HomeActivity. It then
 * checks the side menu, the tablet layout, or a league page surviving recreation. The server
 * starts once for the class, and AppDriver.closeAll ends every activity after each test. The cast
 * shadows replace the cast framework's context and session manager.
 */
package com.galvimex.andbeinsports_v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.fragment.lsm.LSMOptaFragment;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.andbeinsports_v2.ui.article.home.LeagueActivity;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.google.android.material.tabs.TabLayout;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.ShadowSessionManager;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The home after the start: a sport of the side menu shows its page; on a tablet the live panel
 * stands beside the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class HomeActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    // Taps the region choice that the launch shows. The assertion names the top activity, so a
    // stop anywhere else in the start is visible in the failure.
    private static HomeActivity home(AppDriver driver) {
        driver.launch(driver.launcherIntent());
        driver.tap("France");
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        return (HomeActivity) driver.topActivity();
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void aSportOfTheSideMenuShowsItsPage() {
        AppDriver driver = new AppDriver(System.out);
        HomeActivity home = home(driver);

        driver.menu("Basketball");

        // The tab at the pager's current index must read Basketball, so the menu choice must have
        // moved the pager itself, not only the tab strip.
        ViewPager pages = home.findViewById(R.id.viewPager);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals("Basketball", tabs.getTabAt(pages.getCurrentItem()).getText().toString());
    }

    // The qualifiers give a large landscape screen, so the home inflates its tablet layout with
    // the live panel as a child fragment of the composite.
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void aTabletShowsTheLivePanelBesideTheHome() {
        AppDriver driver = new AppDriver(System.out);
        HomeActivity home = home(driver);

        Fragment composite = home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        Fragment panel = composite.getChildFragmentManager().findFragmentById(R.id.lsmFragment);
        assertTrue("no live panel: " + panel, panel instanceof LSMOptaFragment);
        // Requiring both a shown view and a width checks that the panel is laid out on screen, not
        // only attached.
        assertTrue("live panel not shown", panel.getView().isShown() && panel.getView().getWidth() > 0);
        ViewPager livePages = panel.getView().findViewById(R.id.viewPager);
        assertTrue("live panel shows no page", livePages.getChildCount() > 0 && livePages.getChildAt(0).getHeight() > 0);

        // The sport's page must then lead on to a league: its competition row has height, and
        // tapping a league opens LeagueActivity.
        driver.tap("Football");
        View compRow = driver.find("#compControl");
        assertTrue("sport page shows no competition row", compRow != null && compRow.getHeight() > 0);
        driver.tap("Premier League");
        assertTrue("no league page: " + driver.topActivity(), driver.topActivity() instanceof LeagueActivity);
    }

    @Test
    public void aLeaguePageTurnedShowsOneStandingsPage() {
        HomeActivity home = home(new AppDriver(System.out));
        // Takes the first league under the first non-personal menu entry, so the test does not
        // depend on any league's name.
        NavMenuComp league = NavMenuManager.getInstance().getNotPersonalMenuItems().get(0).getChildren().get(0);
        Intent intent = new Intent(home, LeagueActivity.class).putExtra(LeagueActivity.EXTRA_NAV_MENU_COMP, league);
        ActivityController<LeagueActivity> page = Robolectric.buildActivity(LeagueActivity.class, intent).setup();

        // the device is turned: the page is made anew from its saved state
        page.recreate();
        // Runs the main-thread tasks the recreation posted, such as pending fragment transactions,
        // before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();

        int standings = 0;
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            // A count above 1 means the page added a new standings fragment on top of the one
            // restored from saved state.
            if (f.getId() == R.id.fragment_container) standings++;
        }
        // Torn down before the assertion, so the activity is destroyed even when the count is
        // wrong.
        page.pause().stop().destroy();
        assertEquals(1, standings);
    }
}
