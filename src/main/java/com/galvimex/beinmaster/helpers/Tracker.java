/*
 * Reports a screen view to analytics under a name made of the section and, when a league with a
 * title is given, that title, e.g. section "news" with league "League A" gives "news/League A".
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.menu.MenuItem;

/**
 * Screen views of the data fragments' sections: the section's tag, followed by the league's title
 * when the screen belongs to a league.
 */
public class Tracker {

    public static void track(Context context, String section, MenuItem league) {
        // Nothing is sent without a context, with an empty section, or when the enable_ga flag is
        // off.
        if (context == null || TextUtils.isEmpty(section) || !context.getResources().getBoolean(R.bool.enable_ga)) {
            return;
        }
        AnalyticsHelper.initTracker(context, league != null && !TextUtils.isEmpty(league.title)
                ? section + "/" + league.title : section);
    }
}
