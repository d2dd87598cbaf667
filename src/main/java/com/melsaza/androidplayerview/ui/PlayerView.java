/*
 * A RelativeLayout that plays a video from a URL. It inflates a video view, a controller overlay,
 * an optional preview image and play button, and a loading indicator, and connects them through
 * listener callbacks. Calls that arrive while the video is still preparing are deferred with flags
 * and replayed in onPrepared. A one-second poll of the playback position hides the loader once
 * playback has begun. The view can also follow another view's position and size, either by jumping
 * there or by animating, and toggles fullscreen through system UI flags.
 */
package com.melsaza.androidplayerview.ui;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import image.ImageLoader;

import com.google.android.exoplayer2.Format;

import res.ColorRes;
import res.ViewIds;
import res.IntRes;
import res.StringIds;
import res.StyleableAttrs;
import res.BoolRes;
import player.PlayerControl;

/**
 * Registers itself as listener of both the video view and the controller, turning their callbacks
 * into state changes, and implements the PlayerControl operations by delegating to mVideoView.
 */
public class PlayerView extends RelativeLayout implements View.OnClickListener,
        VideoView.VideoViewListener, ControllerView.ControllerViewListener, PlayerControl {

    /**
     * Only PREPARING, PREPARED and IDLE are assigned in this class; PREPARING is what makes
     * release() and setVideoUrl() defer their work.
     */
    public enum PlaybackState {GETTING_COOKIES, PREPARING, PREPARED, IDLE}

    private static final String TAG = PlayerView.class.getSimpleName();

    protected VideoView mVideoView;
    private Handler mHandler;

    protected ControllerView mControllerView;
    /**
     * Becomes PREPARING once a URI is set without throwing, and PREPARED in onPrepared and in
     * onError.
     */
    protected PlaybackState mState = PlaybackState.IDLE;
    protected RelativeLayout mRelativePlay;
    protected ImageView mImage;
    private View mLoader;

    protected String mUrl;
    private boolean mStartPlaying;

    /**
     * Width divided by height; -1 means no ratio, and onMeasure then keeps the parent's height
     * spec.
     */
    private float mRatio = -1f;

    protected boolean mFullscreen = false;
    /**
     * Set by onError so that the next startPlaying() reloads the URL instead of starting the
     * failed player.
     */
    private boolean mErrorPlaying = false;
    private VideoCompletionListener mVideoCompletionListener;

    /**
     * Set when a URL is loaded during preparation; onPrepared then loads mUrl again.
     */
    private boolean mNeedToRelaunch = false;
    /**
     * Set when release() is called during preparation; onPrepared performs the release and clears
     * it.
     */
    private boolean mHaveToRelease = false;

    private static final long CHECK_LOADER_PERIOD = 1000;

    private View mAnchorView;
    private boolean mAnimate = false;
    /**
     * True while the move-and-scale animation runs; it blocks both a second animation and the
     * layout listener.
     */
    private boolean mIsAnimating = false;
    private boolean mIgnoreLayoutChanges = false;

    public PlayerView(Context context) {
        super(context);
        // In the layout editor preview init is skipped, so the child views and the handler are
        // never created there.
        if (!isInEditMode()) {
            init(context);
        }
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read before init so the ratio is already known at the first measure; the one-argument
        // constructor never sets it, so it stays -1.
        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Starts from (0, 0) and measures the anchor's offset relative to this view's parent, the
     * space that setX and setY use.
     */
    private PointF getAnchorPosition() {
        return getAnchorPosition((View) getParent(), mAnchorView, new PointF());
    }

    /**
     * Adds the x and y of the anchor and of each ancestor until the parent is reached. Example: an
     * anchor at x=20 inside a container at x=100 in the parent gives x=120. With a null parent or
     * anchor the point is returned unchanged.
     */
    private PointF getAnchorPosition(View parent, View anchor, PointF point) {
        if (parent != null && anchor != null) {
            if (parent == anchor) {
                return point;
            }
            point.x += anchor.getX();
            point.y += anchor.getY();
            point.set(point.x, point.y);
            return getAnchorPosition(parent, (View) anchor.getParent(), point);
        }
        return point;
    }

    /**
     * Initialize the view's ratio
     *
     * @param attrs the Attributes of the XML tag that is inflating the view.
     */
    private void initRatio(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.playerViewAttrs);
            float ratio = ta.getFloat(StyleableAttrs.ratio, -1f);

            // True when no ratio is set yet or the attribute supplies one, so a missing attribute
            // (-1) never overwrites a ratio already set.
            if (mRatio == -1f || ratio != -1f) {
                mRatio = ratio;
            }
            // The TypedArray must be recycled once read; it is not used after this.
            ta.recycle();
        }
    }

    /**
     * Subclasses can return another layout. init dereferences the video view and the controller
     * without null checks, so a replacement layout needs both; the play button and the image are
     * optional.
     */
    protected int getLayoutId() {
        return IntRes.playerLayout;
    }

    protected void init(Context context) {
        mHandler = new Handler();
        // attachToRoot is true, so the children are added to this view and the lookups below
        // search it.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        mVideoView = view.findViewById(ViewIds.videoView);
        mVideoView.setVideoViewListener(this);

        mImage = view.findViewById(ViewIds.imageView);

        mLoader = view.findViewById(ViewIds.loader);

        mRelativePlay = view.findViewById(ViewIds.playButton);
        if (mRelativePlay != null) {
            mRelativePlay.setOnClickListener(this);
        }

        setBackground();

        mControllerView = view.findViewById(ViewIds.controller);
        mControllerView.setPlayerControllerListener(this);
        // The controller starts with the video view's enabled state; onReady enables it later.
        mControllerView.setEnabled(mVideoView.isEnabled());
    }

    protected void setBackground() {
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoListener(VideoCompletionListener videoListener) {
        mVideoCompletionListener = videoListener;
    }

    public int getVideoWidth() {
        return mVideoView.getWidth();
    }

    public int getVideoHeight() {
        return mVideoView.getHeight();
    }

    /**
     * Besides releasing, shows the preview image and the play button with the loader hidden.
     */
    public void stop() {
        release();
        showImagePlay(false);
    }

    @Override
    public boolean toggleFullscreen() {
        // Returns the new state: true after switching to fullscreen.
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }

        return mFullscreen;
    }

    @Override
    public void setFullscreen() {
        // The hide-navigation and fullscreen flags need API 14; older versions only dim the system
        // bars.
        if (Build.VERSION.SDK_INT >= 14) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system bars come back (the fullscreen bit is cleared) while still
                    // fullscreen, the controller is shown and the bars are hidden again after 5000
                    // ms. Each call to setFullscreen replaces this listener.
                    if (isFullscreen() && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        if (mControllerView != null) {
                            mControllerView.show();
                        }
                        postDelayed(resetNavRunnable, 5000);
                    }
                }
            });
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        mFullscreen = true;
    }

    @Override
    public void setNotFullscreen() {
        if (Build.VERSION.SDK_INT >= 14) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

        mFullscreen = false;
    }

    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    public void setImageRessource(int idRes) {
        if (mImage != null) {
            mImage.setImageResource(idRes);
        }
    }

    public void setImageUrl(String pathImage) {
        if (mImage != null) {
            // Loads the image asynchronously through ImageLoader, with a placeholder color shown
            // meanwhile; nothing happens if the layout has no image.
            ImageLoader.getInstance().load(getContext(), pathImage, mImage, ColorRes.placeholderColor);
        }
    }

    protected void displayErrorMessage(MediaPlayer mp, int what, int extra) {
        int errorMsg;
        // An error code of 200 selects the playback error text; every other code gets the generic
        // message. extra is not used.
        if (what == 200) {
            errorMsg = StringIds.errorPlayback;
        } else {
            errorMsg = StringIds.errorMessage;
        }

        // A boolean resource decides whether the message is a blocking dialog or a short toast.
        if (getResources().getBoolean(BoolRes.useAlertDialog)) {
            new AlertDialog.Builder(getContext()).setMessage(errorMsg)
                    .setPositiveButton(StringIds.okButton, null)
                    .setCancelable(false)
                    .show();
        } else {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setAnchorView(View view) {
        setAnchorView(view, false);
    }

    /**
     * The listener is removed from the old anchor first, so only the current anchor can move this
     * view. If the anchor is not measured yet, the first layout callback does the positioning.
     */
    public void setAnchorView(View view, boolean animate) {
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }
        mAnchorView = view;
        this.mAnimate = animate;
        if (mAnchorView != null) {
            if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                positionAboveView();
            }

            mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    /**
     * Detaches placement and the layout listener from the anchor.
     */
    @Override
    public void removeAnchorView() {
        // Passing null also removes the layout listener from the previous anchor.
        setAnchorView(null);
        setY(0);
        setX(0);

        // The layout params are changed in place, so requestLayout is needed for them to take
        // effect.
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
        getLayoutParams().width = LayoutParams.MATCH_PARENT;

        requestLayout();
    }

    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Skipped while the caller has asked to ignore layout changes and while an animation
            // runs; onAnimationEnd sets the final bounds itself.
            if (mIgnoreLayoutChanges || mIsAnimating) return;
            if (isFullscreen()) {
                positionMatchParent();
            } else {
                // An anchor with zero width or height has not been laid out yet, so its size is
                // not copied.
                if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                    positionAboveView();
                }
            }
        }
    };

    /**
     * Places this view over the anchor with the same size. With animation it translates and scales
     * toward the target and then applies the real size on end; without animation it jumps there at
     * once.
     */
    private void positionAboveView() {
        if (mAnimate) {
            if (mIsAnimating) {
                return;
            }
            PointF anchorPoint = getAnchorPosition();
            // The animation starts only if position or layout size differs from the anchor's, so
            // repeated layout passes do not restart it.
            if (getX() != anchorPoint.x || getY() != anchorPoint.y || getLayoutParams().width != mAnchorView.getMeasuredWidth()
                    || getLayoutParams().height != mAnchorView.getMeasuredHeight()) {
                mIsAnimating = true;
                float scaleX = 1;
                if (getMeasuredWidth() > 0) {
                    // The scale maps the current size onto the anchor's size, e.g. 1080 px wide
                    // toward a 540 px anchor gives 0.5. An unmeasured view keeps scale 1.
                    scaleX = (float) mAnchorView.getMeasuredWidth() / getMeasuredWidth();
                }

                float scaleY = 1;
                if (getMeasuredHeight() > 0) {
                    scaleY = (float) mAnchorView.getMeasuredHeight() / getMeasuredHeight();
                }
                // A pivot at the top-left corner makes scaling keep that corner at the translated
                // point, which matches the anchor's top-left corner.
                setPivotX(0);
                setPivotY(0);
                animate().translationX(anchorPoint.x).translationY(anchorPoint.y)
                        .scaleX(scaleX).scaleY(scaleY)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mIsAnimating = false;
                                // The anchor position is read again, because the anchor may have
                                // moved during the 300 ms animation.
                                PointF anchorPoint = getAnchorPosition();
                                setX(anchorPoint.x);
                                setY(anchorPoint.y);
                                // The temporary scale is replaced by real layout dimensions, so
                                // children lay out at the anchor's size rather than being drawn
                                // scaled.
                                setScaleX(1);
                                setScaleY(1);
                                getLayoutParams().width = mAnchorView.getMeasuredWidth();
                                getLayoutParams().height = mAnchorView.getMeasuredHeight();
                                requestLayout();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                // Only the flag is cleared; the view keeps whatever translation
                                // and scale it had reached when cancelled.
                                mIsAnimating = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
            }
        } else {
            setVisibility(View.VISIBLE);
            PointF anchorPoint = getAnchorPosition();

            setX(anchorPoint.x);
            setY(anchorPoint.y);
            setScaleX(1);
            setScaleY(1);

            getLayoutParams().width = mAnchorView.getMeasuredWidth();
            getLayoutParams().height = mAnchorView.getMeasuredHeight();
        }
    }

    private void positionMatchParent() {
        // Undoes anchor placement: no offset, no scale, and both dimensions set to fill the
        // parent.
        setVisibility(View.VISIBLE);
        setY(0);
        setX(0);

        setScaleX(1);
        setScaleY(1);
        getLayoutParams().height = LayoutParams.MATCH_PARENT;
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    private Runnable resetNavRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Bars are hidden again only if the view is still fullscreen when the 5-second
                // delay ends.
                if (isFullscreen()) {
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };

    private Runnable checkLoaderRunnable = new Runnable() {
        @Override
        public void run() {
            // Polling continues only while the loader is visible; hiding it elsewhere ends the
            // loop after the next run.
            if (mLoader != null && mLoader.getVisibility() == View.VISIBLE) {
                //if the loader is visible
                if (mVideoView.getCurrentPosition() != 0) {
                    // currentPosition is no longer 0,
                    // so, the loading is finished and the video is starting
                    hideImagePlay(true);
                    // Example: posted by startPlaying, the position is still 0 after one second,
                    // so it reposts; later it reads 400 ms, so the loader and image are hidden and
                    // the start hook runs once.
                    onVideoStarting();
                } else {
                    // currentPosition is still 0, so the video is still loading: check again later
                    mHandler.postDelayed(checkLoaderRunnable, CHECK_LOADER_PERIOD);
                }
            }
        }
    };

    @Override
    public void release() {
        // During preparation a release is deferred: the player is paused if possible and
        // onPrepared does the release.
        if (mState != PlaybackState.PREPARING) {
            mVideoView.release(true);
        } else {
            if (mVideoView.canPause()) {
                mVideoView.pause();
                onVideoPausing();
            }
            mHaveToRelease = true;
        }
    }

    public void startPlaying() {
        // After an error the URL is reloaded without autostart, which shows the play button again;
        // the user must press play a second time.
        if (!mErrorPlaying) {
            mVideoView.start();

            showImagePlay(true);
            // Starts the position poll that hides the loader once playback has begun.
            mHandler.post(checkLoaderRunnable);
        } else {
            mErrorPlaying = false;
            setVideoUrl(mUrl, false);
        }
    }

    @Override
    public void onDestroy() {
        // Playback is stopped only if it is running; a paused or preparing player is left as is.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            onVideoStopping();
        }
    }

    public boolean isPreparingToPlay() {
        // True only while preparing, with no release pending, and with the loader shown.
        return mState == PlaybackState.PREPARING && !mHaveToRelease && mLoader != null && mLoader.getVisibility() == View.VISIBLE;
    }

    protected void setVideoUrl(String url, boolean startPlaying) {
        // A null or empty URL is ignored, keeping the previous URL and state.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mUrl = url;
        mStartPlaying = startPlaying;

        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
                onVideoStopping();
            }

            // If still preparing, this only sets mNeedToRelaunch; onPrepared then calls this
            // method again with the stored mUrl and mStartPlaying, so the last URL given wins.
            setVideoUrl();

            if (startPlaying) {
                startPlaying();
            } else {
                showImagePlay(false);
            }

            // The video view is made visible whether or not playback starts.
            mVideoView.setVisibility(View.VISIBLE);
        }

    }

    public void setVideoAndImageUrl(String urlVideo, String urlImage, boolean autoplay, boolean load) {
        // The preview image is loaded only when autoplay is true; load alone decides whether
        // playback starts.
        if (autoplay) {
            setImageUrl(urlImage);
        }

        setVideoUrl(urlVideo, load);
    }

    protected void setVideoUrl() {
        if (mState != PlaybackState.PREPARING) {
            // The error flag is cleared before the new URI, so a later startPlaying starts
            // normally.
            mErrorPlaying = false;
            try {
                mVideoView.setVideoURI(Uri.parse(mUrl));
                mState = PlaybackState.PREPARING;
            } catch (Exception e) {
                // On failure mState is unchanged and the error is only logged, since getMessage
                // may be null.
                Log.e(TAG, e.getMessage() == null ? "error setVideoUrl" : e.getMessage());
            }
        } else {
            mNeedToRelaunch = true;
        }
    }

    protected void onVideoStarting() {
        Log.d(TAG, "start playing video");
    }

    protected void onVideoStopping() {
        Log.d(TAG, "stopping video");
    }

    protected void onVideoPausing() {
        Log.d(TAG, "Pausing video");
    }

    /**
     * The loader is hidden only when asked; the play button and the image are always hidden.
     */
    public void hideImagePlay(boolean hideLoader) {
        if (hideLoader) {
            mLoader.setVisibility(View.GONE);
        }
        if (mRelativePlay != null) {
            mRelativePlay.setVisibility(View.GONE);
        }
        if (mImage != null) {
            mImage.setVisibility(View.GONE);
        }
    }

    public void mute(boolean active) {
        mVideoView.mute(active);
    }

    public void showImagePlay(boolean loader) {
        // true shows the loader and hides the play button; false does the opposite. The preview
        // image is shown in both cases.
        if (loader) {
            mLoader.setVisibility(View.VISIBLE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(View.GONE);
            }
        } else {
            mLoader.setVisibility(View.GONE);
            if (mRelativePlay != null) {
                mRelativePlay.setVisibility(View.VISIBLE);
            }
        }

        if (mImage != null) {
            mImage.setVisibility(View.VISIBLE);
        }
    }

    public void ignoreLayoutChanges(boolean ignore) {
        // While true, the anchor's layout changes do not move or resize this view.
        mIgnoreLayoutChanges = ignore;
    }

    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter below registers only the screen-off action, and turning the screen off
            // pauses playback.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    pause();
                    break;
                default:
                    throw new IllegalStateException("Intent not handled : " + intent);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registered on attach and unregistered on detach, so the two calls pair up.
        getContext().registerReceiver(mLockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        if (mHandler != null) {
            // Callbacks are removed before posting, so a reattach cannot start a second poll loop.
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

    @Override
    public void onReady() {
        // The controller stays in the video view's initial enabled state until the player reports
        // ready.
        mControllerView.setEnabled(true);
    }

    public void setLiveMode(boolean liveMode) {
        if (liveMode) {
            // INVISIBLE hides the progress bar but keeps its space in the controller layout.
            mControllerView.getProgress().setVisibility(View.INVISIBLE);
        } else {
            mControllerView.getProgress().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = PlaybackState.PREPARED;

        // A deferred release runs before a deferred reload. If both flags are set, the player is
        // released and the stored URL is then loaded again.
        if (mHaveToRelease) {
            release();
            mHaveToRelease = false;
        }

        if (mNeedToRelaunch) {
            setVideoUrl(mUrl, mStartPlaying);
            mNeedToRelaunch = false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onVideoStopping();
        // The message is shown only while the view is attached; an unattached view has no window
        // to show a dialog in.
        if (ViewCompat.isAttachedToWindow(PlayerView.this)) {
            displayErrorMessage(mp, what, extra);
        }

        // While fullscreen, this broadcast is sent so a receiver elsewhere can react, the same as
        // on completion.
        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }

        mVideoView.stopPlayback();
        showImagePlay(false);

        mHandler.removeCallbacks(checkLoaderRunnable);

        mErrorPlaying = true;
        // Marking the state PREPARED means the next setVideoUrl() loads at once instead of setting
        // the relaunch flag.
        mState = PlaybackState.PREPARED;
        mControllerView.hide();

        // Returns true to report that the error was handled here.
        return true;
    }

    @Override
    public void onPlaying() {
        mControllerView.show();
    }

    @Override
    public void onPlayRequest() {
        mVideoView.start();
    }

    @Override
    public void onPauseRequest() {
        mVideoView.pause();
    }

    @Override
    public void onProgressChangeRequest(int msec) {
        mVideoView.seekTo(msec);
    }

    @Override
    public void onScreenTouched() {
        // A touch on the video toggles the controller overlay.
        if (mControllerView.isShowing()) {
            mControllerView.hide();
        } else {
            mControllerView.show();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mVideoCompletionListener != null) {
            mVideoCompletionListener.onVideoCompletion();
        }

        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }

        // After completion the same URL is loaded again without starting, so the play button shown
        // below can replay it.
        mVideoView.stopPlayback();
        onVideoStopping();

        setVideoUrl();
        showImagePlay(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFullscreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mRatio != -1f) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (widthSize / mRatio);

            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the play button starts playback; other views using this listener are ignored.
        if (v.getId() == ViewIds.playButton) {
            startPlaying();
        }
    }


    @Override
    public void pause() {
        if (mVideoView.canPause()) {
            mVideoView.pause();
            onVideoPausing();
        }

        // A visible loader means a start is still pending; it is cancelled by showing the play
        // button and stopping the poll.
        if (mLoader != null && mLoader.getVisibility() == View.VISIBLE) {
            showImagePlay(false);

            mHandler.removeCallbacks(checkLoaderRunnable);
        }
    }

    @Override
    public boolean canPause() {
        return mVideoView.canPause();
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void onTrackSelected(int track, int id) {

    }

    public void onTrackSelected(int track, Format format) {

    }
}
