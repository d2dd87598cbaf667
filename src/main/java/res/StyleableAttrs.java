/*
 * Gives the player views' declare-styleable arrays and their attribute indexes short names.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * The player views' XML attributes.
 */
public final class StyleableAttrs {
    /**
     * Pass this to obtainStyledAttributes; ratio, disableController and playerLayout are indexes
     * into the TypedArray it returns.
     */
    public static final int[] playerViewAttrs = R.styleable.ExoPlayerView;
    public static final int ratio = R.styleable.ExoPlayerView_player_ratio;
    public static final int disableController = R.styleable.ExoPlayerView_player_disableController;
    public static final int playerLayout = R.styleable.ExoPlayerView_player_layout;
    /**
     * This is the array for the second styleable; useTextureView and resizeMode index into its
     * TypedArray.
     */
    public static final int[] videoView = R.styleable.ExoVideoView;
    public static final int useTextureView = R.styleable.ExoVideoView_player_useTextureView;
    public static final int resizeMode = R.styleable.ExoVideoView_player_resizeMode;

    private StyleableAttrs() {
    }
}
