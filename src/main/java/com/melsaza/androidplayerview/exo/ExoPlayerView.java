/*
 * Wraps a VideoView and a ControllerView, both inflated from a layout resource, into one player
 * widget that also shows a thumbnail image, a loader and a play button over the video. Controller
 * requests (play, pause, seek, fullscreen) are passed on to the VideoView, and the VideoView's
 * touch, size, state and error callbacks come back here. Those callbacks switch the overlays, the
 * keep-screen-on flag and audio focus. Shared flags such as mState, mIsPaused, mErrorPlaying,
 * mFullscreen and isMute decide what later calls do. init must run from a constructor before
 * anything else, which happens only outside edit mode; after that a source is loaded with
 * setSource or setVideoAndImageUrl, played with startPlaying, and torn down with release, stop or
 * onDestroy. The view can also follow the position and size of an anchor view, with or without
 * animation.
 */
package com.melsaza.androidplayerview.exo;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import image.ImageLoader;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.melsaza.androidplayerview.exo.ui.VideoView;
import com.melsaza.androidplayerview.exo.ui.VideoView.ErrorListener;
import com.melsaza.androidplayerview.exo.ui.VideoView.ScreenTouchListener;
import com.melsaza.androidplayerview.exo.ui.VideoView.StateChangedListener;
import com.melsaza.androidplayerview.exo.ui.VideoView.VideoSizeListener;
import com.melsaza.androidplayerview.ui.ControllerView;
import com.melsaza.androidplayerview.ui.ControllerView.ControllerViewListener;
import com.melsaza.androidplayerview.ui.VideoCompletionListener;

import media.VideoSource;
import res.BoolRes;
import res.ColorRes;
import res.IntRes;
import res.StringIds;
import res.StyleableAttrs;
import res.ViewIds;
import player.PlayerControl;

public class ExoPlayerView extends FrameLayout implements View.OnClickListener, ControllerViewListener, StateChangedListener,
        VideoSizeListener, ErrorListener, ScreenTouchListener, PlayerControl {

    private static final String TAG = ExoPlayerView.class.getSimpleName();
    /**
     * Delay in milliseconds between polls of checkLoaderRunnable while the loader is visible.
     */
    private static final long CHECK_LOADER_PERIOD = 1000;

    /**
     * Video dimensions reported by onVideoSizeChanged; they stay 0 until the first report.
     */
    protected int mVideoHeight = 0;
    protected int mVideoWidth = 0;
    /**
     * Last playback state received in onStateChanged; pause and resume do nothing once it is
     * STATE_ENDED.
     */
    protected int mState = Player.STATE_IDLE;

    protected String mThumbnailUrl;
    protected RelativeLayout mRelativePlay;
    protected VideoView mExoVideoView;
    protected ControllerView mControllerView;

    /**
     * Set by the application.
     */
    @SuppressWarnings("all")
    private float mRatio = -1;
    /**
     * Set by the application.
     */
    private boolean mDisableController = false;
    /**
     * Layout inflated by init through getLayoutVideoPlayer, so it must be set before init runs.
     */
    private int mPlayerLayoutResId;
    /**
     * Set by this View.
     */
    private boolean mFullscreen = false;
    /**
     * Set by pause and cleared by resume, startPlaying and release; onPlayRequest uses it to
     * choose between resume and a fresh start.
     */
    private boolean mIsPaused = false;
    /**
     * While true, audio focus is not requested on STATE_READY and a permanent focus loss does not
     * pause playback.
     */
    private boolean isMute;
    /**
     * Set by onError so that the next startPlaying reloads mVideoSource instead of calling start
     * on the failed player.
     */
    private boolean mErrorPlaying = false;

    private View mLoader;
    private ImageView mImage;
    private Handler mHandler;
    /**
     * Tracks whether the last focus request or focus change left this view holding audio focus,
     * which keeps STATE_READY from requesting focus again.
     */
    private boolean mAudioFocusGranted;
    private AudioManager mAudioManager;
    private VideoCompletionListener mVideoCompletionListener;

    protected VideoSource mVideoSource;
    /**
     * Autoplay flag of the most recent setSource call, passed on to the VideoView.
     */
    private boolean mStartPlaying;

    // Support View Animation
    private boolean mAnimate = false;
    /**
     * True while positionAboveView's animation runs; layout callbacks and new animations are
     * skipped during that time so the animation is not restarted from the middle.
     */
    private boolean mIsAnimating = false;
    private View mAnchorView;

    /**
     * When true, the anchor layout listener leaves this view where it is.
     */
    private boolean mIgnoreLayoutChanges = false;

    /**
     * Posted 5000 ms after the system bars reappear in fullscreen. It hides navigation and status
     * bars again only if the view is still fullscreen, and any exception is logged, not thrown.
     */
    private Runnable resetNavRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isFullscreen()) {
                    setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    );
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };

    /**
     * Polls while the loader is visible: a non-zero playback position means frames are advancing,
     * so the loader, image and play button are hidden and polling stops; at position 0 it reposts
     * itself. If the loader is already hidden it stops without reposting.
     */
    private Runnable checkLoaderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoader != null && mLoader.getVisibility() == View.VISIBLE) {
                if (mExoVideoView.getCurrentPosition() != 0) {
                    hideImagePlay(true);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(checkLoaderRunnable, CHECK_LOADER_PERIOD);
                }
            }
        }
    };

    /**
     * Registered in onAttachedToWindow with a filter for screen-off only, so that action pauses
     * playback; any other action reaching it throws IllegalStateException.
     */
    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    pause();
                    break;
                default:
                    throw new IllegalStateException("Intent not handled : " + intent);
            }
        }
    };

    /**
     * Held in a field so the same listener instance is passed to requestAudioFocus and
     * abandonAudioFocus, which AudioManager matches by listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    ExoPlayerView.this.onAudioFocusChange(focusChange);
                }
            };

    /**
     * Attached to the anchor view. On each of its layout changes, unless changes are ignored or an
     * animation runs, it fills the parent in fullscreen, or else follows the anchor once the
     * anchor has a non-zero measured size.
     */
    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
            if (!mIgnoreLayoutChanges && !mIsAnimating) {
                if (isFullscreen()) {
                    positionMatchParent();
                } else if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                    positionAboveView();
                }
            }
        }
    };

    /**
     * Uses the default layout because there are no attributes; in edit mode init is skipped, so no
     * player or listeners are created.
     */
    public ExoPlayerView(Context context) {
        super(context);
        mPlayerLayoutResId = IntRes.defaultPlayerLayout;
        if (!isInEditMode()) {
            init(context);
        }
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs before init because init inflates the layout id that initRatio reads from the
        // attributes.
        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Offset of the anchor view relative to this view's parent, found by summing positions up the
     * anchor's parent chain.
     */
    private PointF getAnchorPosition() {
        return getAnchorPosition((View) getParent(), mAnchorView, new PointF());
    }

    private void initRatio(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableAttrs.playerViewAttrs);
            float newRatio = attributes.getFloat(
                    StyleableAttrs.ratio, -1);
            // A ratio already set is replaced only when the attribute gives one; an absent
            // attribute (read as -1) never clears an existing ratio.
            if (mRatio == -1 || newRatio != -1) {
                mRatio = newRatio;
            }
            mDisableController = attributes.getBoolean(StyleableAttrs.disableController, false);
            mPlayerLayoutResId = attributes.getResourceId(
                    StyleableAttrs.playerLayout, IntRes.defaultPlayerLayout);
            // The TypedArray is recycled once all three values have been read.
            attributes.recycle();
        }
    }

    /**
     * Moves and resizes this view to cover the anchor. Without animation it snaps there at once.
     * With animation it animates translation and scale for 300 ms, then applies the real position
     * and size. Example: view 1080 px wide, anchor 540 px wide gives scaleX 0.5.
     */
    private void positionAboveView() {
        if (mAnimate) {
            if (!mIsAnimating) {
                PointF position = getAnchorPosition();
                // Animates only when position or size actually differ, so a layout pass that
                // changes nothing does not start a new animation.
                if (getX() != position.x
                        || getY() != position.y
                        || getLayoutParams().width != mAnchorView.getMeasuredWidth()
                        || getLayoutParams().height != mAnchorView.getMeasuredHeight()) {
                    mIsAnimating = true;
                    // A view not yet measured (size 0) uses scale 1 instead of dividing by zero.
                    float scaleX = getMeasuredWidth() > 0 ? (float) mAnchorView.getMeasuredWidth() / (float) getMeasuredWidth() : 1f;
                    float scaleY = getMeasuredHeight() > 0 ? (float) mAnchorView.getMeasuredHeight() / (float) getMeasuredHeight() : 1f;
                    // Pivot at the top-left corner so scaling keeps that corner on the animated
                    // translation target.
                    setPivotX(0);
                    setPivotY(0);

                    animate().translationX(position.x)
                            .translationY(position.y)
                            .scaleX(scaleX)
                            .scaleY(scaleY)
                            .setDuration(300)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // Replaces the scale transform with real layout dimensions and
                                    // scale 1, so child views are laid out at the anchor's size,
                                    // not drawn stretched.
                                    mIsAnimating = false;
                                    PointF position = getAnchorPosition();
                                    setX(position.x);
                                    setY(position.y);
                                    setScaleX(1f);
                                    setScaleY(1f);
                                    getLayoutParams().width = mAnchorView.getMeasuredWidth();
                                    getLayoutParams().height = mAnchorView.getMeasuredHeight();
                                    requestLayout();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    // Only the flag is cleared on cancel; any partial translation
                                    // and scale stay until the next positioning.
                                    mIsAnimating = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }
                            })
                            .start();
                }
            }
        } else {
            // Non-animated path: sets layout params directly and issues no requestLayout, so the
            // new size applies on the next layout pass.
            setVisibility(VISIBLE);
            PointF position = getAnchorPosition();
            setX(position.x);
            setY(position.y);
            setScaleX(1f);
            setScaleY(1f);
            getLayoutParams().width = mAnchorView.getMeasuredWidth();
            getLayoutParams().height = mAnchorView.getMeasuredHeight();
        }
    }

    /**
     * Fullscreen placement: origin at 0,0, no scale, and match_parent in both directions.
     */
    private void positionMatchParent() {
        setVisibility(VISIBLE);
        setY(0);
        setX(0);
        setScaleX(1f);
        setScaleY(1f);
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Recursive walk from child up its parents, adding each view's x and y until parent is
     * reached; a null anywhere ends the walk with the sum so far. Example: anchor at x=20 inside a
     * container at x=100 in the parent gives x=120.
     */
    private PointF getAnchorPosition(View parent, View child, PointF coords) {
        if (parent == null || child == null) {
            return coords;
        }

        if (parent == child) {
            return coords;
        }

        coords.x += child.getX();
        coords.y += child.getY();
        coords.set(coords.x, coords.y);

        return getAnchorPosition(parent, (View) child.getParent(), coords);
    }

    @Override
    public boolean canPause() {
        return mExoVideoView.canPause();
    }

    /**
     * isControllerDisabled reads the controller's visibility, not mDisableController, so both are
     * kept in step here.
     */
    public void disableController(boolean disable) {
        mDisableController = disable;
        mControllerView.setVisibility(disable ? INVISIBLE : VISIBLE);
    }

    @SuppressWarnings("squid:S1172")
    protected void displayErrorMessage(Exception e) {
        // The exception is not shown; a fixed error string appears either in a non-cancelable
        // dialog or in a short toast, depending on a boolean resource.
        boolean useAlertDialog = getResources().getBoolean(BoolRes.useAlertDialog);
        if (useAlertDialog) {
            new AlertDialog.Builder(getContext())
                    .setMessage(StringIds.errorMessage)
                    .setPositiveButton(StringIds.okButton, null)
                    .setCancelable(false)
                    .show();
        } else {
            Toast.makeText(getContext(), StringIds.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getBufferPercentage() {
        // These getters return 0 or false when there is no video view; position and duration are
        // narrowed from long to int.
        return mExoVideoView != null ? mExoVideoView.getBufferPercentage() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mExoVideoView != null ? (int) mExoVideoView.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return mExoVideoView != null ? (int) mExoVideoView.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mExoVideoView != null && mExoVideoView.isPlaying();
    }

    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getPlaybackState() {
        return mState;
    }

    public VideoView getExoVideoView() {
        return mExoVideoView;
    }

    /**
     * @return player layout resource
     */
    protected int getLayoutVideoPlayer() {
        return mPlayerLayoutResId;
    }

    /**
     * Initialize ExoVideoView.
     *
     * @param context Context
     */
    protected void init(Context context) {

        // Order matters: the handler and inflation come first, then the VideoView is found and
        // this view is registered for touch, size, state and error callbacks. Image, loader and
        // play button may be absent from the layout and are null-checked everywhere; the video and
        // controller views are required.
        mHandler = new Handler();
        View rootView = LayoutInflater.from(context).inflate(getLayoutVideoPlayer(), this, true);
        mExoVideoView = (VideoView) rootView.findViewById(ViewIds.videoView);
        mExoVideoView.addVideoViewListener(this);
        mExoVideoView.addOnVideoSizeChangedListener(this);
        mExoVideoView.addOnStateChangedListener(this);
        mExoVideoView.addOnErrorListener(this);

        mImage = (ImageView) rootView.findViewById(ViewIds.imageView);
        mLoader = rootView.findViewById(ViewIds.loader);
        mRelativePlay = (RelativeLayout) rootView.findViewById(ViewIds.playButton);
        if (mRelativePlay != null) {
            mRelativePlay.setOnClickListener(this);
        }

        mControllerView = (ControllerView) rootView.findViewById(ViewIds.controller);
        mControllerView.setPlayerControllerListener(this);
        // The controller starts with the VideoView's enabled state; STATE_READY later always
        // enables it.
        mControllerView.setEnabled(mExoVideoView.isEnabled());

        mThumbnailUrl = "";
        mAudioFocusGranted = false;
        // The audio manager is taken from the application context rather than this view's context.
        mAudioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isControllerDisabled() {
        return mControllerView.getVisibility() == INVISIBLE;
    }

    /**
     * Hide the image and the play button, and also the loader when the flag is set.
     *
     * @param isVisible boolean
     */
    public void hideImagePlay(boolean isVisible) {
        // The flag controls only the loader; image and play button are always hidden.
        if (isVisible) {
            if (mLoader != null) mLoader.setVisibility(GONE);
        }
        if (mRelativePlay != null) {
            mRelativePlay.setVisibility(GONE);
        }
        if (mImage != null) {
            mImage.setVisibility(GONE);
        }
    }

    /**
     * Changes the flag to ignore view layout changes.
     */
    public void ignoreLayoutChanges(boolean ignore) {
        mIgnoreLayoutChanges = ignore;
    }

    /**
     * Show the image together with either the loader or the play button.
     *
     * @param visible true to show the loader, false to show the play button
     */
    public void showImagePlay(boolean visible) {
        // true shows the loader and hides the play button, false does the reverse; the image is
        // shown in both cases.
        if (visible) {
            if (mLoader != null) mLoader.setVisibility(VISIBLE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(GONE);
            }
        } else {
            if (mLoader != null) mLoader.setVisibility(GONE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(VISIBLE);
            }
        }
        if (mImage != null) {
            mImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Listener for touch event on controlled <code>ExoVideoView</code>.
     */
    @Override
    public void onScreenTouched() {
        // Taps toggle the controller unless it is disabled by the application.
        if (mDisableController) return;
        if (mControllerView.isShowing()) {
            mControllerView.hide();
        } else {
            mControllerView.show();
        }
    }

    /**
     * Listener for video changed size (Resolution).
     */
    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        // Stores the new size and requests a layout; the rotation and pixel ratio are not used.
        mVideoHeight = height;
        mVideoWidth = width;
        requestLayout();
    }

    /**
     * @return true, if controller needs to be visible on starting and ending video
     */
    protected boolean showControllerOnVideoStartingEnding() {
        return true;
    }

    /**
     * Called when playback fails: shows the error and the play button again.
     */
    @Override
    public void onError(Exception e) {
        Log.d(TAG, "ExoPlayerView onError e = " + e);
        // Stops the loader poll, sets mErrorPlaying, and swaps the loader for the play button. The
        // message appears only while attached to a window, and the fullscreen broadcast is sent
        // only while fullscreen.
        onVideoStopping();
        if (ViewCompat.isAttachedToWindow(this)) {
            displayErrorMessage(e);
        }
        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
        mHandler.removeCallbacks(checkLoaderRunnable);
        // Makes the next startPlaying reload the source instead of calling start.
        mErrorPlaying = true;
        // remove progressbar
        showImagePlay(false);
        mControllerView.hide();
    }

    /**
     * To be called before starting preparing or playing
     */
    protected void onVideoBuffering() {
        Log.d(TAG, "buffering video");
    }

    /**
     * To be called to before playload starts
     */
    protected void onVideoStarting() {
        Log.d(TAG, "playing video");
    }

    /**
     * To be called to before playload pauses
     */
    protected void onVideoPausing() {
        Log.d(TAG, "Pausing video");
    }

    /**
     * To be called to before playload stops
     */
    protected void onVideoStopping() {
        Log.d(TAG, "stopping video");
    }

    /**
     * Listener called on end of play.
     */
    @SuppressWarnings("all")
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Log.d("xxxxx", "onStateChanged playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        // Only READY, BUFFERING and ENDED are acted on; other states just update mState.
        mState = playbackState;
        switch (playbackState) {
            case Player.STATE_READY:

                onVideoStarting();
                mControllerView.setEnabled(true);

                //check control visibility
                if (showControllerOnVideoStartingEnding() && !mDisableController) {
                    //show controls
                    mControllerView.show();
                }

                setKeepScreenOn(true);
                // Starts the loader poll, which reposts itself every CHECK_LOADER_PERIOD ms until
                // the position moves away from 0.
                mHandler.post(checkLoaderRunnable);

                // Focus is requested at most until it is granted, and never while muted; the
                // result decides whether later READY states ask again.
                if (!mAudioFocusGranted && !isMute) {
                    mAudioFocusGranted = (
                            mAudioManager.requestAudioFocus(
                                    audioFocusChangeListener,
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
                }
                break;
            case Player.STATE_BUFFERING:

                onVideoBuffering();
                // Buffering always brings back the thumbnail with the loader, hiding the play
                // button.
                showImagePlay(true);
                break;
            case Player.STATE_ENDED:
                // End of playback: the completion listener runs first, then the fullscreen
                // broadcast (only if fullscreen), the play button and the controller; the screen
                // may turn off again.
                onVideoStopping();
                //send back listener
                if (mVideoCompletionListener != null) {
                    mVideoCompletionListener.onVideoCompletion();
                }

                if (mFullscreen && getContext() != null) {
                    getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
                }
                showImagePlay(false);
                if (showControllerOnVideoStartingEnding() && !mDisableController) {
                    mControllerView.show();
                }

                setKeepScreenOn(false);
                break;
        }
    }

    /**
     * Player will automatically stop all the playback operations, releases all
     * resources used by the Media framework for playing back the video source.
     */
    @Override
    public void release() {
        // Playback is stopped only when some track is loaded and the player is playing; the player
        // is then always released and the pause flag cleared, so onPlayRequest next calls start
        // instead of resume.
        if ((mExoVideoView.haveTracks(C.TRACK_TYPE_VIDEO)
                || mExoVideoView.haveTracks(C.TRACK_TYPE_AUDIO)
                || mExoVideoView.haveTracks(C.TRACK_TYPE_TEXT)) && mExoVideoView.isPlaying()) {
            mExoVideoView.stopPlayback();
        }
        if (mExoVideoView != null) {
            mExoVideoView.releasePlayer();
        }
        // Let the screen turn off again.
        setKeepScreenOn(false);
        mIsPaused = false;
    }

    /**
     * Listener for onPlayRequest event on the <code>ControllerView</code> .
     */
    @Override
    public void onPlayRequest() {
        // A paused player resumes through resume(); otherwise start is called directly, which does
        // not change the overlays.
        if (mIsPaused) {
            resume();
        } else {
            if (mExoVideoView != null) {
                mExoVideoView.start();
            }
            setKeepScreenOn(true);
        }
    }

    /**
     * Pause the playback
     */
    @Override
    public void pause() {
        if (mExoVideoView == null) {
            return;
        }
        // After the end of playback pause is ignored, as resume is, so replay goes through
        // startPlaying or setSource.
        if (mState == Player.STATE_ENDED) {
            return;
        }
        if (mExoVideoView.canPause()) {
            onVideoPausing();
            mIsPaused = true;
            mExoVideoView.pause();
        }
        // Pausing while still loading replaces the loader with the play button and stops the
        // loader poll.
        if (mLoader != null && mLoader.getVisibility() == VISIBLE) {
            showImagePlay(false);
            mHandler.removeCallbacks(checkLoaderRunnable);
        }
        setKeepScreenOn(false);
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Stops playback only if it is playing, then always gives up audio focus; the player
        // itself is not released here.
        if (mExoVideoView.isPlaying()) {
            mExoVideoView.stopPlayback();
            onVideoStopping();
        }
        //remove AudioFocus
        mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    }

    /**
     * Listener for onPause Event on the <code>ControllerView</code> .
     */
    @Override
    public void onPauseRequest() {
        pause();
    }

    /**
     * Start the playback, or reload the current source after an error.
     */
    public void startPlaying() {
        Log.d(TAG, "startPlaying mErrorPlaying - " + mErrorPlaying);
        // Normal path: since mIsPaused was just cleared, showImagePlay always shows the loader
        // over the thumbnail until the loader poll or resume hides it.
        if (!mErrorPlaying) {
            mExoVideoView.start();
            mIsPaused = false;
            Log.d(TAG, "startPlaying STATE_READY = " + (getPlaybackState() == Player.STATE_READY));
            showImagePlay(!mIsPaused);
            setKeepScreenOn(true);
        } else {
            mErrorPlaying = false;
            // Error path: reloads the saved source without autoplay, so the play button comes back
            // and a click on it reloads with autoplay.
            setSource(mVideoSource, false);
        }
    }

    /**
     * To lauch the buffering of the video. It is like {@link #setVideoAndImageUrl(String, String, boolean, boolean)}
     */
    protected void setSource() {
        // Reloads the current source with autoplay on; used by the play button click.
        setSource(mVideoSource, true);
    }

    /**
     * To launch the buffering of the video.
     *
     * @param videoSource {@link VideoSource} video source
     * @param autoPlay    force the autoplay mode
     */
    protected void setSource(VideoSource videoSource, boolean autoPlay) {
        Log.d("ExoPlayerView", "setSource = " + videoSource + " erroPlaying = " + mErrorPlaying);
        // A null source or URI is ignored and the previous source stays stored.
        if (videoSource == null || videoSource.getUri() == null) {
            return;
        }
        mVideoSource = videoSource;
        mStartPlaying = autoPlay;
        if (mExoVideoView == null) {
            return;
        }
        // If any track is loaded, the old media is stopped and released before the new source is
        // set.
        if ((mExoVideoView.haveTracks(C.TRACK_TYPE_VIDEO)
                || mExoVideoView.haveTracks(C.TRACK_TYPE_AUDIO)
                || mExoVideoView.haveTracks(C.TRACK_TYPE_TEXT))) {
            if (mExoVideoView.isPlaying()) {
                mExoVideoView.stopPlayback();
            }
            release();
        }
        mExoVideoView.setSource(mVideoSource, mStartPlaying);
        // Autoplay shows the loader and hides the play button; otherwise the loader becomes
        // INVISIBLE (still keeping its space) and the play button shows.
        if (mStartPlaying) {
            if (mLoader != null) mLoader.setVisibility(VISIBLE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(GONE);
            }
        } else {
            if (mLoader != null) mLoader.setVisibility(INVISIBLE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onProgressChangeRequest(int progress) {
        if (mExoVideoView != null) {
            mExoVideoView.seekTo(progress);
        }
    }

    /**
     * Callback when the shared <code>VideoView</code> entered fullscreen.
     */
    @Override
    public void setFullscreen() {
        // The window's fullscreen flag is set only when the context is an Activity; the view's own
        // system UI flags are set in all cases.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 14) {

            if (Build.VERSION.SDK_INT >= 16) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
            } else {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            // When the status bar comes back while fullscreen, the controller is shown and
            // resetNavRunnable hides the bars again after 5000 ms.
            setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // System bars came back while in fullscreen: show the controls
                    // and hide the bars again after a delay.
                    if (isFullscreen() && ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)) {
                        if (mControllerView != null) {
                            mControllerView.show();
                        }
                        postDelayed(resetNavRunnable, 5000L);
                    }
                }
            });
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        setBackgroundColor(Color.BLACK);
        Log.e(TAG, "FullScreen is called");

        // The controller is hidden when entering fullscreen; the flag is set last, after the
        // system UI is configured.
        mControllerView.hide();
        mFullscreen = true;
    }

    /**
     * Callback when the shared <code>VideoView</code> exit fullscreen.
     */
    @Override
    public void setNotFullscreen() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 14) {
            // Both API branches clear the system UI flags the same way.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        Log.e(TAG, "Minimized is called");

        mFullscreen = false;
    }

    @Override
    public void onClick(View v) {
        // Only the play button is handled; its click reloads the current source with autoplay on.
        if (v.getId() == ViewIds.playButton) {
            setSource();
        }
    }

    /**
     * Seeks to specified time position.
     *
     * @param ms the offset in milliseconds from the start to seek to
     */
    public void seekTo(int ms) {
        if (mExoVideoView != null) {
            mExoVideoView.seekTo(ms);
        }
    }

    /**
     * Start the playback
     */
    public void resume() {
        if (mExoVideoView == null) {
            return;
        }
        // Resumes only a player paused through pause() that has not ended; otherwise nothing
        // happens.
        if (!mIsPaused || mState == Player.STATE_ENDED) {
            return;
        }
        mIsPaused = false;
        // The loader is left as it is; only the image and play button are hidden.
        hideImagePlay(false);
        mExoVideoView.start();
        setKeepScreenOn(true);
    }

    /**
     * Stops the playback.
     */
    public void stop() {
        // release clears mIsPaused, so a later onPlayRequest calls start, not resume.
        release();
        // show the play button
        showImagePlay(false);
        setKeepScreenOn(false);
    }

    /**
     * Mute the audio.
     *
     * @param mute mute the sound
     */
    public void mute(boolean mute) {
        // Focus changes only when the mute state changes: muting gives up held focus, and unmuting
        // while playing without focus requests it. The result of that request is not stored, so
        // mAudioFocusGranted stays false until a focus callback arrives.
        if (isMute != mute) {
            isMute = mute;
            if (mAudioFocusGranted) {
                if (mute) {
                    mAudioManager.abandonAudioFocus(audioFocusChangeListener);
                }
            } else if (!mute && isPlaying()) {
                mAudioManager.requestAudioFocus(audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        // The mute value is passed to the video view even when the flag did not change.
        if (mExoVideoView != null) {
            mExoVideoView.mute(mute);
        }
    }

    /**
     * Pauses the video when the screen turns off.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the screen-off receiver for each attach; onDetachedFromWindow unregisters it,
        // so attach and detach must stay paired.
        getContext().registerReceiver(mLockScreenReceiver, new IntentFilter(
                Intent.ACTION_SCREEN_OFF));
        if (mHandler != null) {
            // Removing before posting keeps a single poll chain running even after repeated
            // attaches.
            mHandler.removeCallbacks(checkLoaderRunnable);
            mHandler.post(checkLoaderRunnable);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mLockScreenReceiver);
        if (mHandler != null) {
            mHandler.removeCallbacks(checkLoaderRunnable);
        }

    }

    /**
     * Outside fullscreen, derives the height from the width when a ratio is set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside fullscreen with a ratio set, the height is forced to width / ratio. Example:
        // width 1080 and ratio 1.6 give an exact height of 675.
        if (mFullscreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mRatio != -1) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set thumbnail as the background of this player with given url
     *
     * @param url String
     */
    public void setImageUrl(String url) {
        if (mImage != null) {
            // image
            if (!TextUtils.isEmpty(url)) {
                mThumbnailUrl = url;
                ImageLoader.getInstance().load(getContext(), url, mImage, ColorRes.placeholderColor);
            } else {
                mImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(),
                        ColorRes.placeholderColor)));
            }
        }
    }

    /**
     * To setup the player in live mode
     *
     * @param isLive boolean
     */
    public void setLiveMode(boolean isLive) {
        // Live mode only hides or shows the controller's progress view.
        if (isLive) {
            // hide the timeinfo and progress bar
            mControllerView.getProgress().setVisibility(INVISIBLE);
        } else {
            mControllerView.getProgress().setVisibility(VISIBLE);
        }
    }

    public void setImageResource(int resId) {
        if (mImage != null) mImage.setImageResource(resId);
    }

    /**
     * Construct Player with a custom Video video source and autoplay mode.
     *
     * @param url       String the source data to be used by the player
     * @param thumbUrl  url of the thumbUrl
     * @param autoPlay  boolean
     * @param showImage boolean
     */
    public void setVideoAndImageUrl(final String url, String thumbUrl, boolean showImage, boolean autoPlay) {
        // The thumbnail loads only when showImage is true. showImagePlay(true) shows the loader
        // first, and setSource then swaps it for the play button when autoPlay is false.
        if (showImage) {
            setImageUrl(thumbUrl);
        }
        showImagePlay(true);
        // Reinitialize the player.
        setSource(new VideoSource() {
            @Override
            public Uri getUri() {
                return Uri.parse(url);
            }

            @Override
            public String getUserAgent() {
                return System.getProperty("http.agent");
            }
        }, autoPlay);
    }

    /**
     * Set the listener to be executed once the video is completed
     *
     * @param listener <link>VideoCompletionListener</link>
     */
    public void setVideoListener(VideoCompletionListener listener) {
        mVideoCompletionListener = listener;
    }

    /**
     * Set the playback volume; negative values are treated as 0.
     *
     * @param v float the new value to set for media volume
     */
    public void setPlaybackVolume(float v) {
        float volume = v;
        // Only negative values are clamped to 0; there is no upper limit here.
        if (v < 0) {
            volume = 0;
        }
        if (mExoVideoView != null) {
            mExoVideoView.setPlaybackVolume(volume);
        }
    }

    /**
     * FullScreen
     *
     * @return true, false
     */
    @Override
    public boolean toggleFullscreen() {
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }
        // Returns the new state: true after entering fullscreen, false after leaving.
        return mFullscreen;
    }

    /**
     * OnAudioFocusChangeListener
     *
     * @param focusChange int
     */
    public void onAudioFocusChange(int focusChange) {
        // Gain resumes only a player paused by pause() and restores full volume. Permanent loss
        // pauses unless muted, transient loss always pauses, and ducking drops the volume to 0.1.
        // Every loss clears mAudioFocusGranted.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                resume();
                setPlaybackVolume(1.0f);
                mAudioFocusGranted = true;
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: pause playback unless muted
                if (!isMute) {
                    pause();
                }
                mAudioFocusGranted = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time: pause the playback and wait for the gain
                pause();
                mAudioFocusGranted = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing an audio quiet (can duck)
                setPlaybackVolume(0.1f);
                mAudioFocusGranted = false;
                break;
        }
    }

    /**
     * Set View (anchor) to overlap on top of the video screen
     *
     * @param anchorView the view to overlap it on top of the video screen
     */
    @Override
    public void setAnchorView(View anchorView) {
        setAnchorView(anchorView, false);
    }

    /**
     * Set View (anchor) to overlap on top of the video screen
     *
     * @param anchorView the view to overlap it on top of the video screen
     * @param animate    if true, anchor view position will be moved smoothly
     */
    public void setAnchorView(View anchorView, boolean animate) {
        // The listener is removed from the old anchor first, so only the current anchor moves this
        // view.
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }
        mAnchorView = anchorView;
        mAnimate = animate;
        if (mAnchorView != null) {
            // An anchor not yet measured is positioned later, by the layout listener, once it has
            // a size.
            if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                positionAboveView();
            }
            mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    /**
     * Simply moves this view to the top edge of the screen and detaches the layout listener from
     * the anchor. All other overlaying may be discarded then.
     */
    @Override
    public void removeAnchorView() {
        // Clearing the anchor removes its layout listener; the view is then pinned at the origin
        // with match_parent size and a new layout is requested.
        setAnchorView(null);
        setY(0);
        setX(0);
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
    }

    /**
     * Only queries the player; no track is changed.
     *
     * @param trackSelectionIndex int
     * @param selectedTrackIndex  int
     */
    public void onTrackSelected(int trackSelectionIndex, int selectedTrackIndex) {
        if (mExoVideoView != null) {
            mExoVideoView.getPlayer();
        }
    }

    /**
     * Select exact track from the current media track info.
     *
     * @param trackSelectionIndex int
     * @param selectedFormat      {@link Format}
     */
    public void onTrackSelected(int trackSelectionIndex, Format selectedFormat) {
        if (mExoVideoView != null && mExoVideoView.getPlayer() != null) {
            // The format override is applied only when a player exists.
            mExoVideoView.getTrackSelectionHelper().changeOvveride(trackSelectionIndex, selectedFormat);
        }
    }
}
