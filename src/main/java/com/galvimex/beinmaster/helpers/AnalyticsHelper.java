/*
 * Builds analytics screen names and event hits and sends them through the Tracker held by
 * MelsazaApplication, logging each under TAG. initTracerFromMatchCenter and initTrackerFromLeague
 * compose screen paths and hand them to initTracker, which sends only when the context and name
 * are present; trackScreen sends a name directly. The fullest trackEvent overload attaches league,
 * sport, platform and device-type dimensions, plus video id and watch duration for video articles,
 * using indexes from ActivityHelper.DimensionTypeEnum. Only the two path-building methods check
 * the enable_ga resource flag.
 */
package com.galvimex.beinmaster.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.activity.IGetFromViewType;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.menu.NavMenuItem;
import com.galvimex.beinmaster.bo.menu.NavMenuTeam;
import com.galvimex.beinmaster.bo.smile.Article;

/**
 * Sends analytics screen views and events through the MelsazaApplication tracker and logs each one
 * under TAG.
 */
public class AnalyticsHelper {

    public static final String TAG = "AnalyticsBeInTags";

    private static final String CATEGORY_FILTER_LEAGUE_NO_FILTER = "No league filter";
    private static final String CATEGORY_PLATFORM_ANDROID = "Android";
    private static final String CATEGORY_DEVICE_TYPE_PHONE = "Phone";
    private static final String CATEGORY_DEVICE_TYPE_TABLET = "Tablet";
    /**
     * Label for a video not watched to the end; chosen whenever isWatchedFully is false.
     */
    private static final String CATEGORY_WATCH_DURATION_MORE = "<100%";
    private static final String CATEGORY_WATCH_DURATION_ALL = "100%";


    /**
     * Sends a screen view named "<type value>/<sport>/<video id>", e.g. sport "football" and video
     * "x7k" give "<type value>/football/x7k"; nothing is sent when GA is disabled or either string
     * is empty.
     */
    public static void initTracerFromMatchCenter(Context context, IGetFromViewType.FromViewType type, String dmVideoId, String sportName) {
        if (context != null && context.getResources().getBoolean(R.bool.enable_ga) && !dmVideoId.isEmpty() && !sportName.isEmpty()) {
            initTracker(context, type.getValue() + "/" + sportName + "/" + dmVideoId);
        }
    }

    /**
     * Screen name is set on the shared tracker before the screen view is sent, so the same name
     * stays on that tracker for later hits until changed.
     */
    public static void initTracker(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            Log.d(TAG, name);
            Tracker tracker = ((MelsazaApplication) context.getApplicationContext()).getTracker();
            tracker.setScreenName(name);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Appends a path derived from the menu item to name; unlike the other methods it also requires
     * the application context to be a MelsazaApplication before doing anything.
     */
    public static void initTrackerFromLeague(Context context, String name, NavMenuItem item) {
        if (context != null && context.getResources().getBoolean(R.bool.enable_ga) && !name.isEmpty() &&
                context.getApplicationContext() instanceof MelsazaApplication) {
            String trackName = "";
            if (item != null) {
                // Sport items get "/<label>/<section>", where section is ga_section_lsm when name
                // contains "Scores" and ga_category_all otherwise.
                if (item.isSportItem()) {
                    trackName = "/"
                            + item.getLabel()
                            + "/"
                            + (context.getString(name.contains("Scores") ? R.string.ga_section_lsm : R.string.ga_category_all));
                } else if (item instanceof NavMenuComp) {
                    // Competition items use "/<sports>/<label>", so name "Home" with sports
                    // "football" and label "Cup" becomes "Home/football/Cup".
                    trackName = "/"
                            + item.getSports()
                            + "/"
                            + item.getLabel();
                } else if (item instanceof NavMenuTeam) {
                    // A team item is described through its parent competition; without a parent
                    // nothing is appended and only name is tracked.
                    if (item.getParentItem() != null) {
                        trackName = "/"
                                + item.getParentItem().getSports()
                                + "/"
                                + item.getParentItem().getLabel()
                                + "/"
                                + item.getLabel();
                    }
                }
            }
            name += trackName;
            initTracker(context, name);
        }

    }

    /**
     * Plain event with action, category and label; no custom dimensions are attached here.
     */
    public static void trackEvent(Activity activity, String action, String category, String label) {
        if (activity == null)
            return;

        Tracker tracker = ((MelsazaApplication) activity.getApplication()).getTracker();
        HitBuilders.HitBuilder eventTagBuilder = new HitBuilders.EventBuilder()
                .setAction(action)
                .setCategory(category)
                .setLabel(label);

        String logMds = "Action: " + action + " Category: " + category + " Label: " + label;

        tracker.send(eventTagBuilder.build());
        Log.d(TAG, logMds);
    }

    public static void trackScreen(Activity activity, String screenName) {
        if (activity == null)
            return;

        Tracker tracker = ((MelsazaApplication) activity.getApplication()).getTracker();

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        String logMsg = "Screen: " + screenName;
        Log.d(TAG, logMsg);
    }

    /**
     * Same as the labelled overload but with no label set on the hit.
     */
    public static void trackEvent(Activity activity, String action, String category) {
        if (activity == null)
            return;

        Tracker tracker = ((MelsazaApplication) activity.getApplication()).getTracker();
        HitBuilders.HitBuilder eventTagBuilder = new HitBuilders.EventBuilder()
                .setAction(action)
                .setCategory(category);

        String logMds = "Action: " + action + " Category: " + category;

        tracker.send(eventTagBuilder.build());
        Log.d(TAG, logMds);
    }

    /**
     * Delegates with isWatchedFully false, so video events sent through this overload always
     * report "<100%".
     */
    public static void trackEvent(Activity activity, String action, String category, String label,
                                  Article article, AppSettings.LEAGUES league) {
        trackEvent(activity, action, category, label, article, league, false);
    }

    public static void trackEvent(Activity activity, String action, String category, String label, Article article, AppSettings.LEAGUES league, boolean isWatchedFully) {
        if (activity == null)
            return;

        Tracker tracker = ((MelsazaApplication) activity.getApplication()).getTracker();
        HitBuilders.EventBuilder eventTagBuilder = new HitBuilders.EventBuilder()
                .setAction(action)
                .setCategory(category)
                .setLabel(label);

        String logMds = "Action: " + action + " Category: " + category + " Label: " + label;

        // A null league or one with an empty initName falls back to "No league filter" in both the
        // log line and the league dimension.
        String leagueName = null;
        if (league != null) {
            leagueName = league.initName;
        }

        logMds += " League name: " + (!TextUtils.isEmpty(leagueName) ? leagueName : CATEGORY_FILTER_LEAGUE_NO_FILTER);
        eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionFilterLeague.getValue(), TextUtils.isEmpty(leagueName) ? CATEGORY_FILTER_LEAGUE_NO_FILTER : leagueName);
        eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionFilterSport.getValue(), ActivityHelper.getSport(league));
        eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionPlatform.getValue(), CATEGORY_PLATFORM_ANDROID);
        // Device type comes from AppHelper.isTablet(), giving "Tablet" or "Phone".
        eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionDeviceType.getValue(), AppHelper.isTablet() ? CATEGORY_DEVICE_TYPE_TABLET : CATEGORY_DEVICE_TYPE_PHONE);
        // Video id and watch-duration dimensions are set only for VIDEO_TYPE articles; article is
        // read unconditionally here, so callers must pass a non-null one.
        if (article.contentType == Article.ContentType.VIDEO_TYPE) {
            logMds += " Video Id: " + article.dmVideoId;
            eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionVideoName.getValue(), article.dmVideoId);
            eventTagBuilder.setCustomDimension(ActivityHelper.DimensionTypeEnum.BIGATrackerDimensionWatchDuration.getValue(), isWatchedFully ? CATEGORY_WATCH_DURATION_ALL : CATEGORY_WATCH_DURATION_MORE);
        }

        // All dimensions are added to the builder before build(), so they travel in this single
        // event hit.
        tracker.send(eventTagBuilder.build());
        Log.d(TAG, logMds);
    }
}
