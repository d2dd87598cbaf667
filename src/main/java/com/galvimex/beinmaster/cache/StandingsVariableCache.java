/*
 * Stores a sport and a league menu entry under the STANDINGS kind. It has the same shape as the
 * RESULT cache but its own slot in the manager, so the two selections never overwrite each other.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class StandingsVariableCache implements CacheItem {
    private NavMenuComp sport;
    private NavMenuComp league;

    public StandingsVariableCache() {}

    public StandingsVariableCache(NavMenuComp sport, NavMenuComp league) {
        this.sport = sport;
        this.league = league;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.STANDINGS;
    }

    public NavMenuComp getLeague() {
        return this.league;
    }

    public NavMenuComp getSport() {
        return this.sport;
    }
}
