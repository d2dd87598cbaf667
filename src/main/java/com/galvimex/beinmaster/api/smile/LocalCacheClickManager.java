/*
 * A process-wide holder of one EventClick. A caller stores the opened item with setLastClick, and
 * a later reader takes it back with getLastClick. The stored value is replaced only by the next
 * setLastClick.
 */
package com.galvimex.beinmaster.api.smile;

import com.galvimex.beinmaster.bo.smile.EventClick;

/**
 * Holds the last item the user opened (article, video, gallery ...), so the detail screen started
 * without arguments can read it.
 */
public class LocalCacheClickManager {

    private static volatile LocalCacheClickManager instance;

    private EventClick mLastClick;

    public static LocalCacheClickManager getInstance() {
        // Double-checked locking: the volatile field is read once into a local, and the lock is
        // taken only while no instance exists, so concurrent first calls still create a single
        // one.
        LocalCacheClickManager localInstance = instance;
        if (localInstance == null) {
            synchronized (LocalCacheClickManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LocalCacheClickManager();
                }
            }
        }
        return localInstance;
    }

    public EventClick getLastClick() {
        return mLastClick;
    }

    public void setLastClick(EventClick lastClick) {
        mLastClick = lastClick;
    }
}
