/*
 * Runs the app's start under Robolectric, with cast shadows, against a StandInServer that the
 * class starts once. Each test makes an AppDriver that writes its trace to standard output and
 * launches the launcher intent. It acts by tapping visible texts, then checks the top activity,
 * its fragments and the application singleton. The @After hook closes the app between tests. The
 * server, the application and the Batch user fields are static, so they outlive a single test; the
 * server-down test starts the server again in a finally block so later tests still get answers.
 */
package com.galvimex.andbeinsports_v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.batch.android.Batch;
import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.manager.BatchHelper;
import com.galvimex.andbeinsports_v2.ui.article.home.HomeCompositeFragment;
import com.galvimex.andbeinsports_v2.ui.personal.PersonalActivity;
import com.galvimex.andbeinsports_v2.ui.personal.StartPersonalFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.galvimex.beinmaster.fragment.ChooseRegionFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.ShadowSessionManager;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * The start as a new user meets it: the manifest's Application and launcher, the geo answer of the
 * stand-in server a region that asks for a choice, the region dialog, then init, ad config and the
 * home (on the first start, the personal flow's start step comes first); with the server down, the
 * no-connection dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class SplashBeINActivityTest {

    // Starts once for the whole class rather than per test; only the server-down test stops it,
    // and that test restarts it before leaving.
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    // Runs after every test, so one test's activities are not under the next test's launch.
    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void choosingARegionOpensTheHome() {
        // Confirms that the manifest's Application was built, since the later checks read it back
        // through MelsazaBeinApplication.getInstance().
        assertTrue(RuntimeEnvironment.getApplication() instanceof MelsazaBeinApplication);
        // Made without the extra boolean that the personal-flow test passes; without it, choosing
        // a region leads straight to the home.
        AppDriver driver = new AppDriver(System.out);

        // The intent comes from the manifest's launcher entry, so the next check also proves that
        // the launcher activity is the splash.
        Activity splash = driver.launch(driver.launcherIntent());

        assertTrue(splash instanceof SplashBeINActivity);
        // The dialog is looked up by a tag equal to its class's simple name; null here means the
        // geo answer did not ask for a region.
        assertNotNull("no region dialog", ((SplashBeINActivity) splash).getSupportFragmentManager()
                .findFragmentByTag(ChooseRegionFragment.class.getSimpleName()));

        // This one tap must set the region and locale, load init and ad config, and move from the
        // splash to the home.
        driver.tap("France");

        Activity home = driver.topActivity();
        assertTrue("home not open: " + home, home instanceof HomeActivity);
        // The splash has to finish rather than stay below the home, otherwise back from the home
        // would return to it.
        assertTrue(splash.isFinishing());
        assertTrue(AppHelper.isFrance());
        // Checks the application's configuration locale, not just a stored flag, so resources
        // resolve in French.
        assertEquals("fr", MelsazaBeinApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
        assertNotNull("no init settings", MelsazaBeinApplication.getInstance().getInit());
        assertNotNull("no ad config", MelsazaBeinApplication.getInstance().getDfpInit());
        // push knows the region and language
        assertEquals("fr", ReflectionHelpers.getStaticField(Batch.User.class, "sLanguage"));
        // The region sits as the string value under BatchHelper.COLLECTION_REGIONS in Batch.User's
        // static ATTRIBUTES map, read through reflection.
        assertEquals("france", ReflectionHelpers.<Map<String, Object>>getStaticField(Batch.User.class, "ATTRIBUTES")
                .get(BatchHelper.COLLECTION_REGIONS));
        NavigationView sideMenu = home.findViewById(R.id.navigation_view);
        assertEquals("Football", sideMenu.getMenu().findItem(R.id.menu_football).getTitle().toString());
        // The home's content frame must hold the composite home fragment, not another page.
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentLayout)
                instanceof HomeCompositeFragment);
        TabLayout pages = home.findViewById(R.id.tabLayout);
        // Tab index 2 is the third page; its title must read Basketball.
        assertEquals("Basketball", pages.getTabAt(2).getText().toString());
        // This text appears only once the first page has loaded its news, so it shows that the
        // feed was read, not just that the layout was built.
        assertNotNull("no news on the first page", driver.find("NBA News 1"));
    }

    @Test
    public void theScreenTurnedWhileTheRegionDialogShowsLeavesOneDialogThatAnswers() {
        AppDriver driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());

        // Rebuilds the splash as a rotation would, while the region dialog is up.
        driver.recreate();

        // Counts every ChooseRegionFragment on the rebuilt splash: a restored dialog plus a new
        // one would give 2. The tap below then shows that the one left is tied to the new
        // activity.
        int dialogs = 0;
        for (Fragment f : ((SplashBeINActivity) driver.topActivity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseRegionFragment) dialogs++;
        }
        assertEquals("region dialogs", 1, dialogs);
        driver.tap("France");
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
    }

    @Test
    public void theFirstStartGoesThroughThePersonalFlowAndLaterStartsToTheHome() {
        // The extra true is the only setup change from the first test, and with it the same region
        // tap opens the personal flow instead of the home.
        AppDriver driver = new AppDriver(System.out, true);
        driver.launch(driver.launcherIntent());
        driver.tap("France");

        Activity personal = driver.topActivity();
        assertTrue("personal flow not open: " + personal, personal instanceof PersonalActivity);
        assertNotNull("no start step", ((PersonalActivity) personal).getSupportFragmentManager()
                .findFragmentByTag(StartPersonalFragment.class.getSimpleName()));

        // Start leaves the start step, each backFav picks the first item of its page, and the two
        // Next in a row at the end pass a page where nothing is picked.
        driver.tap("Start");
        driver.tap("backFav"); // Premier League, the first competition listed
        driver.menu("Next");
        driver.tap("backFav"); // Arsenal, its first team
        driver.menu("Next");
        driver.menu("Next");
        driver.tap("Go to the app");
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        // the home's first page opens on the favourites' news
        assertEquals("Premier League", ((TextView) driver.find("competition")).getText().toString());

        // Back leaves the home; the relaunch must skip both the region dialog and the personal
        // flow because the first start's choices are kept.
        driver.back();
        driver.launch(driver.launcherIntent());
        assertTrue("home not open at a later start: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
    }

    @Test
    public void serverDownShowsTheNoConnectionDialog() {
        // Stopped for this test only; the finally restarts it even when an assert fails, because
        // every test in the class shares it.
        StandInServer.stop();
        try {
            AppDriver driver = new AppDriver(System.out);

            Activity splash = driver.launch(driver.launcherIntent());

            assertTrue(splash instanceof SplashBeINActivity);
            // Finds the dialog by the splash's connexion_error string, so the check follows
            // whatever wording the resources give.
            assertNotNull("no connection dialog", driver.find(splash.getString(R.string.connexion_error)));
        } finally {
            StandInServer.start();
        }
    }
}
