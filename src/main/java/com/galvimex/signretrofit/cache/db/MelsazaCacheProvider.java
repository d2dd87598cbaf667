/*
 * Content provider over the single cache_data table held by MelsazaCacheDbHelper, supporting only
 * query and insert. Its authority is built at runtime from the package name, so init must run
 * before any URI can match. Until then every query or insert throws UnsupportedOperationException.
 * Delete and update do nothing and report zero rows.
 */
package com.galvimex.signretrofit.cache.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MelsazaCacheProvider extends ContentProvider {

    public final static int CODE_CACHE_DATA = 100;
    private static String AUTHORITY;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private MelsazaCacheDbHelper dbHelper;

    public static String getAUTHORITY(){
        return AUTHORITY;
    }

    /**
     * Acts only once per process: AUTHORITY is set on the first call, and later calls change
     * nothing, even with another context. Example: package a.b gives authority a.b.MelsazaCache
     * with path cacheData.
     */
    public static void init(Context context) {
        if (AUTHORITY == null) {
            AUTHORITY = context.getPackageName() + ".MelsazaCache";
            uriMatcher.addURI(AUTHORITY, "cacheData", CODE_CACHE_DATA);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new MelsazaCacheDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        switch (uriMatcher.match(uri)) {
            case CODE_CACHE_DATA:
                return db.query("cache_data", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new UnsupportedOperationException("No match uri to insert: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
            case CODE_CACHE_DATA: {
                // CONFLICT_REPLACE makes a constraint conflict replace the existing row instead of
                // failing. The returned URI carries the new row id, which SQLiteDatabase reports
                // as -1 on error.
                long id = db.insertWithOnConflict("cache_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                return ContentUris.withAppendedId(uri, id);
            }
            default:
                throw new UnsupportedOperationException("No match uri to insert: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
