/*
 * Abstracts a video player behind path, transport, seek and duration calls, with PlayerCallback
 * listeners that are added and removed to hear of play, pause, resume, completion and error.
 */
package com.galvimex.beinmaster.ima.player;

public interface VideoPlayer {

    void setVideoPath(String url);

    void play();

    void pause();

    void stopPlayback();

    void enablePlaybackControls();

    void disablePlaybackControls();

    void addPlayerCallback(PlayerCallback playerCallback);

    void removePlayerCallback(PlayerCallback playerCallback);

    interface PlayerCallback {
        void onPlay();

        void onPause();

        void onResume();

        void onCompleted();

        void onError();
    }

    int getDuration();

    void seekTo(int currentPosition);

    int getCurrentPosition();
}
