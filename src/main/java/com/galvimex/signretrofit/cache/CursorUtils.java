/*
 * Static helpers that read typed values from an Android Cursor by column name, and that close or
 * check cursors without throwing. Each getter resolves the name with getColumnIndex, which gives
 * -1 for an unknown column. Callers must therefore pass a column that is in the projection, unless
 * they use the String overload with a fallback.
 */
package com.galvimex.signretrofit.cache;

import android.database.Cursor;
import android.util.Log;

public class CursorUtils {

    private static final String TAG = CursorUtils.class.getSimpleName();

    /**
     * Any failure while closing, including unchecked errors, is logged as a warning and swallowed.
     * A null cursor is ignored.
     */
    public static void close(final Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (final Throwable e) {
                Log.w(TAG, "Can't close cursor", e);
            }
        }
    }

    public static byte[] getBlob(final Cursor cursor, final String column) {
        return cursor.getBlob(cursor.getColumnIndex(column));
    }

    /**
     * Null counts as an empty result, so callers can test for zero without a separate null check.
     */
    public static int getCount(final Cursor cursor) {
        return cursor != null ? cursor.getCount() : 0;
    }

    public static double getDouble(final Cursor cursor, final String column) {
        return cursor.getDouble(cursor.getColumnIndex(column));
    }

    public static int getInt(final Cursor cursor, final String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    public static long getLong(final Cursor cursor, final String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }

    public static String getString(final Cursor cursor, final String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static boolean isNull(final Cursor cursor, final String column) {
        return cursor.isNull(cursor.getColumnIndex(column));
    }

    /**
     * True only for a non-null cursor that has not yet been closed.
     */
    public static boolean isValidCursor(final Cursor curs) {
        return curs != null && !curs.isClosed();
    }

    /**
     * Returns ifNull when the stored value is SQL NULL. An unknown column is not caught here.
     */
    public static int getInt(final Cursor cursor, final String column, final int ifNull) {
        if (isNull(cursor, column)) return ifNull;
        return getInt(cursor, column);
    }

    public static long getLong(final Cursor cursor, final String column, final long ifNull) {
        if (isNull(cursor, column)) return ifNull;
        return getLong(cursor, column);
    }

    /**
     * Unlike the int and long overloads, this fallback applies only when the column is absent
     * (index -1). A present column holding NULL is still read through getString.
     */
    public static String getString(final Cursor cursor, final String column, final String ifNull) {
        final int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getString(index);
        } else {
            return ifNull;
        }
    }
}
