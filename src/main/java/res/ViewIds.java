/*
 * Holds the ids the player code uses to find its child views in the inflated layouts, under short
 * names.
 */
package res;

import com.melsaza.androidplayerview.R;

/**
 * Ids of the player's views in its layouts.
 */
public final class ViewIds {
    public static final int videoView = R.id.player_video_view;
    public static final int imageView = R.id.image;
    public static final int loader = R.id.player_loader;
    public static final int playButton = R.id.relative_play;
    public static final int controller = R.id.player_controller;
    public static final int aspectRatioLayout = R.id.player_aspect_ratio_layout;

    private ViewIds() {
    }
}
