/*
 * Widget provider for the video news list, built the same way as ScoreService. It finds every
 * placed instance and builds each frame with the common header from WidgetViewsDirector. It then
 * binds the list to VideoNewsFlipperService, sets an empty view and an article-click template, and
 * pushes the frame. onRefresh only marks the list data as stale, so the host calls the factory's
 * onDataSetChanged.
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

public class VideoNewsService extends AbsWidgetProvider {

    @Override
    protected int getLayoutId() {
        return LocaleHelper.isMenaArabic()? R.layout.widget_video_news_arabic : R.layout.widget_video_news;
    }

    protected Class getServiceClass() {
        // The id lookup uses this class, so it must match the provider.
        return VideoNewsService.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Rebuilds all instances found, not only those in appWidgetIds.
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

        // False means the config isn't loaded and the empty state has already been pushed.
        if (!WidgetViewsDirector.setMainInfo(context, appWidgetManager, widget, appWidgetId, getClass())) {
            return widget;
        }

        // Unlike ScoreService, no header title text is set here.
        final Intent adapter = new Intent(context, VideoNewsFlipperService.class);
        // sending id
        adapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id goes into the data URI because extras are ignored when intents are
        // compared; without it, all widgets would share one factory.
        adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
        widget.setRemoteAdapter(R.id.widget_list, adapter);

        // This empty view id differs from the score widget's, so it must exist in both layouts
        // returned by getLayoutId.
        widget.setEmptyView(R.id.widget_list, R.id.widget_empty_grid);

        final Intent clickIntent = new Intent(context, VideoNewsService.class);
        clickIntent.setAction(WidgetViewsDirector.ACTION_ARTICLE_CLICKED);
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // The request code gives one broadcast template per widget. It is mutable so fill-in
        // intents carrying the article can be merged into it.
        widget.setPendingIntentTemplate(R.id.widget_list, Build.VERSION.SDK_INT >= 31? PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_MUTABLE) : PendingIntent.getBroadcast(context, appWidgetId, clickIntent, 0));

        appWidgetManager.updateAppWidget(appWidgetId, widget);

        return widget;
    }
}
