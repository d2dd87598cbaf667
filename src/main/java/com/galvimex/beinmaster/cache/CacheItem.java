/*
 * Tags each cached object with one kind from a fixed enum, which the cache manager uses as its
 * storage key.
 */
package com.galvimex.beinmaster.cache;

public interface CacheItem {
    enum CacheItemType {
        LIVE,
        RESULT,
        STANDINGS,
        MATCH,
        EPG,
        MATCH_HISTORY,
        MATCH_DAY,
        EVENT_SCHEDULE,
        GOALS,
        TIME_LINE,
        MEDIA_ARTICLE
    }

    CacheItem.CacheItemType getCacheItemType();
}
