/*
 * Gives the player's boolean resource ids short names.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * The player's switches.
 */
public final class BoolRes {
    public static final int useAlertDialog = R.bool.player_use_alert_dialog;

    private BoolRes() {
    }
}
