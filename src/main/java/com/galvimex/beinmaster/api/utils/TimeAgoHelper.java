/*
 * Returns the current time as epoch milliseconds or seconds, logging and returning 0 if reading
 * the clock throws.
 */
package com.galvimex.beinmaster.api.utils;

import android.util.Log;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeAgoHelper {
    public static final String TAG = "TimeAgoHelper";
    public static final String GMT = "GMT";
    /**
     * Evaluates to 96.
     */
    public static final int TIMEAGOCONSTANT = 24 * 4;
    public static final StringBuilder sStringBuilder = new StringBuilder();
    private static final String GMT2 = "GMT";

    public static long getCurrentTimestamp() {
        try {
            Date date = Calendar.getInstance().getTime();
            return date.getTime();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }

    public static long getCurrentTimestampGMT() {
        try {
            // Date.getTime counts milliseconds since the epoch regardless of the calendar's time
            // zone, so this returns the same instant as getCurrentTimestamp.
            Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTime();
            return date.getTime();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }

    public static long getCurrentTimestampSeconds() {
        try {
            Date date = Calendar.getInstance().getTime();
            // Integer division truncates, so 1500 ms gives 1.
            return date.getTime() / 1000;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0;
    }

}
