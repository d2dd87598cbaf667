package com.galvimex.andbeinsports_v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.beinmaster.fragment.ChooseRegionFragment;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start as a new user meets it: the manifest's Application and launcher, the geo answer of the
 * stand-in server a region that asks for a choice, the region dialog, then init, ad config and the
 * home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashBeINActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void choosingARegionOpensTheHome() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MelsazaBeinApplication);
        AppDriver driver = new AppDriver(System.out);

        Activity splash = driver.launch(driver.launcherIntent());

        assertTrue(splash instanceof SplashBeINActivity);
        assertNotNull("no region dialog", ((SplashBeINActivity) splash).getSupportFragmentManager()
                .findFragmentByTag(ChooseRegionFragment.class.getSimpleName()));

        driver.tap("France");

        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        assertTrue(AppHelper.isFrance());
        assertEquals("fr", MelsazaBeinApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
    }
}
