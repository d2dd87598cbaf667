package com.galvimex.andbeinsports_v2.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import com.foxykeep.datadroid.db.CacheHelper;
import com.foxykeep.datadroid.db.DatabaseProvider;
import com.foxykeep.datadroid.db.DbHelper;
import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.ui.article.home.HomeCompositeFragment;
import com.galvimex.signretrofit.cache.DbUtils;
import com.galvimex.signretrofit.cache.interceptor.CacheControlInterceptor;
import com.galvimex.signretrofit.cache.model.MelsazaCacheData;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.CastDeviceRunner;
import com.galvimex.standin.ShadowCastContext;
import com.galvimex.standin.StandInServer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Cast button, banner and the cache providers as the app reaches them: the home opened from the
 * launcher by a new user (USA edition; Thailand for its banner), and the caches through the
 * manifest's providers.
 */
@RunWith(CastDeviceRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class PlatformTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    private static Activity openTheHome() {
        return openTheHome("USA");
    }

    private static Activity openTheHome(String region) {
        AppDriver driver = new AppDriver(System.out);
        driver.launch(driver.launcherIntent());
        driver.tap(region);
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        return driver.topActivity();
    }

    @After
    public void closeTheApp() {
        AppDriver.closeAll();
    }

    @Test
    public void theHomeToolbarShowsTheCastButtonWhenACastDeviceIsAround() {
        final Activity home = openTheHome();
        final Toolbar toolbar = home.findViewById(R.id.toolbar);
        final MenuItem cast = toolbar.getMenu().findItem(R.id.media_route_menu_item);
        assertNotNull("no cast item", cast);
        assertTrue(cast.getActionView() instanceof MediaRouteButton);
        assertFalse("no device around, yet the cast button shows", cast.isVisible());

        // a cast device appears on the network (the stand-in's)
        ShadowCastContext.connectDevice();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("cast button not shown", cast.isVisible());
        assertTrue("cast button not in the toolbar", cast.getActionView().isShown());
    }

    @Test
    public void theHomeRequestsItsBannerAndGoesOnWithoutAnAd() {
        final FragmentActivity home = (FragmentActivity) openTheHome();

        final HomeCompositeFragment page = (HomeCompositeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // the page's own banner, below its pages (which may hold banners of their own)
        final ViewGroup root = (ViewGroup) page.getView();
        final ViewGroup banner = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals(R.id.ad_container, banner.getId());
        // ads are on (is_ad_enable): BaseAdsFragment.loadAds asked for the page's banner, with the
        // unit of the splash's ad config (init.json's ads_tags: highlights -> home; ad_init.json's home_banner)
        assertEquals(1, banner.getChildCount());
        final AdView ad = (AdView) banner.getChildAt(0);
        assertEquals("/0000/stand-in/home_banner", ad.getAdUnitId());

        // The SDK hands the request to Google Play services' ad module, absent here ("Could not call
        // remote method"), so no answer comes back in time: the test answers as the ad service
        // does when it has no ad for the unit, through the listener the banner gave the SDK.
        ad.getAdListener().onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals("no ad came: the banner's place is given back", View.GONE, banner.getVisibility());
        final ViewPager pages = page.getView().findViewById(R.id.viewPager);
        assertTrue("the home's pages are not there", pages.getAdapter().getCount() > 1);
    }

    @Test
    public void theThailandHomeRequestsItsBannerWithTheRegionsUnit() {
        final FragmentActivity home = (FragmentActivity) openTheHome("Thailand");

        final HomeCompositeFragment page = (HomeCompositeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        final ViewGroup root = (ViewGroup) page.getView();
        final ViewGroup banner = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        // ad_init.json's home_banner for Thailand (th_en: the device speaks English)
        assertEquals(1, banner.getChildCount());
        assertEquals("/0000/stand-in/home_banner", ((AdView) banner.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void theCacheProvidersStoreFindAndDropRows() {
        final Application app = RuntimeEnvironment.getApplication();
        final String url = "https://api.zalvara.com/contents?type=1";

        // the responses cache: the interceptor's builder registers its authority
        new CacheControlInterceptor.Builder(app);
        DbUtils.saveCacheData(app, new MelsazaCacheData(url, "{\"a\":1}", "Mon, 14 Dec 2026 10:00:00 GMT"));
        DbUtils.saveCacheData(app, new MelsazaCacheData(url, "{\"a\":2}", "Mon, 14 Dec 2026 11:00:00 GMT"));
        final MelsazaCacheData cached = DbUtils.getCachedData(app, url);
        assertEquals("{\"a\":2}", cached.getContent());
        assertEquals("Mon, 14 Dec 2026 11:00:00 GMT", cached.getLastModified());
        assertNull(DbUtils.getCachedData(app, url + "' OR '1'='1"));

        // the workers' cache
        CacheHelper.saveResult(app, url, "[1]");
        assertEquals("[1]", CacheHelper.getResult(app, url));
        final Uri table = Uri.parse("content://" + DatabaseProvider.getAuthority(app) + "/" + DbHelper.TABLE);
        assertEquals(1, app.getContentResolver().delete(table, DbHelper.COLUMN_URL + " = ?", new String[]{url}));
        assertNull(CacheHelper.getResult(app, url));
    }
}
