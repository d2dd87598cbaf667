/*
 * A RelativeLayout that combines a video view, a preview image, an optional loader, a play overlay
 * and a controller, and drives playback through a small state field. Loading a URL goes through
 * the two setVideoUrl methods, which move the state to PREPARING. onPrepared then sets PREPARED
 * and carries out any release or relaunch that was queued while preparing. startPlaying shows the
 * loader and polls with checkLoaderRunnable until the position moves off zero, then hides the
 * overlays. Errors and completion stop playback and bring back the play overlay. The view can also
 * be placed over an anchor view and follow its position and size through a layout change listener,
 * with or without animation.
 */
package fr.melsaza.android.androidplayerview.ui;

import android.animation.Animator;
import android.app.AlertDialog;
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
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import fr.melsaza.android.androidplayerview.R;
import fr.melsaza.android.androidplayerview.api.PlayerApi;

public class PlayerView extends RelativeLayout implements View.OnClickListener, PlayerApi, ControllerView.PlayerControllerListener, VideoView.VideoViewListener {

    private static final String TAG = PlayerView.class.getSimpleName();

    protected VideoView mVideoView;
    protected ImageView mImage;
    private View mLoader;
    protected RelativeLayout mRelativePlay;
    protected ControllerView mControllerView;

    /**
     * Only PREPARING changes behaviour. While it holds, release() and setVideoUrl() queue their
     * work in mHaveToRelease and mNeedToRelaunch instead of acting, and onPrepared runs that work
     * later.
     */
    protected PlaybackState mState = PlaybackState.IDLE;
    private Handler mHandler;
    /**
     * The width-to-height ratio, where -1 means none. For example, a ratio of 1.778 with a
     * measured width of 1080 gives onMeasure a height of 607.
     */
    private float mRatio = -1;
    protected boolean mFullscreen = false;

    private VideoCompletionListener mVideoCompletionListener;

    private View mAnchorView;

    private static final long CHECK_LOADER_PERIOD = 1000; //in ms
    /**
     * Set by onError. While it is true, the next startPlaying reloads the stored URL instead of
     * starting playback.
     */
    private boolean mErrorPlaying = false;
    protected String mUrl;
    /**
     * The autoplay flag from the last setVideoUrl(url, autoplay) call, reused when onPrepared
     * replays a deferred load.
     */
    private boolean mStartPlaying;
    private boolean mNeedToRelaunch = false;
    private boolean mHaveToRelease = false;

    public PlayerView(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRatio(attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Reads player_ratio from the XML attributes and falls back to -1 when the attribute is
     * absent, which leaves height measurement to the parent.
     */
    private void initRatio(AttributeSet attrs) {
        // initialize custom ratio attribute if present
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerView);
            float ratio = a.getFloat(R.styleable.PlayerView_player_ratio, -1);
            if (mRatio == -1 || ratio != -1) {
                mRatio = ratio;
            }
            a.recycle();
        }
    }

    /**
     * The views with ids videoPlayer and mediaControl are used without null checks, so the layout
     * must contain them. The image, loader and relative_play views are optional. The controller
     * starts out as enabled or disabled as the video view is, and onReady enables it later.
     */
    protected void init(Context context) {
        mHandler = new Handler();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(getLayoutId(), this, true);
        mVideoView = (VideoView) view.findViewById(R.id.videoPlayer);
        mVideoView.setVideoViewListener(this);
        mImage = (ImageView) view.findViewById(R.id.image);
        mLoader = view.findViewById(R.id.loader);
        mRelativePlay = (RelativeLayout) view.findViewById(R.id.relative_play);

        if (mRelativePlay != null) {
            mRelativePlay.setOnClickListener(this);
        }
        setBackground();

        mControllerView = (ControllerView) view.findViewById(R.id.mediaControl);
        mControllerView.setPlayerControllerListener(this);
        mControllerView.setEnabled(mVideoView.isEnabled());
    }

    /**
     * Registering here and unregistering in onDetachedFromWindow pairs every attach with one
     * detach. While attached, turning the screen off calls pause().
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(mLockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mLockScreenReceiver);
    }

    /**
     * A subclass may return another layout, but that layout must still contain the ids that init
     * looks up.
     */
    protected int getLayoutId() {
        return R.layout.player_view;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.relative_play) {
            startPlaying();
        }
    }

    public int getVideoWidth() {
        return mVideoView.getWidth();
    }

    public int getVideoHeight() {
        return mVideoView.getHeight();
    }

    /**
     * A queued release runs before a queued relaunch. If release() and then setVideoUrl() were
     * called during preparation, the player is released first. The stored URL is then loaded again
     * with the stored autoplay flag, and both flags are cleared.
     */
    public void onPrepared(MediaPlayer mp) {
        mState = PlaybackState.PREPARED;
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
    public void onReady() {
        mControllerView.setEnabled(true);
    }

    @Override
    public void onPlaying() {
        mControllerView.show();

    }

    /**
     * Notifies the listener and sends the FULLSCREEN_CLICKED_ACTION broadcast if fullscreen. It
     * then stops playback and loads the same URL again through setVideoUrl(), so the next play
     * starts from a fresh load behind the play overlay.
     */
    public void onCompletion(MediaPlayer mp) {

        if (mVideoCompletionListener != null) {
            mVideoCompletionListener.onVideoCompletion();
        }
        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
        mVideoView.stopPlayback();
        onVideoStopping();
        setVideoUrl();
        showImagePlay(false);
    }

    /**
     * Returning true tells MediaPlayer the error was handled, so it does not go on to call
     * onCompletion. The state is set to PREPARED so that a later setVideoUrl() is not deferred.
     * The loader poll is removed so it cannot hide the overlays afterwards.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onVideoStopping();
        // Shows the message only while attached, because the dialog or toast needs a live window.
        if (ViewCompat.isAttachedToWindow(this)) {
            displayErrorMessage(mp, what, extra);
        }
        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
        mVideoView.stopPlayback();
        showImagePlay(false);
        mHandler.removeCallbacks(checkLoaderRunnable);
        mErrorPlaying = true;
        mState = PlaybackState.PREPARED;
        mControllerView.hide();

        return true;
    }

    /**
     * displays a default error message (this method is not used if onError is overridden
     *
     * @param mp
     * @param what
     * @param extra
     */
    protected void displayErrorMessage(MediaPlayer mp, int what, int extra) {
        // Only MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK gets its own text. Any other what
        // code falls back to the unknown-error string.
        int messageId;

        if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            messageId = R.string.VideoView_error_text_invalid_progressive_playback;
        } else {
            messageId = R.string.VideoView_error_text_unknown;
        }
        // The show_error_alert bool resource picks a modal dialog over a short toast.
        if (getResources().getBoolean(R.bool.show_error_alert)) {
            new AlertDialog.Builder(getContext())
                    .setMessage(messageId)
                    .setPositiveButton(R.string.VideoView_error_button, null)
                    .setCancelable(false)
                    .show();
        } else {
            Toast.makeText(getContext(), messageId, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Each touch flips the controller between shown and hidden.
     */
    public void onScreenTouched() {
        if (mControllerView.isShowing()) {
            mControllerView.hide();
        } else {
            mControllerView.show();
        }
    }

    public boolean canPause() {
        return mVideoView.canPause();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public int getBufferPercentage() {
        return mVideoView.getBufferPercentage();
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
    public boolean isControllerDisabled() {
        return false;
    }

    @Override
    public void onProgressChangeRequest(int requestedProgress) {
        mVideoView.seekTo(requestedProgress);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In fullscreen the ratio is ignored and the parent's specs pass through unchanged.
        // Otherwise the height is forced to exactly width divided by mRatio.
        if (mFullscreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (mRatio != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int newHeight = (int) (width / mRatio);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * On the normal path it starts the video and shows the loader, which also hides the play
     * overlay. It then posts the loader check at once. After an error it only reloads without
     * autoplay, which shows the play overlay, so a second tap is needed to play.
     */
    public void startPlaying() {
        if (!mErrorPlaying) {
            mVideoView.start();
            showImagePlay(true);
            mHandler.post(checkLoaderRunnable);
        } else {
            mErrorPlaying = false;
            setVideoUrl(mUrl, false);
        }

    }

    @Override
    public void pause() {
        if (mVideoView.canPause()) {
            mVideoView.pause();
            onVideoPausing();
        }

        // A visible loader means playback had not yet begun. The play overlay comes back, and the
        // pending poll is removed so it cannot later hide the overlays on a paused video.
        if (mLoader != null && mLoader.getVisibility() == VISIBLE) {
            showImagePlay(false);
            mHandler.removeCallbacks(checkLoaderRunnable);
        }
    }

    public void stop() {
        release();
        showImagePlay(false);
    }

    public void mute(boolean mute) {
        mVideoView.mute(mute);
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * The image is replaced only when setImage is true. The video URL is applied in every case,
     * and an empty URL is ignored.
     */
    public void setVideoAndImageUrl(final String videoUrl, final String imageUrl, final boolean setImage, final boolean autoplay) {
        if (setImage) {
            setImageUrl(imageUrl);
        }
        setVideoUrl(videoUrl, autoplay);
    }

    public void setImageUrl(final String imageUrl) {
        // Picasso shows the placeholder until the image loads, then fits the image inside the
        // view's bounds.
        if (mImage != null) {
            Picasso.with(getContext()).load(imageUrl).placeholder(R.drawable.player_view_placeholder).fit().centerInside().into(mImage);
        }
    }

    public void setImageRessource(int resId) {
        if (mImage != null) {
            mImage.setImageResource(resId);
        }
    }

    /**
     * Stops only when the video is playing. A paused or preparing video is left as it is.
     */
    public void onDestroy() {
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            onVideoStopping();
        }
    }

    /**
     * Returns the fullscreen state after the toggle.
     */
    public boolean toggleFullscreen() {
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }
        return mFullscreen;
    }

    public void setFullscreen() {
        // On API 14 and above, both the navigation bar and the status bar are hidden. Below that
        // level, only low-profile mode is used.
        if (Build.VERSION.SDK_INT >= 14) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The user's touch clears the fullscreen flag and the bars come back. In that
                    // case, while the view is still fullscreen, the controller is shown and the
                    // bars are hidden again 5000 ms later through resetNavRunnable.
                    if (isFullscreen() && ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)) {
                        if (mControllerView != null)
                            mControllerView.show();
                        postDelayed(resetNavRunnable, 5000);
                    }
                }
            });
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        mFullscreen = true;
    }

    public void setNotFullscreen() {
        if (Build.VERSION.SDK_INT >= 14) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        mFullscreen = false;
    }

    /**
     * True only while preparing, with no deferred release pending and the loader visible, which is
     * the case after startPlaying and before the first frame.
     */
    public boolean isPreparingToPlay() {
        return mState == PlaybackState.PREPARING && !mHaveToRelease && mLoader != null && mLoader.getVisibility() == VISIBLE;
    }

    /**
     * The player is not released while it is preparing. It is paused if possible, and the release
     * is deferred to onPrepared through mHaveToRelease.
     */
    public void release() {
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

    public void setVideoListener(VideoCompletionListener videoCompletionListener) {
        mVideoCompletionListener = videoCompletionListener;
    }

    /**
     * true shows the loader and hides the play overlay, and false does the reverse. The preview
     * image is made visible in both cases.
     */
    public void showImagePlay(boolean showLoader) {
        if (showLoader) {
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
     * Always hides the play overlay and the image. The loader is hidden only when hideLoader is
     * true, and the checker passes true once frames are moving.
     */
    public void hideImagePlay(boolean hideLoader) {
        if (hideLoader && mLoader != null) {
            mLoader.setVisibility(GONE);
        }

        if (mRelativePlay != null) {
            mRelativePlay.setVisibility(GONE);
        }
        if (mImage != null) {
            mImage.setVisibility(GONE);
        }
    }

    public enum PlaybackState {GETTING_COOKIES, PREPARING, PREPARED, IDLE}

    /**
     * mIsAnimating blocks new anchor animations and layout callbacks while one is running.
     * mIgnoreLayoutChanges lets callers suspend anchor tracking.
     */
    private boolean mAnimate = false;
    private boolean mIsAnimating = false;
    private boolean mIgnoreLayoutChanges = false;

    public void removeAnchorView() {
        // Cancelling first ends any running anchor animation. Its cancel callback clears
        // mIsAnimating, and its end callback does not then resize the view to the old anchor.
        animate().cancel();
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
            mAnchorView = null;
        }
        setY(0);
        setX(0);
        // Resets the view to fill its parent and drops the anchor offset. The anchor listener
        // is removed.
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
    }


    public void setAnchorView(View anchorView) {
        setAnchorView(anchorView, false);
    }


    /**
     * The listener is removed from the previous anchor first, so only one anchor is tracked at a
     * time. An anchor that is already measured is used at once, and otherwise the first layout
     * change places the view. Passing null stops tracking but, unlike removeAnchorView, keeps the
     * current position and size.
     */
    public void setAnchorView(View anchorView, boolean animate) {
        if (mAnchorView != null) {
            this.mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }

        mAnchorView = anchorView;
        mAnimate = animate;

        if (mAnchorView != null) {
            if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                positionAboveView();
            }
            mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    public void ignoreLayoutChanges(boolean ignore) {
        mIgnoreLayoutChanges = ignore;
    }

    /**
     * INVISIBLE hides the progress bar for live streams while keeping its space in the controller
     * layout.
     */
    public void setLiveMode(boolean isLive) {
        if (isLive) {
            mControllerView.getProgress().setVisibility(INVISIBLE);
        } else {
            mControllerView.getProgress().setVisibility(VISIBLE);
        }
    }

    protected void setBackground() {
        setBackgroundColor(Color.BLACK);
    }

    /**
     * A null or empty URL returns early and keeps the previous URL and flag. Otherwise any current
     * playback is stopped and the URL is loaded. The call then either starts playing with the
     * loader shown or shows the play overlay.
     */
    protected void setVideoUrl(String url, boolean autoplay) {
        if (TextUtils.isEmpty(url)) return;
        mUrl = url;
        mStartPlaying = autoplay;
        if (mVideoView != null) {

            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
                onVideoStopping();
            }
            setVideoUrl();
            if (autoplay) {
                startPlaying();
            } else {

                showImagePlay(false);
            }

            mVideoView.setVisibility(VISIBLE);
        }
    }

    /**
     * A load requested during PREPARING is not applied directly. mNeedToRelaunch makes onPrepared
     * call setVideoUrl(mUrl, mStartPlaying), which uses the latest stored values. If setting the
     * URI throws, the exception is logged and the state is left unchanged.
     */
    protected void setVideoUrl() {
        if (mState != PlaybackState.PREPARING) {
            mErrorPlaying = false;
            try {
                mVideoView.setVideoURI(Uri.parse(mUrl));
                mState = PlaybackState.PREPARING;
            } catch (Exception exception) {
                Log.e(TAG, exception.getMessage() == null ? "error setVideoUrl" : exception.getMessage());
            }
        } else {
            mNeedToRelaunch = true;
        }

    }

    /**
     * Without animation, the view snaps to the anchor's position and measured size. With
     * animation, it starts only when none is running and something differs. The view is scaled
     * from its own size toward the anchor's about its top-left corner and translated over 300 ms.
     * For example, a width of 1080 and an anchor width of 540 give scaleX 0.5. When it ends, the
     * scale goes back to 1 and the real layout size is set.
     */
    private void positionAboveView() {

        if (!mAnimate) {
            setVisibility(View.VISIBLE);
            PointF pPosition = getAnchorPosition();
            setX(pPosition.x);
            setY(pPosition.y);
            setScaleX(1);
            setScaleY(1);
            getLayoutParams().width = mAnchorView.getMeasuredWidth();
            getLayoutParams().height = mAnchorView.getMeasuredHeight();
        } else if (!mIsAnimating) {
            PointF pAnchorPosition = getAnchorPosition();
            if (getX() != pAnchorPosition.x || getY() != pAnchorPosition.y
                    || getLayoutParams().width != mAnchorView.getMeasuredWidth() || getLayoutParams().height != mAnchorView.getMeasuredHeight()) {
                mIsAnimating = true;
                float scaleX = getMeasuredWidth() > 0 ? ((float) mAnchorView.getMeasuredWidth()) / ((float) getMeasuredWidth()) : 1f;
                float scaleY = getMeasuredHeight() > 0 ? ((float) mAnchorView.getMeasuredHeight()) / ((float) getMeasuredHeight()) : 1f;
                setPivotX(0);
                setPivotY(0);
                animate().translationX(pAnchorPosition.x).translationY(pAnchorPosition.y).scaleX(scaleX).scaleY(scaleY).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mIsAnimating = false;
                        PointF pPosition = getAnchorPosition();
                        setX(pPosition.x);
                        setY(pPosition.y);
                        setScaleX(1);
                        setScaleY(1);
                        getLayoutParams().width = mAnchorView.getMeasuredWidth();
                        getLayoutParams().height = mAnchorView.getMeasuredHeight();
                        requestLayout();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        mIsAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).start();
            }
        }

    }

    /**
     * Used in fullscreen: removes the offset and the scale and makes the view fill its parent.
     */
    private void positionMatchParent() {
        setVisibility(View.VISIBLE);
        setY(0f);
        setX(0f);
        setScaleX(1);
        setScaleY(1);
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private PointF getAnchorPosition() {
        PointF pPosition = getAnchorPosition((View) getParent(), mAnchorView, new PointF());
        return pPosition;
    }

    /**
     * Adds up the x and y of the anchor and of each ancestor until it reaches this view's parent
     * or a null. The result is the anchor's position in the parent's coordinates. For example, an
     * anchor at (10,20) inside a container at (0,300) in the parent gives (10,320).
     */
    private PointF getAnchorPosition(View oParent, View oView, PointF pPosition) {
        if (oParent == null || oView == null || oParent == oView) {
            return pPosition;
        }
        pPosition.x += oView.getX();
        pPosition.y += oView.getY();
        pPosition.set(pPosition.x, pPosition.y);
        pPosition = getAnchorPosition(oParent, (View) oView.getParent(), pPosition);
        return pPosition;
    }

    // Runnables

    private Runnable checkLoaderRunnable = new Runnable() {
        // Runs only while the loader is visible, so hiding the loader ends the polling. A nonzero
        // position shows that frames are playing: the overlays are hidden and onVideoStarting is
        // called. Otherwise the check is posted again after CHECK_LOADER_PERIOD.
        @Override
        public void run() {
            if (mLoader != null && mLoader.getVisibility() == VISIBLE) {

        /*
         * ensure it is started
         */
                if (mVideoView.getCurrentPosition() != 0) {
                    hideImagePlay(true);
                    onVideoStarting();
                } else {
                    mHandler.postDelayed(checkLoaderRunnable, CHECK_LOADER_PERIOD);
                }
            }

        }
    };


    private Runnable resetNavRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                // The bars are hidden again only if the view is still fullscreen when this runs
                // 5000 ms later.
                if (isFullscreen()) {
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }


        }
    };

    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_SCREEN_OFF is registered in the filter, so it is the only action
            // expected. Any other action throws.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    pause();
                    break;
                default:
                    throw new IllegalStateException("Intent not handled : " + intent);
            }
        }
    };

    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout changes are skipped while callers ignore them or while an animation runs. In
            // fullscreen the view fills its parent. Otherwise it follows the anchor once the
            // anchor has a nonzero size.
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
     * A hook that subclasses can override. By default it only logs. The same holds for
     * onVideoStopping and onVideoPausing.
     */
    protected void onVideoStarting() {
        Log.d(TAG, "start playing video");
    }

    protected void onVideoStopping() {
        Log.d(TAG, "stopping video");
    }

    protected void onVideoPausing() {
        Log.d(TAG, "Pausing video");
    }
}
