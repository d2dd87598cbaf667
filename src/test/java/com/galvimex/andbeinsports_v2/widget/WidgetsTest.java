/*
 * Drives the two home-screen widgets in Robolectric after the app has been opened once to the
 * home, so its configuration is loaded before any widget exists. Each test creates a widget
 * through ShadowAppWidgetManager and checks the header of the inflated view. It then plays the
 * launcher's part by hand: it pulls the adapter Intent out of the widget's last RemoteViews, binds
 * that RemoteViewsService and loads rows through its factory. Last, it sends the list's click
 * template with a row's fill-in Intent and reads which activity started. The RemoteViews internals
 * are reached by reflection, so the helpers depend on the field names mActions, mFillIntent,
 * widgetInfos and lastRemoteViews.
 */
package com.galvimex.andbeinsports_v2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.HomeActivity;
import com.galvimex.andbeinsports_v2.activity.SplashBeINActivity;
import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.standin.AppDriver;
import com.galvimex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The two home-screen widgets as a user meets them: the app opened once (its config loaded), then a
 * widget added; the launcher's update goes through the provider's onUpdate, the list's rows come from
 * its RemoteViewsService factory with what the stand-in server holds, the header opens the splash and a
 * row what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WidgetsTest {

    private Application app;
    /**
     * The shadow of the application's AppWidgetManager, taken anew before each test; it holds the
     * widgets the test creates, keyed by id.
     */
    private ShadowAppWidgetManager widgets;

    @BeforeClass
    public static void server() {
        // Started once for the class, before the first @Before, because launching the app in setup
        // already makes network calls.
        StandInServer.start();
    }

    @Before
    public void openTheAppOnce() {
        app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver(System.out);
        // Tapping "USA" picks the edition, so the home and its config are loaded before any widget
        // is created.
        driver.launch(driver.launcherIntent());
        driver.tap("USA");
        // Fails setup early if the home never opened, so a widget assertion is never blamed for a
        // launch problem.
        assertTrue("home not open: " + driver.topActivity(), driver.topActivity() instanceof HomeActivity);
        // Taken only after the home is open, from the same application the widgets will use.
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @After
    public void closeTheApp() {
        // Runs after every test, whether it passed or failed.
        AppDriver.closeAll();
    }

    @Test
    public void theScoresWidgetListsTheLatestResults() throws PendingIntent.CanceledException {
        // createWidget builds the provider class given, inflates the layout and runs the
        // provider's onUpdate for the new id.
        final int id = widgets.createWidget(ScoreService.class, R.layout.widget_score);

        // The view the shadow built from the RemoteViews the provider last set for this id.
        final View widget = widgets.getViewFor(id);
        // The title is the app name and the tab name joined by " - ", both taken from resources.
        assertEquals(app.getString(R.string.app_name) + " - " + app.getString(R.string.tab_score),
                ((TextView) widget.findViewById(R.id.widget_header_title)).getText().toString());
        assertHeaderOpensTheSplash(widget);

        // rowsOf also checks that the adapter intent names ScoreFlipperService before binding it.
        final RemoteViewsService.RemoteViewsFactory rows = rowsOf(id, ScoreFlipperService.class);
        // outletauthkey__status=played.json: the newest played match first
        assertTrue("no matches", rows.getCount() > 0);
        // Inflated into a real View so the texts can be read.
        final View first = show(rows.getViewAt(0));
        assertEquals("AS Belcourt", text(first, R.id.widget_home_team_name));
        assertEquals("FC Marlenne", text(first, R.id.widget_away_team_name));
        assertEquals("1 - 2", text(first, R.id.widget_match_score));

        // a tap on a row: the list's click template with the row's fill-in goes back to the provider,
        // which opens the row's match in the match centre
        final Intent opened = tapRow(id, rows.getViewAt(0));
        assertEquals(PhoneMatchCenterActivity.class.getName(), opened.getComponent().getClassName());
        // The match id carried in the row's fill-in PARAM extra must equal extra_match_id on the
        // started intent, so the provider is shown to open this row's own match.
        assertEquals(((LSMMatchEntity) fillIn(rows.getViewAt(0)).getSerializableExtra(WidgetViewsDirector.PARAM)).getMatchId(),
                opened.getStringExtra("extra_match_id"));
    }

    @Test
    public void theVideosWidgetListsTheLatestVideos() throws PendingIntent.CanceledException {
        // The video layout is used; unlike the scores test, its header title is not checked.
        final int id = widgets.createWidget(VideoNewsService.class, R.layout.widget_video_news);

        assertHeaderOpensTheSplash(widgets.getViewFor(id));

        // The adapter intent must name VideoNewsFlipperService.
        final RemoteViewsService.RemoteViewsFactory rows = rowsOf(id, VideoNewsFlipperService.class);
        // the content API's videos, newest first
        assertTrue("no videos", rows.getCount() > 0);
        final View first = show(rows.getViewAt(0));
        assertEquals("Top 14", text(first, R.id.widget_title));
        assertEquals("Top 14 Video 1", text(first, R.id.widget_description));

        // The same tap path as the scores widget; here the provider starts the video screen.
        final Intent opened = tapRow(id, rows.getViewAt(0));
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The Article parcelled in the ARTICLE extra carries the headline the first row showed.
        assertEquals("Top 14 Video 1", opened.<Article>getParcelableExtra("ARTICLE").getShortHeadline());
    }

    /** A tap on a row: the list's click template, filled in with the row's intent, as the launcher sends it. */
    private Intent tapRow(int id, RemoteViews row) throws PendingIntent.CanceledException {
        // The first PendingIntent found in action order; the test relies on the list's click
        // template being that first one.
        final PendingIntent template = find(lastViews(id), PendingIntent.class);
        assertNotNull("no row click template", template);
        // Sending with the fill-in merges the row's extras into the template, as the launcher does
        // for a tapped row.
        template.send(app, 0, fillIn(row));
        // Runs the queued main-thread work, so the provider handles the tap and starts its
        // activity before the start is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the start, so the header's earlier start must already
        // have been read.
        final Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened nothing", opened);
        return opened;
    }

    private static Intent fillIn(RemoteViews row) {
        // A fill-in intent set on a row is held inside a RemoteResponse action; mFillIntent is its
        // field.
        return ReflectionHelpers.getField(find(row, RemoteViews.RemoteResponse.class), "mFillIntent");
    }

    private void assertHeaderOpensTheSplash(View widget) {
        // performClick fires the PendingIntent the provider set on the header, and Robolectric
        // records the resulting start.
        widget.findViewById(R.id.widget_header).performClick();
        // Consuming this start here keeps it from being read later as a row tap's start.
        assertOpensTheSplash(shadowOf(app).getNextStartedActivity());
    }

    private static void assertOpensTheSplash(Intent opened) {
        assertNotNull("the tap opened nothing", opened);
        assertEquals(SplashBeINActivity.class.getName(), opened.getComponent().getClassName());
    }

    private RemoteViews lastViews(int id) {
        // The shadow's per-widget records, keyed by widget id.
        final Map<Integer, Object> infos = ReflectionHelpers.getField(widgets, "widgetInfos");
        // The RemoteViews the provider last pushed for that id.
        return ReflectionHelpers.getField(infos.get(id), "lastRemoteViews");
    }

    /**
     * What the launcher does with the list the provider set: binds the service of the adapter intent
     * in the widget's RemoteViews and loads the rows through its factory.
     */
    private RemoteViewsService.RemoteViewsFactory rowsOf(int id, Class<? extends RemoteViewsService> service) {
        // The first Intent among the actions is the one the provider set as the list's remote
        // adapter.
        final Intent adapter = find(lastViews(id), Intent.class);
        assertNotNull("no list adapter set", adapter);
        // Checks the named service, so binding the class the caller passed is what the launcher
        // would bind.
        assertEquals(service.getName(), adapter.getComponent().getClassName());

        // setupService creates the service and runs its onCreate.
        final RemoteViewsService bound = Robolectric.setupService(service);
        // onGetViewFactory is called by name through reflection, with the adapter Intent the
        // provider built.
        final RemoteViewsService.RemoteViewsFactory factory = ReflectionHelpers.callInstanceMethod(bound,
                "onGetViewFactory", ReflectionHelpers.ClassParameter.from(Intent.class, adapter));
        // onCreate comes first; getCount is read only after onDataSetChanged, where a factory may
        // load its rows.
        factory.onCreate();
        factory.onDataSetChanged();
        return factory;
    }

    /** The first value of the type that the views' actions hold (the list's adapter intent, its click template). */
    private static <T> T find(RemoteViews views, Class<T> type) {
        // Each action keeps its values in declared fields, which are read directly.
        final List<?> actions = ReflectionHelpers.getField(views, "mActions");
        for (Object action : actions) {
            // The walk goes up through superclasses to Object, so fields declared on a parent
            // action class are found too.
            for (Class<?> c = action.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // The type must match exactly, so fields of a subclass or supertype are
                    // skipped.
                    if (f.getType() == type) {
                        f.setAccessible(true);
                        try {
                            // The first match is returned even when its value is null.
                            return type.cast(f.get(action));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        // Null when no action holds a field of that type; callers assert on it.
        return null;
    }

    private View show(RemoteViews row) {
        // The FrameLayout only gives the inflation a parent for layout params; the row is not
        // attached to it.
        return row.apply(app, new FrameLayout(app));
    }

    private static String text(View row, int id) {
        // Assumes the id exists and is a TextView; otherwise the cast or the call throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
