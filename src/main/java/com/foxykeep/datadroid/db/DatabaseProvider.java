/*
 * Exposes the single DATADROID_CACHE SQLite table through one content URI whose authority is built
 * from the app's package name. onCreate must run first: it opens the DbHelper, computes the
 * authority and registers the table path in the shared UriMatcher. Each of delete, insert, query
 * and update matches the URI, runs the matching SQLiteDatabase call, and notifies observers of
 * that URI. These four catch every exception, including the one thrown for an unknown URI, log its
 * message, and return 0 or null instead; getType lets the exception propagate.
 */
package com.foxykeep.datadroid.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

/**
 * This {@link ContentProvider} gives access to the datadroid cache table.
 */
public class DatabaseProvider extends ContentProvider {
    private static final String TAG = "DatabaseProvider";

    private static final String TABLE = "DATADROID_CACHE";

    /** URI definition */
    private static final int URI_DATADROID_CACHE = 1;
    /**
     * Static, so it is shared by every instance in the process and registered only by the first
     * onCreate, keeping that instance's authority.
     */
    private static UriMatcher uriMatcher;

    public String mAuthority;
    private DbHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;

        try {
            SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case URI_DATADROID_CACHE:
                    // Returns the number of rows removed; observers of the request URI are then
                    // notified.
                    result = mDatabase.delete(TABLE, selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    @Override
    public String getType(Uri uri) {
        // Unlike the other methods, there is no try here, so an unknown URI reaches the caller as
        // an IllegalArgumentException.
        switch (uriMatcher.match(uri)) {
            case URI_DATADROID_CACHE:
                return TABLE;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;

        try {
            ContentValues insertValues;
            // A null argument becomes an empty ContentValues.
            if (values != null) {
                insertValues = new ContentValues(values);
            } else {
                insertValues = new ContentValues();
            }

            SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case URI_DATADROID_CACHE: {
                    // replace runs INSERT OR REPLACE, so a row that clashes on a unique constraint
                    // overwrites the old one, and -1 is returned on failure.
                    long newId = mDatabase.replace(TABLE, null, insertValues);
                    if (newId > 0) {
                        result = ContentUris.withAppendedId(Uri.parse("content://" + mAuthority + "/" + TABLE),
                                newId);
                        getContext().getContentResolver().notifyChange(result, null);
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());

        mAuthority = getAuthority(getContext());

        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

            uriMatcher.addURI(mAuthority, TABLE, URI_DATADROID_CACHE);
        }

        return true;
    }

    public static String getAuthority(Context context) {
        // For package com.example.app this yields com.example.app.Datadroid.DatabaseProvider.
        return context.getPackageName() + ".Datadroid.DatabaseProvider";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor result = null;

        try {
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            switch (uriMatcher.match(uri)) {
                case URI_DATADROID_CACHE:
                    qb.setTables(TABLE);
                    SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
                    result = qb.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
                    // Ties the cursor to the request URI so notifyChange calls from the write
                    // methods reach its observers.
                    result.setNotificationUri(getContext().getContentResolver(), uri);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;

        try {
            SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();

            switch (uriMatcher.match(uri)) {
                case URI_DATADROID_CACHE:
                    // Returns the number of rows changed; observers are notified even when that
                    // count is 0.
                    result = mDatabase.update(TABLE, values, selection, selectionArgs);
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

}
