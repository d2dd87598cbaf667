package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.content.Intent;

/**
 * Intents of the screens that other parts open by action.
 */
public class IntentActionHelper {

    public static final String ACTION_MATCH_CENTER_HANDBALL = ".MATCH_CENTER_HANDBALL";

    /**
     * The handball match centre of this app (action "<package>.MATCH_CENTER_HANDBALL"); the
     * caller adds the match id bundle.
     */
    public static Intent getMatchCenterHandBallIntent(Context context) {
        return new Intent(context.getPackageName() + ACTION_MATCH_CENTER_HANDBALL).setPackage(context.getPackageName());
    }
}
