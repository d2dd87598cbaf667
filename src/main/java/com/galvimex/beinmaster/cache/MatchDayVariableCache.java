/*
 * Holds a league menu entry and its list of match days under the MATCH_DAY kind, and serves single
 * days by position.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.menu.NavMenuComp;
import com.galvimex.beinmaster.bo.opta.f1.MatchDay;

import java.util.ArrayList;

public class MatchDayVariableCache implements CacheItem {
    private NavMenuComp league;
    private ArrayList<MatchDay> matchDays;

    public MatchDayVariableCache() {}

    public MatchDayVariableCache(ArrayList<MatchDay> matchDays, NavMenuComp league) {
        this.league = league;
        this.matchDays = matchDays;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.MATCH_DAY;
    }

    public NavMenuComp getLeague() {
        return this.league;
    }

    /**
     * Returns null instead of throwing when the list is absent or the index is out of range: for a
     * list of 3 days, indexes 0 to 2 return an entry, while -1 or 3 return null.
     */
    public MatchDay getMatchDay(int index) {
        ArrayList<MatchDay> matchDays = this.matchDays;
        if (matchDays != null && index < matchDays.size() && index >= 0) {
            return this.matchDays.get(index);
        } else {
            return null;
        }
    }
}
