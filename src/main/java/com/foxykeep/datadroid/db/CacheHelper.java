/*
 * Static helpers that build the table URI from the provider's authority and DbHelper's table name,
 * then insert or query through the ContentResolver; they keep no state. The date column records
 * when each answer was saved.
 */
package com.foxykeep.datadroid.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads and writes the last raw answer of each request URL through {@link DatabaseProvider}.
 */
public class CacheHelper {

    private static Uri getUri(final Context context) {
        return Uri.parse("content://" + DatabaseProvider.getAuthority(context) + "/" + DbHelper.TABLE);
    }

    /**
     * Stores the answer under its URL, replacing the previous one.
     */
    public static void saveResult(final Context context, final String url, final String json) {
        final ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_URL, url);
        values.put(DbHelper.COLUMN_JSON, json);
        // Current time in milliseconds.
        values.put(DbHelper.COLUMN_DATE, System.currentTimeMillis());
        context.getContentResolver().insert(getUri(context), values);
    }

    /**
     * The answer last stored under the URL, or null.
     */
    public static String getResult(final Context context, final String url) {
        // Only the json column is read, matched on the exact URL; the url column is UNIQUE, so at
        // most one row comes back.
        final Cursor cursor = context.getContentResolver().query(getUri(context), new String[]{DbHelper.COLUMN_JSON},
                DbHelper.COLUMN_URL + " = ?", new String[]{url}, null);
        // A null cursor from the resolver is treated as no stored answer.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
