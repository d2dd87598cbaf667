/*
 * Creates the single table on the database's first open. Any change of DATABASE_VERSION goes
 * through onUpgrade, which drops the table and recreates it empty, so every stored answer is lost.
 */
package com.foxykeep.datadroid.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind {@link DatabaseProvider}: one table of raw answers keyed by request URL.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "datadroid.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which discards all stored rows.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE = "DATADROID_CACHE";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_JSON = "json";
    public static final String COLUMN_DATE = "date";

    public DbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // url is UNIQUE NOT NULL, so each URL has at most one row; date holds the milliseconds
        // written by CacheHelper.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_URL + " TEXT UNIQUE NOT NULL, " + COLUMN_JSON + " TEXT, " + COLUMN_DATE + " INTEGER)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
