/*
 * Holds the table name, the URI path and the content URI of the cached data; the URI is built
 * once, when the nested class first loads, from the authority the provider reports at that moment.
 */
package com.galvimex.signretrofit.cache.db;

import android.net.Uri;

/**
 * Names of the cache provider's routes. The authority is the one {@link MelsazaCacheProvider#init}
 * registers, so the contract is read after init.
 */
public class MelsazaCacheContract {

    public static class CacheDataContract {

        public static final String TABLE = "cache_data";
        public static final String PATH = "cacheData";

        public static final Uri CONTENT_URI = Uri.parse("content://" + MelsazaCacheProvider.getAUTHORITY() + "/" + PATH);
    }
}
