/*
 * Extends the superclass video player view with a cast control overlay and a playback-state
 * callback. init adds a ChromecastPlayerControls child on top of the inline player and hides it.
 * The cast callbacks then switch between that overlay and the other children: application
 * connected and video playing show it, while disconnected and finished hide it. pause, resume,
 * startPlaying, setVideoAndImageUrl, onError and the completion listener keep isPlaying and
 * isVideoCompleted current and report PlayerAction values to the BeinPlayerActionListener.
 * savePlayingState, set by onPause, lets a following pause leave isPlaying true.
 */
package com.galvimex.beinmaster.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melsaza.androidplayerview.exo.ExoPlayerView;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.bo.smile.Article;
import com.galvimex.beinmaster.helpers.ChromeCastPlayerView;

public class BeInPlayerView extends ExoPlayerView implements ChromeCastPlayerView {

    public static final String TAG = "zzz" + BeInPlayerView.class.getSimpleName();

    private ChromecastPlayerControls mChromeCastControl;
    protected Article article;
    /**
     * Playback intent tracked here apart from the player's own state: set by startPlaying and
     * setVideoAndImageUrl, cleared by pause unless savePlayingState is set.
     */
    private boolean isPlaying = false;

    /**
     * Set by onPause when the video was not paused, so the next pause keeps isPlaying; any
     * isPaused call clears it again.
     */
    protected boolean savePlayingState = false;
    /**
     * Set when the player reports the end of the video, cleared by resume and setVideoAndImageUrl;
     * while set, pause and onError send no ACTION_PAUSE.
     */
    private boolean isVideoCompleted = false;

    /**
     * Playback states sent to BeinPlayerActionListener, each carrying a lowercase string from
     * getValue.
     */
    public enum PlayerAction {
        ACTION_START("start"),
        ACTION_PLAY("play"),
        ACTION_PAUSE("pause"),
        ACTION_STOP("stop"),
        ACTION_END("end"),
        NON("non");

        String value;

        PlayerAction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * Receives ACTION_PLAY, ACTION_PAUSE and ACTION_END from this view's playback methods and
     * completion listener.
     */
    public interface BeinPlayerActionListener {
        void onPlayerStateChange(PlayerAction playerAction);
    }

    private BeinPlayerActionListener mBeinPlayerActionListener;


    /**
     * Background image, kept visible while the Chromecast controls are shown
     */
    private ImageView mBgImage;

    private BeInPlayerListener mBeInPlayerListener;
    private String chromecastVideoUrl;

    public BeInPlayerView(Context context) {
        super(context);
    }

    public BeInPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeInPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Article getArticle() {
        return article;
    }

    public String getChromecastVideoUrl() {
        return chromecastVideoUrl;
    }

    /**
     * Reads the cast overlay's seek bar progress, so it reflects the last remote position shown
     * and needs init to have created the overlay.
     */
    public int getLatestPosition() {
        return mChromeCastControl.getLatestPosition();
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        // The overlay is appended after super.init has built the player's children, which makes it
        // the last child; showChromeCastControls depends on that to leave it out of its loop.
        mChromeCastControl = new ChromecastPlayerControls(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        addView(mChromeCastControl, params);
        mChromeCastControl.setVisibility(GONE);

        mBgImage = (ImageView) findViewById(R.id.image);

        // Completion listener: marks the video finished before announcing ACTION_END, so pauses
        // that follow the end report nothing.
        setVideoListener(() -> {

            isVideoCompleted = true;
            if (mBeinPlayerActionListener != null) {
                mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_END);
            }
        });
    }

    /**
     * Calls equals on the argument, which must not be null; a stored article that was never set is
     * simply passed in as null.
     */
    public boolean isInitializedWithArticle(@NonNull Article article) {

        return article.equals(this.article);

    }

    /**
     * Clears savePlayingState as a side effect, then reports paused when the player has a source
     * but is not playing, or when isPlaying is false. Example: player playing, source set,
     * isPlaying true gives false; any state with isPlaying false gives true.
     */
    public boolean isPaused() {
        if (savePlayingState) {
            savePlayingState = false;
        }
        return (!mExoVideoView.isPlaying() && mVideoSource != null) || !isPlaying;
    }

    public boolean isVideoCompleted() {
        return isVideoCompleted;
    }

    @Override
    public void onApplicationConnected() {
        showChromeCastControls(true);
    }

    @Override
    public void onApplicationDisconnected() {
        showChromeCastControls(false);
    }

    /**
     * Taps on the play area go to BeInPlayerListener instead of the superclass handler; other
     * views keep the inherited behavior.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relative_play) {
            if (mBeInPlayerListener != null) {
                mBeInPlayerListener.onPlayClicked();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDisconnected() {
        showChromeCastControls(false);
    }

    /**
     * Errors are reported as ACTION_PAUSE unless the video already finished.
     */
    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (mBeinPlayerActionListener != null && !isVideoCompleted) {
            mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_PAUSE);
        }
    }


    /**
     * isPaused runs first and clears the flag, which is then set only if the video was playing;
     * call this before pause so isPlaying stays true across it.
     */
    public void onPause() {
        if (!isPaused()) {
            savePlayingState = true;
        }
    }

    @Override
    public void onRemoteProgressChanged(int streamPosition, int duration) {
        mChromeCastControl.setProgress(streamPosition, duration);
    }

    @Override
    public void onVideoBuffering() {
        mChromeCastControl.setProgressVisibility(true);
    }

    @Override
    public void onVideoFinished() {
        // The overlay is reset before being hidden, and hiding it brings the inline children back
        // into view.
        mChromeCastControl.onVideoFinished();
        showChromeCastControls(false);
        showImagePlay(false);
    }

    @Override
    public void onVideoPaused() {
        mChromeCastControl.onVideoPaused();
    }

    @Override
    public void onVideoPlaying() {
        showChromeCastControls(true);
        mChromeCastControl.onVideoPlay();
    }

    @Override
    public void pause() {
        super.pause();
        // isPlaying survives when savePlayingState is set, and the play overlay is shown only once
        // the player has actually stopped.
        if (!savePlayingState) {
            isPlaying = false;
        }
        if (!mExoVideoView.isPlaying()) {
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(View.VISIBLE);
            }
        }

        if (mBeinPlayerActionListener != null && !isVideoCompleted) {
            mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_PAUSE);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Resuming clears the completed flag so later pauses are reported again.
        isVideoCompleted = false;
        if (mRelativePlay.getVisibility() == VISIBLE) {
            hideImagePlay(false);
        }
        if (mBeinPlayerActionListener != null) {
            mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_PLAY);
        }
    }


    public void setArticle(Article article) {
        this.article = article;
    }

    public void setBeInPlayerListener(BeInPlayerListener beInPlayerListener) {
        mBeInPlayerListener = beInPlayerListener;
    }

    public void setBeinPlayerActionListener(BeinPlayerActionListener beInPlayerActionListener) {
        mBeinPlayerActionListener = beInPlayerActionListener;
    }


    public void setChromecastVideoUrl(String chromecastVideoUrl) {
        this.chromecastVideoUrl = chromecastVideoUrl;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        super.setImageUrl(imageUrl);
        // A new image also calls showImagePlay(false), as onVideoFinished does.
        showImagePlay(false);
    }

    public void setSavePlayingState(boolean savePlayingState) {
        this.savePlayingState = savePlayingState;
    }

    @Override
    public void setVideoAndImageUrl(String videoUrl, String imageUrl, boolean forceLandscape, boolean shouldStartPlaying) {
        super.setVideoAndImageUrl(videoUrl, imageUrl, forceLandscape, shouldStartPlaying);
        // The listener hears ACTION_PLAY before isPlaying is updated, so isPaused called inside
        // that callback still sees the previous value.
        if (shouldStartPlaying) {
            if (mBeinPlayerActionListener != null) {
                mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_PLAY);
            }
        }
        isVideoCompleted = false;
        isPlaying = shouldStartPlaying;

    }

    /**
     * Shows either the cast overlay or all the other children, and while casting also forces the
     * background image visible after the loop has hidden it.
     */
    public void showChromeCastControls(boolean shouldShow) {
        int nonChromeCastControlsVisibility = GONE;
        if (shouldShow) {
            mChromeCastControl.setVisibility(VISIBLE);
        } else {
            mChromeCastControl.setVisibility(GONE);
            nonChromeCastControlsVisibility = VISIBLE;
        }
        // The loop stops one short of the last child, which init made the overlay, so the
        // overlay's own visibility set above is not overwritten.
        for (int position = 0; position < getChildCount() - 1; position++) {
            getChildAt(position).setVisibility(nonChromeCastControlsVisibility);
        }
        if (shouldShow) {
            mBgImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Reloads the current source with autoplay; does nothing before a source is set.
     */
    public void start() {
        if (mVideoSource != null) {
            setSource(mVideoSource, true);
        }
    }

    /**
     * Reports ACTION_PLAY and also fires onPlayClicked, the same callback a tap on the play area
     * triggers.
     */
    @Override
    public void startPlaying() {
        super.startPlaying();
        isPlaying = true;
        if (mBeinPlayerActionListener != null) {
            mBeinPlayerActionListener.onPlayerStateChange(PlayerAction.ACTION_PLAY);
        }


        if (mBeInPlayerListener != null) {
            mBeInPlayerListener.onPlayClicked();
        }
    }

    @Override
    public boolean toggleFullscreen() {
        boolean fullscreen = super.toggleFullscreen();
        // When leaving fullscreen while stopped, the redraw is posted so the idle video view is
        // invalidated after the pending layout work runs.
        if (!fullscreen && !mExoVideoView.isPlaying()) {
            post(new Runnable() {
                @Override
                public void run() {
                    ((View) mExoVideoView).invalidate();
                }
            });
        }

        // The icon follows the returned state: exit icon while fullscreen, enter icon otherwise.
        ImageView fullscreenButton = findViewById(R.id.fullScreenButton);
        if (fullscreen) {
            fullscreenButton.setImageResource(R.drawable.ic_player_fullscreen_exit);
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_player_fullscreen);
        }
        return fullscreen;
    }

}
