/*
 * Maps a lineup code string to a fixed int table and finds the index of a given number in that
 * table. getFormation compares the code against each known string with TextUtils.equals. It falls
 * back to FORMATION_442 for null or any unrecognised code. getPositionOnField looks up that table
 * and scans it for the number.
 */
package com.galvimex.utils;

import android.text.TextUtils;

public final class FormationHelper {

    /**
     * getPositionOnField compares entries by value, so the index of a number in its array is the
     * position returned. For example, 11 sits at index 8 here.
     */
    public static final int[] FORMATION_442 = new int[]{1, 2, 5, 6, 3, 7, 4, 8, 11, 10, 9};
    public static final int[] FORMATION_41212 = new int[]{1, 2, 5, 6, 3, 4, 7, 11, 8, 10, 9};
    public static final int[] FORMATION_433 = new int[]{1, 2, 5, 6, 3, 7, 4, 8, 10, 9, 11};
    public static final int[] FORMATION_451 = new int[]{1, 2, 5, 6, 3, 7, 4, 10, 8, 11, 9};
    /**
     * Same contents as FORMATION_442, so "4411" and the fallback give identical positions.
     */
    public static final int[] FORMATION_4411 = new int[]{1, 2, 5, 6, 3, 7, 4, 8, 11, 10, 9};
    public static final int[] FORMATION_4141 = new int[]{1, 2, 5, 6, 3, 4, 7, 8, 10, 11, 9};
    public static final int[] FORMATION_4231 = new int[]{1, 2, 5, 6, 3, 8, 4, 7, 10, 11, 9};
    /**
     * Identical to FORMATION_4231, so both codes resolve every number to the same index.
     */
    public static final int[] FORMATION_4321 = new int[]{1, 2, 5, 6, 3, 8, 4, 7, 10, 11, 9};
    public static final int[] FORMATION_532 = new int[]{1, 2, 6, 5, 4, 3, 7, 8, 11, 10, 9};
    public static final int[] FORMATION_541 = new int[]{1, 2, 6, 5, 4, 3, 7, 8, 10, 11, 9};
    public static final int[] FORMATION_352 = new int[]{1, 6, 5, 4, 2, 7, 11, 8, 3, 10, 9};
    public static final int[] FORMATION_343 = new int[]{1, 6, 5, 4, 2, 7, 8, 3, 10, 9, 11};
    public static final int[] FORMATION_31312 = new int[]{1, 6, 5, 4, 7, 2, 8, 3, 9, 10, 11};

    public static final int[] FORMATION_4222 = new int[]{1, 2, 5, 6, 3, 4, 8, 7, 11, 10, 9};
    /**
     * Same sequence as FORMATION_352.
     */
    public static final int[] FORMATION_3511 = new int[]{1, 6, 5, 4, 2, 7, 11, 8, 3, 10, 9};
    public static final int[] FORMATION_3421 = new int[]{1, 6, 5, 4, 2, 7, 8, 3, 10, 11, 9};
    public static final int[] FORMATION_3412 = new int[]{1, 6, 5, 4, 2, 7, 8, 3, 9, 10, 11};
    public static final int[] FORMATION_3142 = new int[]{1, 5, 4, 6, 8, 2, 7, 11, 3, 9, 10};
    public static final int[] FORMATION_4132 = new int[]{1, 2, 5, 6, 3, 4, 7, 8, 11, 9, 10};
    public static final int[] FORMATION_4240 = new int[]{1, 2, 5, 6, 3, 4, 8, 7, 9, 10, 11};
    public static final int[] FORMATION_4312 = new int[]{1, 2, 5, 6, 3, 7, 4, 11, 8, 9, 10};
    public static final int[] FORMATION_31213 = new int[]{1, 6, 5, 4, 8, 2, 3, 7, 10, 9, 11};
    public static final int[] FORMATION_3331 = new int[]{1, 6, 5, 4, 2, 8, 3, 10, 7, 11, 9};
    public static final int[] FORMATION_3241 = new int[]{1, 6, 5, 4, 2, 3, 10, 7, 8, 11, 9};

    private FormationHelper() {
    }

    /**
     * Returns the shared static array itself, so a write by any caller changes every later lookup
     * for that code. Matching is exact on the whole string, so "4-4-2" or a null code returns
     * FORMATION_442.
     */
    public static int[] getFormation(String lineUp) {
        if (TextUtils.equals(lineUp, "41212"))
            return FORMATION_41212;
        else if (TextUtils.equals(lineUp, "433"))
            return FORMATION_433;
        else if (TextUtils.equals(lineUp, "451"))
            return FORMATION_451;
        else if (TextUtils.equals(lineUp, "4411"))
            return FORMATION_4411;
        else if (TextUtils.equals(lineUp, "4141"))
            return FORMATION_4141;
        else if (TextUtils.equals(lineUp, "4231"))
            return FORMATION_4231;
        else if (TextUtils.equals(lineUp, "4321"))
            return FORMATION_4321;
        else if(TextUtils.equals(lineUp, "532"))
            return FORMATION_532;
        else if(TextUtils.equals(lineUp, "541"))
            return FORMATION_541;
        else if(TextUtils.equals(lineUp, "352"))
            return FORMATION_352;
        else if(TextUtils.equals(lineUp, "343"))
            return FORMATION_343;
        else if(TextUtils.equals(lineUp, "31312"))
            return FORMATION_31312;
        else if(TextUtils.equals(lineUp, "4222"))
            return FORMATION_4222;
        else if(TextUtils.equals(lineUp, "3511"))
            return FORMATION_3511;
        else if(TextUtils.equals(lineUp, "3421"))
            return FORMATION_3421;
        else if(TextUtils.equals(lineUp, "3412"))
            return FORMATION_3412;
        else if(TextUtils.equals(lineUp, "3142"))
            return FORMATION_3142;
        else if(TextUtils.equals(lineUp, "4132"))
            return FORMATION_4132;
        else if(TextUtils.equals(lineUp, "4240"))
            return FORMATION_4240;
        else if(TextUtils.equals(lineUp, "4312"))
            return FORMATION_4312;
        else if(TextUtils.equals(lineUp, "31213"))
            return FORMATION_31213;
        else if(TextUtils.equals(lineUp, "3331"))
            return FORMATION_3331;
        else if(TextUtils.equals(lineUp, "3241"))
            return FORMATION_3241;
        else
            return FORMATION_442;
    }

    /**
     * Returns the first index whose entry equals the number, or -1 when the number is absent.
     * Example: ("433", 10) scans {1, 2, 5, 6, 3, 7, 4, 8, 10, ...} and returns 8, while ("433",
     * 12) returns -1. An unknown code searches FORMATION_442.
     */
    public static int getPositionOnField(String lineUp, int jerseyNumber) {
        int[] formation = getFormation(lineUp);
        for (int i = 0; i < formation.length; i++) {
            if (formation[i] == jerseyNumber) {
                return i;
            }
        }
        return -1;
    }
}
