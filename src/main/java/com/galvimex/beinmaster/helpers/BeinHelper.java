/*
 * Static utilities with no shared state: a case-insensitive check of the stored language against
 * Arabic, a linear membership test over an int array, and a readable device name built from the
 * build constants.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.os.Build;

/**
 * Small helpers of the workers: language checks, id lookups and the device name.
 */
public class BeinHelper {

    private static final String ARABIC = "ar";

    public static boolean isArabic(Context context) {
        return ARABIC.equalsIgnoreCase(PreferenceHelper.getLanguage(context));
    }

    /**
     * Linear scan; a null or empty array gives false, so callers may pass an unset id list.
     */
    public static boolean contains(int id, int[] ids) {
        if (ids != null) {
            for (int i : ids) {
                if (i == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maker and model, e.g. "Google Pixel 5"; the model alone when it already starts with the
     * maker.
     */
    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        // The prefix test ignores case and keeps the maker from appearing twice, e.g. maker "X1"
        // and model "x1 Pro" give just "x1 Pro".
        if (model != null && manufacturer != null && model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }
}
