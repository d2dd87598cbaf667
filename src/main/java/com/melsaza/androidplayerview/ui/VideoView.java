/*
 * Extends the platform VideoView so that one VideoViewListener hears preparation, errors,
 * completion, the start of playback and taps on the picture, and so that the sound can be muted.
 * setVideoViewListener installs the platform callbacks. The prepared callback keeps the
 * MediaPlayer, which applyVolume and the mute flag share; release and stopPlayback drop it again.
 * The listener must be set before the video is prepared, because the callbacks are installed only
 * in that call.
 */
package com.melsaza.androidplayerview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The platform's MediaPlayer video view as PlayerView drives it: one listener hears the player's
 * prepare, error and completion, that it is ready and playing, and the taps on the picture; the
 * sound can be muted.
 */
public class VideoView extends android.widget.VideoView {

    public interface VideoViewListener extends MediaPlayer.OnPreparedListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
        void onReady();

        void onPlaying();

        void onScreenTouched();
    }

    private VideoViewListener mListener;
    /**
     * Set only while a prepared player is live. It is null before preparing and after release or
     * stopPlayback, so mute then only records the wish.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mMuted;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoViewListener(VideoViewListener listener) {
        mListener = listener;
        setOnPreparedListener(mp -> {
            // Stored first so that applyVolume below can reach the player. A mute(true) made
            // before preparing takes effect here as volume 0 on both channels.
            mMediaPlayer = mp;
            applyVolume();
            mListener.onPrepared(mp);
            mListener.onReady();
        });
        setOnErrorListener((mp, what, extra) -> mListener.onError(mp, what, extra));
        setOnCompletionListener(mp -> mListener.onCompletion(mp));
    }

    @Override
    public void start() {
        super.start();
        // The listener is optional here, so start can run before setVideoViewListener.
        if (mListener != null) {
            mListener.onPlaying();
        }
    }

    /**
     * Releases the player: with clearTargetState the view forgets it was to play (as stopPlayback),
     * else it keeps that wish for when it is set up again (as suspend).
     */
    public void release(boolean clearTargetState) {
        mMediaPlayer = null;
        if (clearTargetState) {
            stopPlayback();
        } else {
            suspend();
        }
    }

    @Override
    public void stopPlayback() {
        mMediaPlayer = null;
        super.stopPlayback();
    }

    public void mute(boolean active) {
        mMuted = active;
        applyVolume();
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            final float volume = mMuted ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
            mListener.onScreenTouched();
        }
        // Always consumes the event, so the whole gesture comes to this view. Only ACTION_DOWN is
        // reported, so one tap gives one onScreenTouched.
        return true;
    }
}
