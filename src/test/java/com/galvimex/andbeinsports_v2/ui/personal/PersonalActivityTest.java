package com.galvimex.andbeinsports_v2.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal flow as a user goes through it from the settings: two competitions, a team, the
 * alerts step and the finish; the favourites are stored and the home comes back with the personal
 * page listing their news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PersonalActivityTest {

    /**
     * Assigned inside each test, so choose can be called only after the test has created the
     * driver.
     */
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** Taps the favourite control of the listed competition or team. */
    private void choose(String label) {
        // The favourite control is looked up in the label's parent, so it must sit in the same row
        // layout as the name; an unlisted label fails the assertion instead of throwing a
        // null-pointer error.
        final View name = driver.find(label);
        assertNotNull(label + " not listed", name);
        ((View) name.getParent()).findViewById(R.id.backFav).performClick();
        // Lets the click's work finish before the next step looks at the screen.
        driver.settle();
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void twoCompetitionsAndATeamAreSavedAsFavourites() {
        driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());
        driver.tap("USA");
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        driver.menu("Settings");
        driver.tap("Choose my favourites");
        assertTrue("personal flow not open: " + driver.topActivity(), driver.topActivity() instanceof PersonalActivity);

        choose("Premier League");
        choose("Ligue 1");
        driver.menu("Next");
        choose("Arsenal");
        driver.menu("Next");
        assertNotNull("no alerts step", driver.find("Breaking news"));
        driver.menu("Next");
        driver.tap("Go to the app");

        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        assertTrue(PreferenceHelper.isPersonal());
        // Reloads the menus so the list read below comes from what the flow stored.
        NavMenuManager.getInstance().init();
        final List<String> favourites = new ArrayList<>();
        for (NavMenuComp sport : NavMenuManager.getInstance().getPersonalMenuItems()) {
            for (NavMenuComp league : sport.getChildren()) {
                favourites.add(league.getLabel());
                for (NavMenuTeam team : league.getTeams()) {
                    favourites.add(team.getLabel());
                }
            }
        }
        // The taps went Premier League, Ligue 1, Arsenal, but teams are nested under their league,
        // so Arsenal follows Premier League.
        assertEquals("[Premier League, Arsenal, Ligue 1]", favourites.toString());

        // the personal home page (the home's first tab) lists the news of the chosen favourites
        assertNotNull("no Premier League news", driver.find("Premier League News 1"));
        final View ligue1 = driver.find("Ligue 1");
        assertNotNull("no Ligue 1 news", ligue1);
        // The id check shows the match is the personal page's competition heading, not some other
        // view with the same text.
        assertEquals(R.id.competition, ligue1.getId());
    }

    @Test
    public void aClickOnACompetitionsControlAddsItToTheFavouritesRowAndAClickThereTakesItOut() {
        driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());
        driver.tap("USA");
        driver.menu("Settings");
        driver.tap("Choose my favourites");

        ((View) driver.find("Ligue 1").getParent()).findViewById(R.id.compControl).performClick();
        driver.settle();
        final View favourite = driver.find("favoritesList").findViewById(R.id.compControl);
        assertNotNull("Ligue 1 not in the favourites row", favourite);

        favourite.performClick();
        driver.settle();
        // With Ligue 1 the only favourite, no control left in the row means it was taken out.
        assertNull("Ligue 1 still in the favourites row", driver.find("favoritesList").findViewById(R.id.compControl));
    }
}
