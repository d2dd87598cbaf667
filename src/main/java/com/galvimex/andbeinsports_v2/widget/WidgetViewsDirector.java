/*
 * Shared helpers and action names for the widget providers and list factories. The action
 * constants label broadcasts passed between factories, click templates and providers. The static
 * methods switch a frame between loading, empty and content states, list the placed widget ids,
 * and wire the header. setMainInfo is the gate each provider's fillWidget calls first: it wires
 * the refresh button and header tap, then shows either the empty state or the content depending on
 * whether the app config is loaded. Visibility changes take effect only once the caller passes the
 * RemoteViews to updateAppWidget.
 */
package com.galvimex.andbeinsports_v2.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.andbeinsports_v2.activity.SplashBeINActivity;
import com.galvimex.beinmaster.helpers.PreferenceHelper;

public class WidgetViewsDirector {

    /**
     * Sent by the refresh button, carrying one widget id.
     */
    static final String ACTION_REFRESH = "com.zalvara.andcontent.widget_refresh";
    static final String ACTION_REFRESH_ALL = "com.zalvara.andcontent.widget_refresh_all";
    static final String ACTION_UPDATE_ALL = "com.zalvara.andcontent.widget_update_all";
    static final String ACTION_ARTICLE_CLICKED = "com.zalvara.andcontent.widget_article_clicked";
    static final String ACTION_MATCH_CLICKED = "com.zalvara.andcontent.widget_match_clicked";

    /**
     * Broadcast by the list factories before and after each fetch.
     */
    static final String ACTION_SHOW_PROGRESS = "com.zalvara.andcontent.widget_show_progress";
    static final String ACTION_HIDE_PROGRESS = "com.zalvara.andcontent.widget_hide_progress";

    /**
     * Extra key under which score rows attach their match.
     */
    static final String PARAM = "com.zalvara.andcontent.widget_param";

    /**
     * True hides the spinner and the list parent and shows the empty container with the no-results
     * text. False shows the list parent and hides the container, but leaves the spinner's
     * visibility as it was.
     */
    protected static void checkEmptyData(Context context, RemoteViews widget, boolean isEmpty) {
        if (isEmpty) {
            widget.setViewVisibility(R.id.loader_progress, View.GONE);
            widget.setViewVisibility(R.id.widget_empty, View.VISIBLE);
            widget.setViewVisibility(R.id.widget_parent, View.GONE);
            widget.setTextViewText(com.zalvara.andcontent.R.id.loader_text, context.getString(R.string.utils_no_results));
        } else {
            widget.setViewVisibility(R.id.widget_empty, View.GONE);
            widget.setViewVisibility(R.id.widget_parent, View.VISIBLE);
        }
    }

    /**
     * Shows the empty container with the spinner and the loading text; the list parent's
     * visibility is left unchanged.
     */
    protected static void startProgress(Context context, RemoteViews widget) {
        widget.setViewVisibility(R.id.loader_progress, View.VISIBLE);
        widget.setViewVisibility(R.id.widget_empty, View.VISIBLE);
        widget.setTextViewText(com.zalvara.andcontent.R.id.loader_text, context.getString(R.string.progress_loading));
    }

    /**
     * Hides the empty container and shows the list; the spinner's own visibility is not reset.
     */
    protected static void stopProgress(RemoteViews widget) {
        widget.setViewVisibility(R.id.widget_empty, View.GONE);
        widget.setViewVisibility(R.id.widget_parent, View.VISIBLE);
    }

    protected static int[] getWidgetIds(@NonNull Context context, @NonNull Class serviceClass) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName componentName = new ComponentName(context, serviceClass);

        // Returns the ids of every instance of that provider class.
        return appWidgetManager.getAppWidgetIds(componentName);
    }

    protected static boolean setMainInfo(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager, @NonNull RemoteViews widget, int appWidgetId, Class service) {
        final Intent intent = new Intent(context, service);
        intent.setAction(ACTION_REFRESH);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        // The request code appWidgetId keeps a separate refresh PendingIntent per widget, because
        // extras such as the widget id aren't part of PendingIntent matching. With flag 0, a
        // shared PendingIntent would keep the first widget's id.
        widget.setOnClickPendingIntent(R.id.widget_refresh, Build.VERSION.SDK_INT >= 31? PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getBroadcast(context, appWidgetId, intent, 0));

        final Intent openAppIntent = new Intent(context, SplashBeINActivity.class);
        // Header tap opens SplashBeINActivity. Reusing the same request code doesn't clash,
        // because activity and broadcast PendingIntents are matched separately.
        widget.setOnClickPendingIntent(R.id.widget_header, Build.VERSION.SDK_INT >= 31? PendingIntent.getActivity(context, appWidgetId, openAppIntent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getActivity(context, appWidgetId, openAppIntent, 0));

        // Without loaded config, the frame is pushed here in its empty state and callers must
        // stop; both providers do so when this returns false.
        if (!PreferenceHelper.isLoadConfig()) {
            checkEmptyData(context, widget, true);
            appWidgetManager.updateAppWidget(appWidgetId, widget);
            return false;
        } else {
            checkEmptyData(context, widget, false);
        }

        return true;
    }
}
