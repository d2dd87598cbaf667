/*
 * Cache entry that stores one TimeLine and reports type RESULT; the no-argument constructor leaves
 * the timeline null.
 */
package com.galvimex.beinmaster.cache;

import com.galvimex.beinmaster.bo.xtralive.TimeLine;

public class TimeLineVariableCache implements CacheItem {
    private TimeLine timeLine;

    public TimeLineVariableCache(TimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public CacheItemType getCacheItemType() {
        return CacheItemType.RESULT;
    }

    public TimeLine getTimeLine() {
        return timeLine;
    }

    public TimeLineVariableCache() {
    }
}
