/*
 * Builds date and time formatters. getDateFormat picks the 24-hour or 12-hour minute pattern from
 * resources according to the device clock setting; the getLocalizedDateFormatter overloads create
 * a new SimpleDateFormat for a pattern, given as text or as a string resource, in the given locale
 * or else in the language stored by PreferenceHelper.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.StringRes;

import com.galvimex.beinmaster.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateHelper {

    public static String getDateFormat(Context context) {
        return DateFormat.is24HourFormat(context)
                ? context.getResources().getString(R.string.time_minute_format)
                : context.getResources().getString(R.string.time_minute_format12);
    }

    public static SimpleDateFormat getLocalizedDateFormatter(final Context context, final String pattern) {
        // The stored language code becomes the locale, e.g. "fr" gives French month and day names.
        return getLocalizedDateFormatter(context, new Locale(PreferenceHelper.getLanguage()), pattern);
    }

    public static SimpleDateFormat getLocalizedDateFormatter(final Context context, final Locale locale, final String pattern) {
        return new SimpleDateFormat(pattern, locale);
    }

    public static SimpleDateFormat getLocalizedDateFormatter(final Context context, @StringRes final int resId) {
        return getLocalizedDateFormatter(context, context.getString(resId));
    }
}
