/*
 * Pairs match preview data with previous meetings data under the MATCH_HISTORY kind; both are
 * fixed at construction and read back through getters.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.opta.f2.MatchPreviews;
import com.galvimex.beinmaster.bo.opta.f2.PreviousMeetings;

public class MatchHistoryVariableCache implements CacheItem {
    private MatchPreviews matchPreviews;
    private PreviousMeetings previousMeetings;

    /**
     * Leaves both fields null, and the manager returns an instance like this when no history item
     * has been stored.
     */
    public MatchHistoryVariableCache() {
    }

    public MatchHistoryVariableCache(MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        this.matchPreviews = matchPreviews;
        this.previousMeetings = previousMeetings;
    }

    @Override
    public CacheItem.CacheItemType getCacheItemType() {
        return CacheItem.CacheItemType.MATCH_HISTORY;
    }

    public MatchPreviews getMatchPreviews() {
        return this.matchPreviews;
    }

    public PreviousMeetings getPreviousMeetings() {
        return this.previousMeetings;
    }
}
