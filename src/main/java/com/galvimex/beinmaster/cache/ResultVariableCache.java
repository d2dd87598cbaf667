/*
 * Stores a sport and a league menu entry under the RESULT kind; both are set only through the
 * constructor and stay null on the empty instance.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class ResultVariableCache implements CacheItem {
    private NavMenuComp sport;
    private NavMenuComp league;

    public ResultVariableCache() {}

    public ResultVariableCache(NavMenuComp sport, NavMenuComp league) {
        this.sport = sport;
        this.league = league;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.RESULT;
    }

    public NavMenuComp getLeague() {
        return this.league;
    }

    public NavMenuComp getSport() {
        return this.sport;
    }
}
