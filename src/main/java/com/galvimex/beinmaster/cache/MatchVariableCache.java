/*
 * Holds up to three views of one selected match under the MATCH kind: a match object, its menu
 * entry and a feed object, and any of these may be null. Unlike the other cache kinds it has
 * setters, so an instance already stored in the manager can be filled in step by step. Each
 * constructor sets only the fields it takes, and the rest stay null.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.live.Match;
import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f9.SoccerFeed;

public class MatchVariableCache implements CacheItem {
    private Match match;
    private NavMenuComp menuItem;
    private SoccerFeed soccerFeed;

    public MatchVariableCache() {
    }

    public MatchVariableCache(SoccerFeed soccerFeed) {
        this.soccerFeed = soccerFeed;
    }

    public MatchVariableCache(Match match) {
        this.match = match;
    }

    public MatchVariableCache(NavMenuComp menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * Setting soccerFeed to null here, and menuItem to null in the next constructor, only restates
     * the default value.
     */
    public MatchVariableCache(Match match, NavMenuComp menuItem) {
        this.match = match;
        this.menuItem = menuItem;
        this.soccerFeed = null;
    }

    public MatchVariableCache(Match match, SoccerFeed soccerFeed) {
        this.match = match;
        this.menuItem = null;
        this.soccerFeed = soccerFeed;
    }

    public MatchVariableCache(Match match, NavMenuComp menuItem, SoccerFeed soccerFeed) {
        this.match = match;
        this.menuItem = menuItem;
        this.soccerFeed = soccerFeed;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.MATCH;
    }

    public Match getMatch() {
        return this.match;
    }

    public NavMenuComp getMenuItem() {
        return this.menuItem;
    }

    public SoccerFeed getSoccerFeed() {
        return this.soccerFeed;
    }

    /**
     * Setters change only this object: if it came from the manager's fallback and not from the
     * map, later getMatchCacheItem calls won't see the change until the object is passed to
     * initCache.
     */
    public void setMatch(Match match) {
        this.match = match;
    }

    public void setMenuItem(NavMenuComp menuItem) {
        this.menuItem = menuItem;
    }

    public void setSoccerFeed(SoccerFeed soccerFeed) {
        this.soccerFeed = soccerFeed;
    }
}
