/*
 * Exercises the settings screen end to end through AppDriver. Each test starts from the launcher,
 * picks the USA edition, opens Settings from the home's menu, then taps entries by their visible
 * text. Assertions read the stored preferences, the application's locale and Settings object, the
 * WebView URLs recorded by Robolectric's shadows and the consent stored in shared preferences. The
 * two shadows named in @Config replace the cast framework classes during these runs.
 */
package com.galvimex.beinmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.galvimex.andbeinsports_v2.MelsazaBeinApplication;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.gcm.NotificationExtenderBareBones;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.analitycs.NielsenManager;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.PreferenceHelper;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.ShadowSessionManager;
import com.galvimex.standin.StandInServer;

import com.nielsen.app.sdk.l;
import com.onesignal.OSNotificationReceivedResult;

import io.didomi.sdk.Didomi;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen as a user reaches it: the app started from its launcher with the USA edition
 * chosen, then Settings from the home's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = {ShadowCastContext.class, ShadowSessionManager.class})
public class SettingsActivityTest {

    // A new driver for each test, created in setup.
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        // Started once, before the setup's launch needs it.
        StandInServer.start();
    }

    @Before
    public void openSettingsFromTheHome() {
        driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());
        driver.tap("USA");
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);

        // Every test starts on the settings screen, reached through the home's menu.
        driver.menu("Settings");
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void settingsOpensFromTheHomeMenu() {
        assertTrue("settings not open: " + driver.topActivity(), driver.topActivity() instanceof SettingsActivity);
        // The Edition entry is looked up by its visible text.
        assertNotNull(driver.find("Edition"));
    }

    @Test
    public void changingTheLanguageRestartsToTheHomeInThatLanguage() {
        driver.tap("Language");
        driver.tap("Español");
        // Leaving settings after the change is what brings the app back to the home.
        driver.back();

        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        assertEquals("es", PreferenceHelper.getLanguage());
        // Checks the application's resources as well as the stored preference, so the language is
        // applied and not only saved.
        assertEquals("es", MelsazaBeinApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void changingTheRegionStoresItAndReloadsTheConfig() {
        // Kept to prove below that a new Settings object replaced it.
        final Settings before = MelsazaBeinApplication.getInstance().getInit();

        driver.tap("Edition");
        driver.tap("France");
        driver.back();

        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        // Choosing France also switches the language to "fr" without a separate language tap.
        assertTrue(AppHelper.isFrance());
        assertEquals("fr", PreferenceHelper.getLanguage());
        // assertNotSame compares identity, so an equal but reloaded object still passes.
        assertNotSame("settings not loaded again", before, MelsazaBeinApplication.getInstance().getInit());
        assertEquals("the home's menu not loaded for France's site", "1", PreferenceHelper.getSiteId());
        assertEquals("fr", MelsazaBeinApplication.getInstance().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void turningNotificationsOffStopsThePushExtenderShowingThem() {
        // Precondition: notifications are on after a fresh start.
        assertTrue(PreferenceHelper.isNotification());

        // One tap on the entry turns the setting off.
        driver.tap("Breaking news alerts");

        assertFalse(PreferenceHelper.isNotification());
        // true: the extender keeps the notification from being displayed
        final NotificationExtenderBareBones extender = Robolectric.setupService(NotificationExtenderBareBones.class);
        // A null result is passed, so the answer has to come from the stored preference alone.
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(extender, "onNotificationProcessing",
                ReflectionHelpers.ClassParameter.from(OSNotificationReceivedResult.class, null)));
    }

    @Test
    public void faqOpensItsPage() {
        driver.tap("FAQ");

        final Activity faq = driver.topActivity();
        assertTrue("FAQ not open: " + faq, faq instanceof FaqActivity);
        final WebView webView = faq.findViewById(R.id.webView);
        // The edition query in the URL matches the US edition chosen in setup.
        assertEquals("https://www.zalvara.com/about/faq?edition=us-en", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutANetworkTheFaqShowsTheOfflineMessage() {
        final ConnectivityManager connectivity = (ConnectivityManager) driver.topActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline before FAQ opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        driver.tap("FAQ");

        final Activity faq = driver.topActivity();
        assertTrue("FAQ not open: " + faq, faq instanceof FaqActivity);
        assertNotNull(driver.find("No internet connection. Connect to a network and try again."));
        // Nothing was loaded into the WebView; only the offline message is shown.
        assertNull(shadowOf((WebView) faq.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void theAudienceMeasurementPageOpensTheOptOutPage() {
        driver.tap("Audience measurement");
        // The measurement entry opens its own settings screen before the opt-out page.
        assertTrue("measurement settings not open: " + driver.topActivity(), driver.topActivity() instanceof NielsenSettingsActivity);

        driver.tap("About audience measurement");

        final Activity optOut = driver.topActivity();
        assertTrue("opt-out page not open: " + optOut, optOut instanceof NielsenWebViewActivity);
        final WebView page = optOut.findViewById(R.id.webView);
        // The URL loaded is the activity's own NIELSEN_URL constant.
        assertEquals(NielsenWebViewActivity.NIELSEN_URL, shadowOf(page).getLastLoadedUrl());

        // the page's opt-out answer reaches the measurement SDK
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nielsenappsdk://1");
        // Reads the mAppSdk field of NielsenManager's instance and compares what its f() returns
        // with the URL the page handled.
        assertEquals("nielsenappsdk://1", ReflectionHelpers.<l>getField(NielsenManager.getInstance(), "mAppSdk").f());
    }

    @Test
    public void theConsentEntryShowsTheChoiceAndStoresIt() {
        driver.tap("Privacy choices");
        // The consent choice is found by its title text.
        assertNotNull("no consent choice", driver.find("Your privacy choices"));

        driver.tap("Disagree");

        // Read with a null default, so if no choice was written the comparison fails.
        assertEquals(Didomi.CONSENT_REFUSED, driver.topActivity().getApplicationContext()
                .getSharedPreferences(Didomi.PREFS, Context.MODE_PRIVATE).getString(Didomi.KEY_CONSENT, null));
    }
}
