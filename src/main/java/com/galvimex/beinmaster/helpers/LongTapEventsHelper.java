package com.galvimex.beinmaster.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.entity.CalendarEvent;

import java.util.TimeZone;

/**
 * What a long tap does: on content it shares the item, on a match or a programme it adds the event
 * to the user's calendar (asking for the calendar permission first, request code 680; the screen
 * hands the answer back through onRequestPermissionsResult).
 */
public class LongTapEventsHelper {

    private static final String TAG = LongTapEventsHelper.class.getSimpleName();

    public static final int REQUEST_CALENDAR_PERMISSION = 680;

    /**
     * The event waiting for the calendar permission.
     */
    private static CalendarEvent sPendingEvent;

    /**
     * Opens the share chooser for the item (its headline and link). From a context that is no
     * activity the chooser starts in a new task.
     */
    public static void shareContent(Context context, Article article) {
        if (context == null || article == null) {
            return;
        }
        final Intent chooser = Intent.createChooser(ShareIntentHelper.getShareIntent(context, article), null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            Log.d(TAG, "shareContent", e);
        }
    }

    public static void addEvent(CalendarEvent event, Activity activity) {
        if (event == null || activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            sPendingEvent = event;
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    REQUEST_CALENDAR_PERMISSION);
            return;
        }
        insertEvent(event, activity);
    }

    /**
     * Adds the event that waited for the permission once it is granted.
     */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, Activity activity) {
        if (requestCode == REQUEST_CALENDAR_PERMISSION && activity != null && sPendingEvent != null
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            final CalendarEvent event = sPendingEvent;
            sPendingEvent = null;
            insertEvent(event, activity);
        }
    }

    private static void insertEvent(CalendarEvent event, Activity activity) {
        final ContentResolver resolver = activity.getContentResolver();
        long calendarId = -1;
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.d(TAG, "calendars", e);
        }
        if (calendarId < 0) {
            Toast.makeText(activity, R.string.calendar_event_not_added, Toast.LENGTH_SHORT).show();
            return;
        }
        final ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.DTSTART, event.startTime);
        values.put(CalendarContract.Events.DTEND, event.endTime > event.startTime ? event.endTime : event.startTime);
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = null;
        try {
            uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        } catch (Exception e) {
            Log.d(TAG, "insert", e);
        }
        Toast.makeText(activity, uri != null ? R.string.calendar_event_added : R.string.calendar_event_not_added,
                Toast.LENGTH_SHORT).show();
    }
}
