/*
 * Widget provider for the score list. fillWidgetsInfo finds every placed instance, and fillWidget
 * builds each frame: it wires the list to ScoreFlipperService, sets its empty view and a click
 * template, then pushes the frame to AppWidgetManager. The header, the refresh button and the
 * config check come first from WidgetViewsDirector.setMainInfo. onRefresh only marks the list data
 * as stale, which makes the host call the factory's onDataSetChanged again.
 */
package com.galvimex.andbeinsports_v2.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.galvimex.andbeinsports_v2.R;
import com.galvimex.beinmaster.helpers.locale.LocaleHelper;

public class ScoreService extends AbsWidgetProvider {

    @Override
    protected int getLayoutId() {
        // The frame layout follows the same locale check as the item layout in
        // ScoreFlipperService.
        return LocaleHelper.isMenaArabic()? R.layout.widget_score_mena : R.layout.widget_score;
    }

    protected Class getServiceClass() {
        // Used to look up placed widget ids, so it must name this provider class.
        return ScoreService.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Ignores the given ids and rebuilds every instance found through getServiceClass.
        fillWidgetsInfo(context);
    }

    @Override
    protected void onRefresh(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list);
    }

    protected void fillWidgetsInfo(@NonNull Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        final int[] widgetIds = WidgetViewsDirector.getWidgetIds(context, getServiceClass());
        if (widgetIds != null && widgetIds.length > 0) {
            for (int appWidgetId : widgetIds) {
                fillWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    protected RemoteViews fillWidget(@NonNull Context context, @NonNull AppWidgetManager appWidgetManager, int appWidgetId) {
        final RemoteViews widget = new RemoteViews(context.getPackageName(), getLayoutId());

        // When setMainInfo returns false it has already pushed an empty state, so nothing more is
        // built.
        if (!WidgetViewsDirector.setMainInfo(context, appWidgetManager, widget, appWidgetId, getClass())) {
            return widget;
        }

        widget.setTextViewText(R.id.widget_header_title, context.getString(R.string.app_name) + " - " + context.getString(R.string.tab_score));

        Intent adapter = new Intent(context, ScoreFlipperService.class);
        // sending id
        adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Extras don't count when intents are compared, so the widget id is copied into the data
        // URI. This gives each widget its own adapter intent and its own factory.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        widget.setRemoteAdapter(R.id.widget_list, adapter);

        // The host shows this view while the factory's count is zero.
        widget.setEmptyView(R.id.widget_list, R.id.widget_empty_list);

        final Intent clickIntent = new Intent(context, ScoreService.class);
        clickIntent.setAction(WidgetViewsDirector.ACTION_MATCH_CLICKED);
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // The request code appWidgetId keeps one template per widget. From API 31 an explicit
        // mutability flag is required, and the template must be mutable so row fill-in intents can
        // be merged into it.
        widget.setPendingIntentTemplate(R.id.widget_list, Build.VERSION.SDK_INT >= 31? PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getBroadcast(context, appWidgetId, clickIntent, 0));

        appWidgetManager.updateAppWidget(appWidgetId, widget);

        return widget;
    }

}
