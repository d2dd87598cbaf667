package fr.melsaza.android.androidplayerview.exo.ui;

import fr.melsaza.android.androidplayerview.exo.bo.VideoSourceImpl;

/**
 * Interface dedicated to the exposed video class
 */
public interface ExoVideoViewInterface {

    /**
     * Add a video view listener, if the listener is null, then do nothing.
     *
     * @param listener listener to add
     */
    void addVideoViewListener(Listener listener);

    /**
     * List of interface to listen the state changed of the video. See {@link com.google.android.exoplayer.ExoPlayer}
     */
    interface OnStateChangedListener {
        /**
         * Method fired when the state of the ExoPlayer is changed
         *
         * @param playWhenReady true if the video should be play when the player is ready
         * @param playbackState state of the ExoPlayer
         */
        void onStateChanged(boolean playWhenReady, int playbackState);
    }

    /**
     * List of interface to listen the error when the player encounter issues on setSource video
     */
    interface OnErrorListener {
        /**
         * Method fired when the player encounters an error on the setSource video
         *
         * @param e exception returned by the Exo player
         */
        void onError(Exception e);
    }

    /**
     * List of interface relative to the surface video.
     */
    interface OnVideoSizeChangedListener {
        /**
         * Method fired every time the size changed
         *
         * @param width                    width
         * @param height                   height
         * @param unappliedRotationDegrees number of degrees
         * @param pixelWidthHeightRatio    pixels width height ratio
         */
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /**
     * Interface only to handle the touch event screen
     */
    interface Listener {
        /**
         * Method called every time the screen video is touched
         */
        void onScreenTouched();
    }

    /**
     * Add a listener on the state changed behaviour of the ExoPlayer
     *
     * @param listener listener to store
     */
    void addOnStateChangedListener(OnStateChangedListener listener);

    /**
     * Add a listener on the error encountered by the ExoPlayer
     *
     * @param listener listener to store
     */
    void addOnErrorListener(OnErrorListener listener);

    /**
     * Add a listener on the video size behaviour of the surface element
     *
     * @param listener listener to store
     */
    void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * To know if the native log of the ExoPlayer is displayed or not
     *
     * @return true if the log is displayed OR false if not
     */
    boolean isLogEnabled();

    /**
     * Method allows to prepare the player with source video playing it when ready
     *
     * @param sourceUrl URL to prepare
     */
    void setSource(VideoSourceImpl sourceUrl, boolean autoPlay);

    /**
     * Release all the ressources linked to Exo player
     */
    void releasePlayer();

    /**
     * Method to call when you want to dispose this component due to any reason
     */
    void dispose();

    /**
     * Method to start the video
     */
    void start();

    /**
     * Method to pause the player
     */
    void pause();

    /**
     * Indicates whether the player is in pause state or not
     *
     * @return true if the player can pause the video or not
     */
    boolean canPause();

    /**
     * Method to stop the Exo player
     */
    void stopPlayback();

    /**
     * Method to mute the current video while it's playing or not
     *
     * @param isMute true if the player must be muted
     */
    void mute(boolean isMute);

    /**
     * Method to handle the volume of the current Exo player
     *
     * @param volume volume for the player. Must be between 0 and 1
     */
    void setPlaybackVolume(float volume);

    /**
     * Method to get the duration of the source video.
     * <p></p>
     * <b>Warning</b> when the player didn't initialize, the method return -1
     *
     * @return duration of the video
     */
    long getDuration();

    /**
     * Method to get the current position of the source video
     * <p></p>
     * <b>Warning</b> when the player isn't initializing yet, the method return 0
     *
     * @return current position of the video
     */
    long getCurrentPosition();

    /**
     * Method to update the current position of the video to watch
     *
     * @param location position to seek the video
     */
    void seekTo(int location);

    /**
     * Method to know if the video is playing or not
     *
     * @return true if the video is playing OR false if the player isn't playing or isn't initialized yet
     */
    boolean isPlaying();

    /**
     * Method to know which part of the video has many as been buffered into the player
     *
     * @return percentage buffered
     */
    int getBufferPercentage();

    /**
     * Method to know whichh part of buffered has been load into the player
     *
     * @return buffered position. NB : the return is the absolute position of the video, not relative by the current position
     */
    long getBufferedPosition();

    /**
     * Method to know if the video view is enabled
     *
     * @return true if the view is enabled OR false if not
     */
    boolean isEnabled();

    /**
     * Method to know if tracks are available according to the type of track needed
     *
     * @param rendererType type of track to find
     * @return true if tracks are availables OR false if tracks aren't foud
     */
    boolean haveTracks(int rendererType);

}
