/*
 * Reads and writes cached response bodies through the cache content provider, keyed by request URL
 * in the reques_url column. A lookup returns null for a null URL, for no matching row, or for any
 * exception, so every failure looks like a cache miss. A save is skipped for invalid data and
 * dropped silently on error.
 */
package com.galvimex.signretrofit.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvimex.signretrofit.cache.db.MelsazaCacheContract;
import com.galvimex.signretrofit.cache.model.MelsazaCacheData;

public class DbUtils {

    public static MelsazaCacheData getCachedData(Context context, String url) {
        MelsazaCacheData result = null;
        try {
            if (url != null) {
                Cursor cursor = context.getContentResolver().query(MelsazaCacheContract.CacheDataContract.CONTENT_URI, null, "reques_url = ?", new String[]{url}, null);
                if (cursor != null) {
                    // Only the first matching row is used, and content and last_modified are both
                    // read from it.
                    if (cursor.moveToFirst()) {
                        String content = CursorUtils.getString(cursor, "content");
                        String lastModified = CursorUtils.getString(cursor, "last_modified");
                        result = new MelsazaCacheData(url, content, lastModified);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            //nop
        }

        return result;
    }

    public static void saveCacheData(Context context, MelsazaCacheData data) {
        // Entries without a URL or with empty content are never stored.
        if (data != null && data.isValid()) {
            try {
                ContentValues values = new ContentValues();
                values.put("reques_url", data.getUrl());
                values.put("content", data.getContent());
                values.put("last_modified", data.getLastModified());
                context.getContentResolver().insert(MelsazaCacheContract.CacheDataContract.CONTENT_URI, values);
            } catch (Exception e) {
                //nop
            }
        }
    }


}
