/*
 * Finds the build flavor by comparing a fixed name with the build_flavor string resource of the
 * application instance, so every check does one resource lookup and needs the application to
 * exist.
 */
package com.galvimex.beinmaster.helpers;

import com.galvimex.beinmaster.MelsazaApplication;
import com.galvimex.beinmaster.R;

/**
 * Which build flavor this is, from the build_flavor string resource.
 */
public class FlavorHelper {

    private static boolean is(String flavor) {
        // The comparison is exact and case-sensitive, so "MenaFirst" would not match "menaFirst".
        return flavor.equals(MelsazaApplication.getInstance().getString(R.string.build_flavor));
    }

    public static boolean isMenaFirst() {
        return is("menaFirst");
    }

    public static boolean isMenaSecond() {
        return is("menaSecond");
    }

    public static boolean isMenaThird() {
        return is("menaThird");
    }

    public static boolean isMenaFourth() {
        return is("menaFourth");
    }

    public static boolean isMenaFifth() {
        return is("menaFifth");
    }

    public static boolean isMenaSixth() {
        return is("menaSixth");
    }

    public static boolean isUsRegion() {
        return is("usRegion");
    }
}
