/*
 * Declares a single callback for when a video has played through to its end.
 */
package com.melsaza.androidplayerview.ui;

/**
 * Told once the video has played to its end.
 */
public interface VideoCompletionListener {

    void onVideoCompletion();
}
