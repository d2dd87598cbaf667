/*
 * Shared helpers for the sports screen tests. start gives each test a fresh app process with the
 * server running and the served init settings loaded. menuLeague, league and sport build the menu
 * entries that the fragment helpers take, and show hosts a fragment the way the league page does.
 * Feeds arrive on background threads while Robolectric runs the main looper only when asked, so
 * waitFor alternates idling the looper and polling a condition. texts and currentPage read what
 * the shown page displays, and start must run before the other helpers.
 */
package com.galvimex.andbeinsports_v2.fragment.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.adapter.MelsazaFragmentStatePagerAdapter;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.bo.config.Settings;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the results and standings tests share: the stand-in's init settings and menu leagues, a host
 * activity for a screen, waiting for the feeds, and reading what the screen shows.
 */
public final class SportsScreens {

    /**
     * Only static helpers; no instances.
     */
    private SportsScreens() {
    }

    /** Hosts a screen the way the league page does. */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompat widgets inflated later need
            // an AppCompat theme.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** A new process's app (AppDriver.newProcess): starts the stand-in server and gives the app the init settings it serves. */
    static void start() throws Exception {
        // Order matters: a new process first, then the server, then settings read from the same
        // init file the server serves.
        AppDriver.newProcess();
        StandInServer.start();
        final JSONObject init = new JSONObject(read("stubs/data/api.zalvara.com/init.json"));
        ((MelsazaApplication) RuntimeEnvironment.getApplication()).setInit(new Settings(init.getJSONObject("settings")));
    }

    /**
     * Walks up from the working directory until the relative path exists, so tests find the stub
     * files whichever directory they run from.
     */
    static String read(String path) throws Exception {
        File dir = new File("").getAbsoluteFile();
        while (!new File(dir, path).exists()) {
            dir = dir.getParentFile();
        }
        return new String(Files.readAllBytes(new File(dir, path).toPath()), StandardCharsets.UTF_8);
    }

    /** A league of the stand-in's side menu (menu file of a sport, entry index), with its ribbon. */
    static NavMenuComp menuLeague(String menuFile, int index) throws Exception {
        // Menu files list their entries under "hydra:member", and index picks one in file order.
        final JSONArray members = new JSONObject(read("stubs/data/api.zalvara.com/" + menuFile)).getJSONArray("hydra:member");
        return league(members.getJSONObject(index));
    }

    /** A league from a menu entry; the ribbon as the side menu sets it, from the sport and opta id. */
    static NavMenuComp league(JSONObject menuEntry) {
        final NavMenuComp comp = new NavMenuComp(RuntimeEnvironment.getApplication(), menuEntry);
        // The ribbon is derived from the entry's own sport and id, so an id the app does not know
        // gets whatever getRibbonIdByOptaId returns for it.
        comp.setRibbonId(AppSettings.getRibbonIdByOptaId(RuntimeEnvironment.getApplication(), comp.getSports(), comp.getOptaId()));
        return comp;
    }

    /** The sport entry of the side menu for a league. */
    static NavMenuComp sport(AppSettings.SPORTS sports) {
        // The label is the enum's toString, and setSports ties the entry to that sport.
        final NavMenuComp sport = new NavMenuComp(sports.toString());
        sport.setSports(sports);
        return sport;
    }

    /** Shows a screen as the league page does: the page of a pager (whose pages load no ads of their own). */
    static HostActivity show(Fragment fragment) {
        // setup takes the activity through create, start and resume, so its fragment manager can
        // commit fragments at once.
        final HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final ViewPager pager = new ViewPager(activity);
        // A fragment pager adapter adds its pages into the pager by view id, so the pager needs
        // one.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        // One page that always returns the caller's fragment, which is therefore the manager's
        // only fragment.
        pager.setAdapter(new MelsazaFragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragment;
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Runs the pending fragment transaction and first layout, so the fragment's view exists on
        // return.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every task queued on the paused main looper, posted view updates and feed callbacks
        // included.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drives the main looper until the condition holds (the feeds come on background threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Gives up after 60 seconds, polling about every 20 ms; the sleep lets background threads
        // deliver between idles.
        final long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a result that lands at the very end still
        // passes; otherwise the assert names what was awaited.
        idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        // A null view, such as currentPage before layout, gives an empty list rather than an
        // exception.
        if (view != null) {
            collect(view, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so only texts a user
        // could see are collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            final CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so the list holds only shown words.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        // Depth-first with the parent before its children, which gives layout order for the
        // position checks in the tests.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The page of a pager now shown; null before the pager has laid it out. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            final View child = pager.getChildAt(i);
            final ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            // Decor children are skipped, and the page whose left edge matches the pager's scroll
            // is the one shown. Example: page width 1080 with item 1 current puts page 1 at left
            // 1080 and scrollX at 1080, so 1080 - 1080 = 0.
            if (!params.isDecor && pager.getAdapter() != null && child.getLeft() - pager.getScrollX() == 0) {
                return child;
            }
        }
        // No adapter, or no page aligned with the scroll yet.
        return null;
    }
}
