/*
 * Playback control contract for a view hosting an ExoPlayer SimpleExoPlayer, with nested callback
 * interfaces for state, error, touch and video size events; ExoVideoUniversalView implements it
 * and notifies registered listeners in order.
 */
package com.melsaza.androidplayerview.exo.ui;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.melsaza.androidplayerview.exo.helper.TrackSelectionHelper;

import media.VideoSource;

public interface VideoView {

    void setSource(VideoSource source, boolean autoPlay);

    void start();

    void pause();

    void releasePlayer();

    void stopPlayback();

    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    /**
     * Takes a position in milliseconds, which the implementation passes to the player's seekTo.
     */
    void seekTo(int i);

    void setPlaybackVolume(float volume);

    boolean canPause();

    boolean haveTracks(int trackType);

    TrackSelectionHelper getTrackSelectionHelper();

    void addOnStateChangedListener(StateChangedListener listener);

    SimpleExoPlayer getPlayer();

    void addOnErrorListener(ErrorListener listener);

    void addVideoViewListener(ScreenTouchListener listListener);

    void addOnVideoSizeChangedListener(VideoSizeListener videoSizeListener);

    void mute(boolean isMute);

    /**
     * An implementing View satisfies this through View.isEnabled.
     */
    boolean isEnabled();

    interface ErrorListener {
        void onError(final Exception e);
    }

    interface StateChangedListener {
        /**
         * Receives the player's play-when-ready flag and an ExoPlayer STATE_* value.
         */
        void onStateChanged(boolean playWhenReady, int playbackState);
    }

    interface ScreenTouchListener {
        void onScreenTouched();
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(
                int width,
                int height,
                int rotationDegrees,
                float pixelWidthHeightRatio);
    }
}
