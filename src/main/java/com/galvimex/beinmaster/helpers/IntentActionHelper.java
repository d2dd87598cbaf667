/*
 * Builds in-app intents by action name: the package name is put before each action and also set as
 * the intent's package, so only this app's screens receive them. The xtra-live launcher adds the
 * match centre extras and first checks that some activity resolves the action.
 */
package com.galvimex.beinmaster.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvimex.beinmaster.api.RequestManagerHelper;
import com.galvimex.beinmaster.bo.live.Match;

/**
 * Intents of the screens that other parts open by action.
 */
public class IntentActionHelper {

    public static final String ACTION_MATCH_CENTER_HANDBALL = ".MATCH_CENTER_HANDBALL";
    public static final String ACTION_XTRA_LIVE = ".XTRA_LIVE";

    /**
     * The handball match centre of this app (action "<package>.MATCH_CENTER_HANDBALL"); the
     * caller adds the match id bundle.
     */
    public static Intent getMatchCenterHandBallIntent(Context context) {
        return new Intent(context.getPackageName() + ACTION_MATCH_CENTER_HANDBALL).setPackage(context.getPackageName());
    }

    /**
     * Opens the xtra-live screen of the match (action "<package>.XTRA_LIVE", with the match centre
     * bundle of the match and the league's ribbon) when a screen of this app answers the action;
     * does nothing otherwise.
     */
    public static void startXtraLiveActivityIfPossible(Activity activity, Match match, int ribbonId) {
        if (activity == null || match == null) {
            return;
        }
        // The extras come from getMatchCenterBundle, given the ribbon id, the match's beinMatchId
        // and its hasRights flag.
        final Intent intent = new Intent(activity.getPackageName() + ACTION_XTRA_LIVE).setPackage(activity.getPackageName())
                .putExtras(RequestManagerHelper.getMatchCenterBundle(ribbonId, match.beinMatchId, match.hasRights));
        // Without this check startActivity would throw when no screen answers the action.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
