/*
 * Gives the player's layout resource ids short names; playerLayout and defaultPlayerLayout are
 * separate layouts.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * The player's layouts.
 */
public final class IntRes {
    public static final int defaultPlayerLayout = R.layout.player_exo_view;
    public static final int videoViewLayout = R.layout.player_video_view;
    public static final int playerLayout = R.layout.player_view;

    private IntRes() {
    }
}
