/*
 * Checks that the splash logs a signed-in account out when the current region differs from the
 * region it signed in from. The test writes the signed-in state and two different regions into
 * preferences, then launches the app. Because the network call runs off the test thread, the
 * sign-in service's request is confirmed by polling the log file of StandInServer. Then the driver
 * settles, and the local logout and the rest of the start flow are checked.
 */
package com.galvimex.beinmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.helpers.AccountHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The splash's logout on a region change: an account signed in from France starts the app in
 * another region; once the location is known the splash turns its sign-in off and sends
 * SSO_LOGOUT through DataService to the sign-in service (the stand-in, which refuses the session),
 * and the account is logged out on the device whatever the service answers; the start goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRegionChangeLogoutTest {

    @BeforeClass
    public static void server() {
        // Started once, before the splash's first network call.
        StandInServer.start();
    }

    /** Whether the stand-in logged a request line starting so (it logs a request once it has answered it). */
    private static boolean serverLogged(String start) throws Exception {
        // The log is read from the directory of the file named by the jdk.net.hosts.file system
        // property.
        final File log = new File(new File(System.getProperty("jdk.net.hosts.file")).getParentFile(), "server.log");
        // Polls up to 50 times, 100 ms apart, so it gives up after about five seconds.
        for (int i = 0; i < 50; i++) {
            // The whole file is read again on each pass, so lines written since the last pass are
            // seen.
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                if (line.startsWith(start)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void aRegionChangeLogsOutThroughTheSignInService() throws Exception {
        final MelsazaApplication app = MelsazaApplication.getInstance();
        // Signed in with a token, and the login region France differs from the MENA region set
        // below.
        PreferenceHelper.setIsLogin(true);
        PreferenceHelper.setAuthToken("session-of-france");
        PreferenceHelper.setLoginRegion(app.getString(R.string.pref_region_val_fr));
        // The current region is set to MENA, so the splash sees a change once the location is
        // known.
        AccountHelper.setRegion(app, app.getString(R.string.pref_region_val_mena));

        final AppDriver driver = new AppDriver(System.out);
        // launch returns the first activity, which must be the splash.
        final Activity splash = driver.launch(driver.launcherIntent());
        assertTrue(splash instanceof SplashActivity);

        assertTrue("no logout reached the sign-in service", serverLogged("200 POST sso.example/api/logout"));
        // Lets the splash finish handling the answer before the preferences are read.
        driver.settle();
        assertFalse(PreferenceHelper.isLogin());
        // The token is cleared, not just the login flag.
        assertNull(PreferenceHelper.getAuthToken());

        // the start goes on: the region asked, then the home
        driver.tap("France");
        // Tapping a region after the logout still leads to the home.
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
    }
}
