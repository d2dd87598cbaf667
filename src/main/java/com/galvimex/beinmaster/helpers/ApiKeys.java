/*
 * Caches the region code from the account settings in a static field, so that stream lookups can
 * read it later without a Context.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;

/**
 * Keys of the region-dependent parts of the feeds, set for the current region by
 * {@link #initKeys(Context)} once the region is known (the splash calls it before loading the
 * init settings).
 */
public class ApiKeys {

    /**
     * Null until initKeys has run; a later call replaces it.
     */
    private static String sStreamsKey;

    public static void initKeys(Context context) {
        sStreamsKey = AccountHelper.getRegionCode(context);
    }

    /**
     * Key of the region's streams in a match's live streams.
     */
    public static String getStreamsKey() {
        return sStreamsKey;
    }
}
