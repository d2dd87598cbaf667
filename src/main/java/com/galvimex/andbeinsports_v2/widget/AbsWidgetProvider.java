/*
 * Dispatches widget broadcasts by action. Refresh requests go to the subclass's onRefresh, for one
 * widget or for every widget of this provider class. An update-all request reruns onUpdate.
 * Show-progress and hide-progress requests patch each named widget's layout in place. Row taps
 * open a video or a match screen in a new task. Any other action, including the system's own
 * widget broadcasts, goes to AppWidgetProvider, which turns them into onUpdate, onDeleted and its
 * other callbacks.
 */
package com.galvimex.andbeinsports_v2.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.galvimex.andbeinsports_v2.arch.entity.lsm.LSMMatchEntity;
import com.galvimex.andbeinsports_v2.ui.article.video.VideoDetailActivity;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.PhoneMatchCenterActivity;
import com.galvimex.andbeinsports_v2.ui.sdapi_sports.matchcenter.TabletMatchCenterActivity;
import com.galvimex.andbeinsports_v2.util.MenuHelper;
import com.galvimex.beinmaster.AppSettings;
import com.galvimex.beinmaster.activity.IGetFromViewType;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.AppHelper;

/**
 * Base of the two widget providers: answers the broadcasts that WidgetViewsDirector names (refresh,
 * progress shown and hidden by the list factories, row taps: the row's video or match); the rest goes
 * to AppWidgetProvider.
 */
public abstract class AbsWidgetProvider extends AppWidgetProvider {

    /**
     * The layout that the RemoteViews for progress patches are built from.
     */
    protected abstract int getLayoutId();

    /**
     * Reloads the list of one widget.
     */
    protected abstract void onRefresh(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        if (WidgetViewsDirector.ACTION_REFRESH.equals(action)) {
            // A refresh that carries no widget id is ignored.
            final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                onRefresh(context, appWidgetManager, appWidgetId);
            }
        } else if (WidgetViewsDirector.ACTION_REFRESH_ALL.equals(action)) {
            // getWidgetIds is given this provider's class, so each subclass refreshes only its own
            // widgets.
            for (int appWidgetId : WidgetViewsDirector.getWidgetIds(context, getClass())) {
                onRefresh(context, appWidgetManager, appWidgetId);
            }
        } else if (WidgetViewsDirector.ACTION_UPDATE_ALL.equals(action)) {
            // Uses the same ids as above, passed to onUpdate in a single call.
            onUpdate(context, appWidgetManager, WidgetViewsDirector.getWidgetIds(context, getClass()));
        } else if (WidgetViewsDirector.ACTION_SHOW_PROGRESS.equals(action)
                || WidgetViewsDirector.ACTION_HIDE_PROGRESS.equals(action)) {
            final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // A missing id array means there is nothing to update.
            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    // Each widget gets a fresh RemoteViews that holds only the progress change.
                    // partiallyUpdateAppWidget merges it into what the widget already shows rather
                    // than replacing the whole layout.
                    final RemoteViews widget = new RemoteViews(context.getPackageName(), getLayoutId());
                    if (WidgetViewsDirector.ACTION_SHOW_PROGRESS.equals(action)) {
                        WidgetViewsDirector.startProgress(context, widget);
                    } else {
                        WidgetViewsDirector.stopProgress(widget);
                    }
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widget);
                }
            }
        } else if (WidgetViewsDirector.ACTION_ARTICLE_CLICKED.equals(action)) {
            // A tap on a row opens what the row holds: the video in its detail screen...
            final Article article = intent.getParcelableExtra("ARTICLE");
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
            context.startActivity(VideoDetailActivity.getLaunchIntent(context, article).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (WidgetViewsDirector.ACTION_MATCH_CLICKED.equals(action)) {
            // ...the match in the match centre, under the menu's football entry when the menu is loaded
            final LSMMatchEntity match = (LSMMatchEntity) intent.getSerializableExtra(WidgetViewsDirector.PARAM);
            final NavMenuComp football = MenuHelper.getSport(context, AppSettings.SPORTS.FOOTBALL);
            // Without a football entry, a new empty NavMenuComp is passed, so the match screens
            // never get a null menu item.
            final NavMenuComp menuItem = football != null ? football : new NavMenuComp();
            // AppHelper.isTablet picks the tablet or the phone match centre. Both get the same
            // arguments, with FROM_SCORE as the origin.
            context.startActivity(AppHelper.isTablet()
                    ? TabletMatchCenterActivity.Companion.getStartIntentNewTask(context, menuItem, match, IGetFromViewType.FromViewType.FROM_SCORE)
                    : PhoneMatchCenterActivity.Companion.getStartIntentNewTask(context, menuItem, match, IGetFromViewType.FromViewType.FROM_SCORE));
        } else {
            super.onReceive(context, intent);
        }
    }
}
