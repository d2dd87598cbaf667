/*
 * Bundles a sport menu entry, a league menu entry and a local league object under the LIVE kind.
 * All three are set once through the constructor and then only read, since there are no setters.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.init.League;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;

public class LiveVariableCache implements CacheItem {
    private NavMenuComp sport;
    private League localLeague;
    private NavMenuComp league;

    /**
     * The manager returns an instance like this when no LIVE item is stored, so every getter on it
     * then returns null.
     */
    public LiveVariableCache() {}

    public LiveVariableCache(NavMenuComp sport, NavMenuComp league, League localLeague) {
        this.sport = sport;
        this.league = league;
        this.localLeague = localLeague;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.LIVE;
    }

    public NavMenuComp getLeague() {
        return this.league;
    }

    public League getLocalLeague() {
        return this.localLeague;
    }

    public NavMenuComp getSport() {
        return this.sport;
    }
}
