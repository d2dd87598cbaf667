/*
 * Sends an in-process broadcast carrying a list type, so a listening screen can react when the
 * list of that type is empty; the local broadcast manager keeps it inside the app.
 */
package com.galvimex.beinmaster.helpers;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Live-score page helpers.
 */
public class LSMHelper {

    /**
     * The action string and the extra key are the contract with the receiver; both must match what
     * it registers for and reads.
     */
    public static final String ACTION_SELECT_NEXT_LEAGUE = "extra_select_next_league";
    public static final String EXTRA_PARAM_TYPE = "extra_param_type";

    /**
     * Tells the live-score page (a local broadcast) that the list of this type came back empty, so
     * that it moves its league choice on to the next league. Nothing is sent without a context.
     */
    public static void selectNextLeague(final Context context, final String type) {
        if (context == null) {
            return;
        }
        final Intent intent = new Intent(ACTION_SELECT_NEXT_LEAGUE);
        intent.putExtra(EXTRA_PARAM_TYPE, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
