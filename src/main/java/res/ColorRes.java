/*
 * Gives the player's colour resource id a short name.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * The player's colours.
 */
public final class ColorRes {
    public static final int placeholderColor = R.color.player_placeholder;

    private ColorRes() {
    }
}
