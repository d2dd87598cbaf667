/*
 * Formats match numbers, minutes and scores for display. It uses Arabic (Egypt) number formatting
 * when the context is right-to-left, and plain string output otherwise.
 */
package com.galvimex.beinmaster.util;

import android.content.Context;

import com.galvimex.beinmaster.helpers.AppHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class LocaleUtils {

    private static final Locale AR_LOC = new Locale("ar", "EG");
    private static final NumberFormat AR_NF = NumberFormat.getInstance(AR_LOC);

    public static String getLocalizedNumberFromString(Context ctx, String val) {
        // Added time such as "45'+2'" is split on the plus sign and the apostrophes are stripped.
        // Both parts are localized, then the apostrophes and plus sign are put back. A plain value
        // like "90'" becomes 90. A non-numeric part throws NumberFormatException.
        if (val.contains("+")) {
            String[] nums = val.split("[+]");
            return getLocalizedNumber(ctx, Integer.parseInt(nums[0].replace("'", "")))
                    + "'" + "+"
                    + getLocalizedNumber(ctx, Integer.parseInt(nums[1].replace("'", "")))
                    + "'";
        }
        return getLocalizedNumber(ctx, Integer.parseInt(val.replace("'", "")));
    }


    public static String getLocalizedNumber(Context ctx, Object val) {
        if (AppHelper.isRtl(ctx)) {
            try {
                return AR_NF.format(val);
            } catch (Exception e) {
                return val.toString();
            }
        }
        return val.toString();
    }

    public static String getLocalizedPenaltiesString(Context ctx, Object first, Object second) {
        if (AppHelper.isRtl(ctx)) {
            // The RTL form has no parentheses, while the LTR form wraps the pair in them.
            return String.format(AR_LOC, "%s - %s", AR_NF.format(first), AR_NF.format(second));
        }
        return String.format(Locale.ENGLISH, "(%s - %s)", String.valueOf(first), String.valueOf(second));
    }

    public static String getLocalizedScoreString(Context ctx, Object first, Object second) {
        if (AppHelper.isRtl(ctx)) {
            return String.format(AR_LOC, "%s - %s", AR_NF.format(first), AR_NF.format(second));
        }
        return String.format(Locale.ENGLISH, "%s - %s", String.valueOf(first), String.valueOf(second));
    }

    public static String getLocalizedScoreWithoutRtl(Context ctx, Object first, Object second) {
        if (AppHelper.isRtl(ctx)) {
            // Keeps Western digits but wraps the text in a right-to-left mark and a
            // pop-directional-formatting character to control its direction.
            return String.format(Locale.ENGLISH, "\u200f%s - %s\u202c", first, second);
        }
        return String.format(Locale.ENGLISH, "%s - %s", String.valueOf(first), String.valueOf(second));
    }
}
