/*
 * Opens or creates the cache database file and defines its single table; SQLiteOpenHelper calls
 * onCreate on the first open and onUpgrade when the version number rises.
 */
package com.galvimex.signretrofit.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind {@link MelsazaCacheProvider}: one row of response body and Last-Modified
 * header per request URL.
 */
public class MelsazaCacheDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "melsaza_cache.db";
    /**
     * Raising this number makes onUpgrade drop and rebuild the table, which discards every cached
     * row.
     */
    private static final int DATABASE_VERSION = 1;

    public MelsazaCacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only reques_url is required; content and last_modified may be null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The URL is unique so that the provider's insert with CONFLICT_REPLACE overwrites the
        // previous answer of the same request.
        db.execSQL("CREATE TABLE " + MelsazaCacheContract.CacheDataContract.TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "reques_url TEXT UNIQUE NOT NULL, "
                + "content TEXT, "
                + "last_modified TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: the table is dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + MelsazaCacheContract.CacheDataContract.TABLE);
        onCreate(db);
    }
}
