/*
 * Holds a lazily created, process-wide flag for whether the tablet home view is showing. DfpHelper
 * reads it to skip the standing-results banner.
 */
package com.galvimex.beinmaster.util;

import com.galvimex.beinmaster.helpers.AppHelper;

public class HomeTabletViewManager {

    private static HomeTabletViewManager instance;

    private boolean isHome = false;

    public static HomeTabletViewManager getInstance() {
        if (instance == null) {
            instance = new HomeTabletViewManager();
        }
        return instance;
    }

    public boolean isHome() {
        // On phones the stored flag is ignored and false is always returned.
        if (AppHelper.isTablet()) {
            return isHome;
        }
        return false;
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }
}
