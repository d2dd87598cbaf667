/*
 * Handles long-tap actions on items: sharing goes through a chooser around the share intent, and
 * calendar insertion goes through the calendar's insert screen. When the write-calendar permission
 * is missing, the event is parked in a static field and the permission is requested; the screen
 * must then forward its result to onRequestPermissionsResult, which retries the insert once it is
 * granted. Only one event can wait at a time.
 */
package com.galvimex.beinmaster.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.entity.CalendarEvent;

/**
 * Actions of a long tap: share an article, or put an event in the calendar. Without the calendar
 * permission the event waits while the permission is asked (request 680); the screen that asked
 * hands the answer to onRequestPermissionsResult.
 */
public class LongTapEventsHelper {

    public static final int REQUEST_CALENDAR = 680;

    /**
     * Shared across all screens; a new request before the answer arrives replaces the waiting
     * event, and a denied answer leaves it in place until the next request overwrites it.
     */
    private static CalendarEvent sPendingEvent;

    /**
     * Opens the share chooser for the item (its headline and link). From a context that is no
     * activity (some lists pass the application) the chooser starts in a new task.
     */
    public static void shareContent(Context context, Article article) {
        if (context == null || article == null) {
            return;
        }
        // A null chooser title lets the platform use its default heading.
        final Intent chooser = Intent.createChooser(ShareIntentHelper.getShareIntent(context, article), null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Log.d("LongTapEventsHelper", "shareContent", e);
        }
    }

    public static void addEvent(CalendarEvent event, Activity activity) {
        if (activity == null || event == null) {
            return;
        }
        // Returning after the request means that, without the permission, the insert happens only
        // through the permission callback.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            sPendingEvent = event;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALENDAR}, REQUEST_CALENDAR);
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startTime)
                .putExtra(CalendarContract.Events.TITLE, event.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, event.description);
        // An end time of zero or less is left out, so the calendar screen picks its own end.
        if (event.endTime > 0) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTime);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.d("LongTapEventsHelper", "addEvent", e);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, Activity activity) {
        if (requestCode == REQUEST_CALENDAR && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && sPendingEvent != null) {
            // The field is cleared before the retry, so addEvent can park a new event if the
            // permission is missing again.
            final CalendarEvent event = sPendingEvent;
            sPendingEvent = null;
            addEvent(event, activity);
        }
    }
}
