/*
 * Callbacks a screen implements to follow a cast session's connection, remote playback state and
 * progress.
 */
package com.galvimex.beinmaster.helpers;

public interface ChromeCastPlayerView {

    void onApplicationConnected();

    void onApplicationDisconnected();

    void onVideoFinished();

    void onVideoPlaying();

    void onVideoPaused();

    void onVideoBuffering();

    void onDisconnected();

    void onRemoteProgressChanged(int currentProgress, int total);
}
