/*
 * Keeps one process-wide instance whose map holds at most one cache object per kind, so screens
 * can pass selections to each other: initCache stores an item, and the typed getters read it back.
 * Storing an item replaces any earlier item of the same kind. Each getter looks up its kind and
 * casts what it finds, or else returns a fresh empty object that is not stored, so callers never
 * get null but changes made to that fallback are lost. initManager swaps in a new instance and so
 * drops every stored item.
 */
package com.galvimex.beinmaster.cache;

import androidx.annotation.NonNull;

import com.galvimex.beinmaster.fragment.schedule.smile.EventScheduleItemsSmileCache;

import java.util.HashMap;

public final class LocalCacheVariableManager {

    /**
     * Keyed by the value each item reports from getCacheItemType, which gives one entry per kind.
     */
    private HashMap<CacheItem.CacheItemType, CacheItem> mCacheMap = new HashMap<>();
    private static LocalCacheVariableManager mInstance;

    private LocalCacheVariableManager() {
    }

    /**
     * Creates the instance lazily on first use, and is synchronized so that concurrent first calls
     * share one instance.
     */
    public static synchronized LocalCacheVariableManager getInstance() {
        if (mInstance == null) {
            mInstance = new LocalCacheVariableManager();
        }

        return mInstance;
    }

    /**
     * Always replaces the instance with a new, empty one, while any reference to the old instance
     * keeps the old map.
     */
    public static void initManager() {
        mInstance = new LocalCacheVariableManager();
    }

    @NonNull
    public EventScheduleItemsCache getEventScheduleItemsCache() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.EVENT_SCHEDULE);

        return item != null ? (EventScheduleItemsCache) item : new EventScheduleItemsCache();
    }

    @NonNull
    public EventScheduleItemsSmileCache getEventScheduleItemsSmileCache() {
        // Shares the EVENT_SCHEDULE slot with getEventScheduleItemsCache, so the class of the
        // stored object decides which of the two getters can cast it.
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.EVENT_SCHEDULE);

        return item != null ? (EventScheduleItemsSmileCache) item : new EventScheduleItemsSmileCache();
    }

    @NonNull
    public GoalsVariableCache getGoalsCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.GOALS);

        return item != null ? (GoalsVariableCache) item : new GoalsVariableCache();
    }

    @NonNull
    public LiveVariableCache getLiveCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.LIVE);

        return item != null ? (LiveVariableCache) item : new LiveVariableCache();
    }

    @NonNull
    public MatchVariableCache getMatchCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.MATCH);

        return item != null ? (MatchVariableCache) item : new MatchVariableCache();
    }

    @NonNull
    public MatchDayVariableCache getMatchDayCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.MATCH_DAY);

        return item != null ? (MatchDayVariableCache) item : new MatchDayVariableCache();
    }

    @NonNull
    public MatchHistoryVariableCache getMatchHistoryCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.MATCH_HISTORY);

        return item != null ? (MatchHistoryVariableCache) item : new MatchHistoryVariableCache();
    }

    @NonNull
    public ResultVariableCache getResultCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.RESULT);

        return item != null ? (ResultVariableCache) item : new ResultVariableCache();
    }

    @NonNull
    public StandingsVariableCache getStandingsCacheItem() {
        CacheItem item = this.mCacheMap.get(CacheItem.CacheItemType.STANDINGS);

        return item != null ? (StandingsVariableCache) item : new StandingsVariableCache();
    }

    public void initCache(CacheItem item) {
        // The key comes from the item itself, so a null item throws NullPointerException, and a
        // second item of the same kind overwrites the first.
        this.mCacheMap.put(item.getCacheItemType(), item);
    }
}
