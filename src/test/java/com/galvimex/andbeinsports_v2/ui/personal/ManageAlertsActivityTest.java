/*
 * An end-to-end test driven through AppDriver: it launches the app, taps the USA entry to reach
 * the home, marks a team and its two parent levels in the NavMenuManager singleton and saves them.
 * It then opens the alerts screen, flips that team's switch and backs out. Three checks follow:
 * the reloaded personal menu must carry the flag, the Batch team tag collection must hold one tag,
 * and the reopened screen must show the switch on. All activities are closed after each test so
 * the next one starts from the launcher.
 */
package com.galvimex.andbeinsports_v2.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.batch.android.Batch;
import com.batch.android.BatchTagCollectionsFetchListener;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.manager.BatchHelper;
import com.galvimex.andbeinsports_v2.manager.NavMenuManager;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.Set;

/**
 * The alerts screen of a user whose favourites hold a Premier League team: its alert switch is
 * stored with the favourites when the screen is left, and read back from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ManageAlertsActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /**
     * Walks sport, then league, then team over the full menu tree and returns the first team with
     * that label under a league with that label. It fails the test instead of returning null.
     */
    private static NavMenuTeam team(String leagueLabel, String teamLabel) {
        for (NavMenuComp sport : NavMenuManager.getInstance().getAllMenuItems()) {
            for (NavMenuComp league : sport.getChildren()) {
                if (leagueLabel.equals(league.getLabel())) {
                    for (NavMenuTeam team : league.getTeams()) {
                        if (teamLabel.equals(team.getLabel())) {
                            return team;
                        }
                    }
                }
            }
        }
        throw new AssertionError(teamLabel + " of " + leagueLabel + " not in the menu");
    }

    private static CompoundButton alertSwitch(Activity alerts, String teamLabel) {
        final RecyclerView list = alerts.findViewById(R.id.notificationsList);
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // contentEquals compares directly against the CharSequence from getText.
            if (teamLabel.contentEquals(((android.widget.TextView) row.findViewById(R.id.title)).getText())) {
                return row.findViewById(R.id.breakingNewsSwitch);
            }
        }
        throw new AssertionError(teamLabel + " not listed");
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void aTeamsAlertToggleIsStoredAndReadBack() {
        final AppDriver driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());
        // The home opens only after this entry is tapped; the next assertion checks that.
        driver.tap("USA");
        final Activity home = driver.topActivity();
        assertTrue("home not open: " + home, home instanceof HomeActivity);

        // favourites as the personal flow leaves them: football, the Premier League and Arsenal
        final NavMenuTeam arsenal = team("Premier League", "Arsenal");
        // getParentItem climbs from team to league and then to sport, so every level is marked.
        // The full tree is then set as the sport items and saved, so the alerts screen has these
        // favourites to list.
        arsenal.localCheck = true;
        arsenal.getParentItem().localCheck = true;
        arsenal.getParentItem().getParentItem().localCheck = true;
        NavMenuManager.getInstance().setSportMenuItems(NavMenuManager.getInstance().getAllMenuItems());
        NavMenuManager.getInstance().saveMenuItems();

        ManageAlertsActivity.Companion.start(home);
        driver.settle();
        Activity alerts = driver.topActivity();
        assertTrue("alerts not open: " + alerts, alerts instanceof ManageAlertsActivity);
        // A team that was just chosen starts with its alert switch off.
        assertFalse(alertSwitch(alerts, "Arsenal").isChecked());

        alertSwitch(alerts, "Arsenal").performClick();
        // The stored flag is read only after backing out, so the switch is expected to be saved
        // when the screen is left, not on the click.
        driver.back();

        // read back from the stored favourites
        NavMenuManager.getInstance().init();
        // After init the personal menu is scanned; the last team labelled Arsenal wins, and the
        // value stays null if there is none.
        NavMenuTeam stored = null;
        for (NavMenuComp sport : NavMenuManager.getInstance().getPersonalMenuItems()) {
            for (NavMenuComp league : sport.getChildren()) {
                for (NavMenuTeam team : league.getTeams()) {
                    if ("Arsenal".equals(team.getLabel())) {
                        stored = team;
                    }
                }
            }
        }
        assertTrue("Arsenal not stored", stored != null);
        assertTrue(stored.isNotification);

        // and pushed as the team's alert tag
        final Object[] tags = new Object[1];
        Batch.User.fetchTagCollections(home, new BatchTagCollectionsFetchListener() {
            @Override
            public void onSuccess(Map<String, Set<String>> tagCollections) {
                tags[0] = tagCollections.get(BatchHelper.TEAM_COMP_TAGS);
            }

            @Override
            public void onError() {
            }
        });
        // Settling lets the fetch callback run before the tag count is read.
        driver.settle();
        // One favourite team with its alert on gives exactly one entry in the team and competition
        // tag collection.
        assertEquals(1, ((Set<?>) tags[0]).size());

        // Reopening the screen checks that the switch state is read back from the stored
        // favourites, not kept by the screen that was closed.
        ManageAlertsActivity.Companion.start(home);
        driver.settle();
        alerts = driver.topActivity();
        assertTrue(alertSwitch(alerts, "Arsenal").isChecked());
    }
}
