/*
 * Wraps an inner video view in a FrameLayout that adds a thumbnail, a loading indicator, a play
 * overlay and a media controller, and turns the inner view's numbered playback states into
 * overlay, controller, screen-wake and audio-focus changes. Playback starts through
 * setVideoAndImageUrl or setSource, which release any loaded player before handing the source to
 * the inner view. From then on the state, error and size callbacks drive the UI, and a handler
 * polls while the loader shows, hiding the overlay once the position leaves zero. The view can
 * also float over an anchor view, following its layout with optional animation, or switch its
 * activity window to immersive fullscreen.
 */
package fr.melsaza.android.androidplayerview.exo;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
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
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import fr.melsaza.android.androidplayerview.R;
import fr.melsaza.android.androidplayerview.exo.bo.VideoSourceImpl;
import fr.melsaza.android.androidplayerview.exo.ui.ExoVideoViewInterface;
import fr.melsaza.android.androidplayerview.player.VideoPlayer;
import fr.melsaza.android.androidplayerview.ui.ControllerView;
import fr.melsaza.android.androidplayerview.ui.VideoCompletionListener;

public class ExoPlayerView extends FrameLayout implements AudioManager.OnAudioFocusChangeListener, View.OnClickListener, VideoPlayer, ExoVideoViewInterface.Listener,
        ExoVideoViewInterface.OnErrorListener,
        ExoVideoViewInterface.OnStateChangedListener,
        ExoVideoViewInterface.OnVideoSizeChangedListener,
        ControllerView.PlayerControllerListener {

    private static final String TAG = ExoPlayerView.class.getSimpleName();
    /**
     * Last size reported by onVideoSizeChanged; stays 0 until the player reports one.
     */
    protected int mVideoHeight = 0;
    protected int mVideoWidth = 0;
    // Playback states: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended
    protected int mState = 1;
    private VideoCompletionListener mVideoCompletionListener;
    protected ExoVideoViewInterface mExoVideoView;
    protected RelativeLayout mRelativePlay;
    private ImageView mImage;
    private View mLoader;
    /**
     * Width-to-height ratio used by onMeasure; -1 means no fixed ratio, and the parent's height
     * spec is used.
     */
    private float mRatio = -1;
    private boolean mDisableController = false;
    /**
     * Only keeps its true default when the one-argument constructor is used; initRatio replaces it
     * from the attributes, defaulting to false, before init reads it to pick the layout.
     */
    private boolean mUseTextureView = true;
    private boolean mFullscreen = false;
    /**
     * Set when pause actually pauses the player and cleared by release; resume and onPlayRequest
     * use it to tell a paused player from one never started.
     */
    private boolean mIsPaused = false;
    /**
     * Set by onError so the next startPlaying reloads the stored source instead of calling start
     * on a failed player.
     */
    private boolean mErrorPlaying = false;
    private AudioManager mAudioManager;
    private boolean mAudioFocusGranted;
    private boolean mAnimate = false;
    /**
     * True while the anchor-following animation runs; blocks a second animation and makes the
     * layout listener skip repositioning.
     */
    private boolean mIsAnimating = false;
    private boolean mIgnoreLayoutChanges = false;
    /**
     * Created in init, so it posts to the looper of the thread that builds the view.
     */
    private Handler mHandler;
    /**
     * Delay in milliseconds between checks of checkLoaderRunnable.
     */
    private static final long CHECK_LOADER_PERIOD = 1000;

    protected ControllerView mControllerView;

    protected VideoSourceImpl mVideoSource;

    private View mAnchorView;
    protected String mThumbnailUrl;
    /**
     * Start flag of the last setSource call, passed on to the inner view with the source.
     */
    private boolean mStartPlaying;


    public ExoPlayerView(Context context) {
        super(context);
        // Skipped in the layout editor so no inner player, listeners or audio service are set up
        // during preview.
        if (!isInEditMode()) init(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because they choose the layout and the fixed ratio.
        initRatio(attrs);
        if (!isInEditMode()) init(context);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(attrs);
        if (!isInEditMode()) init(context);
    }


    private void initRatio(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExoPlayerView);
            float ratio = typedArray.getFloat(R.styleable.ExoPlayerView_exo_player_ratio, -1);
            // mRatio is still -1 during construction, so the attribute value, or -1 when absent,
            // is always taken here.
            if (mRatio == -1 || ratio != -1) {
                mRatio = ratio;
            }
            mDisableController = typedArray.getBoolean(R.styleable.ExoPlayerView_exo_player_control_disable, false);
            mUseTextureView = typedArray.getBoolean(R.styleable.ExoPlayerView_exo_player_use_textureview, false);
            typedArray.recycle();
        }
    }

    /**
     * The inflated layout must contain videoPlayer and mediaControl, which are used without null
     * checks; image, loader and relative_play are optional because every later use checks them for
     * null.
     */
    protected void init(Context context) {
        mHandler = new Handler();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rootView;
        if (mUseTextureView)
            rootView = layoutInflater.inflate(getLayoutTextureView(), this, true);
        else
            rootView = layoutInflater.inflate(getLayoutSurfaceView(), this, true);

        mExoVideoView = (ExoVideoViewInterface) rootView.findViewById(R.id.videoPlayer);
        // This view registers as every listener of the inner view, so its callbacks below are the
        // only path by which playback state reaches the UI.
        mExoVideoView.addVideoViewListener(this);
        mExoVideoView.addOnVideoSizeChangedListener(this);
        mExoVideoView.addOnStateChangedListener(this);
        mExoVideoView.addOnErrorListener(this);

        mImage = (ImageView)rootView.findViewById(R.id.image);
        mLoader = rootView.findViewById(R.id.loader);
        mRelativePlay = (RelativeLayout) rootView.findViewById(R.id.relative_play);
        if (mRelativePlay != null) {
            mRelativePlay.setOnClickListener(this);
        }

        mControllerView = (ControllerView)rootView.findViewById(R.id.mediaControl);
        mControllerView.setPlayerControllerListener(this);
        // The controller starts with the inner view's enabled state; it is forced on once playback
        // reaches the ready state.
        mControllerView.setEnabled(mExoVideoView.isEnabled());

        mThumbnailUrl = "";
        mAudioFocusGranted = false;

        // Setup the audio manager.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Overridable so a subclass can supply its own layout, as long as it keeps the view ids that
     * init looks up.
     */
    protected int getLayoutTextureView() {
        return R.layout.exo_player_texture_view;
    }

    protected int getLayoutSurfaceView() {
        return R.layout.exo_player_surface_view;
    }


    @Override
    public void onClick(View v) {
        // Tapping the play overlay reloads the stored source with startPlaying true; nothing
        // happens if no source was set.
        if (v.getId() == R.id.relative_play) {
            setSource();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Full focus resumes only a player paused by pause, since resume requires mIsPaused,
            // and restores full volume.
            case AudioManager.AUDIOFOCUS_GAIN:
                // resume playback
                resume();
                setPlaybackVolume(1.0f);
                mAudioFocusGranted = true;
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Pause playback
                pause();
                mAudioFocusGranted = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Pause playback
                pause();
                mAudioFocusGranted = false;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lower the volume
                setPlaybackVolume(0.1f);
                mAudioFocusGranted = false;
                break;
        }
    }

    /**
     * Negative values are raised to 0 before reaching the inner view; larger values pass through
     * unchanged.
     */
    public void setPlaybackVolume(float volume) {
        if (volume < 0.0f) {
            volume = 0.0f;
        }
        if (mExoVideoView != null) {
            mExoVideoView.setPlaybackVolume(volume);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach so each registration is paired with one
        // unregistration.
        getContext().registerReceiver(mLockScreenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(mLockScreenReceiver);
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Pauses playback when the screen turns off; the filter registered in onAttachedToWindow lets
     * only that action through.
     */
    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            switch (i.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    pause();
                    break;
                default:
                    throw new IllegalStateException("Intent not handled : " + i);
            }
        }
    };


    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        // Storing the size and requesting a layout lets the parent measure again with the new
        // video dimensions.
        mVideoHeight = height;
        mVideoWidth = width;
        requestLayout();
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Stored before dispatch so pause, resume and getPlaybackState see the new state; the
        // numbers follow the state list on mState.
        mState = playbackState;
        if (playbackState == 1) {
            onVideoStopping();
        } else if (playbackState == 2) {
            onVideoPreparing();
            // While preparing, the loader shows and the play button hides.
            showImagePlay(true);
        } else if (playbackState == 4) {
            onVideoStarting();
            // Reaching the ready state enables the controller and shows it unless a subclass hook
            // or disableController prevents it.
            mControllerView.setEnabled(true);
            if (showControllerOnVideoStartingEnding()) {
                if (!mDisableController) {
                    mControllerView.show();
                }
            }
            setKeepScreenOn(true);

            // Start to check the immobility of loader
            mHandler.post(checkLoaderRunnable);

            // Focus is requested only when not already held, so repeated ready states do not stack
            // requests.
            if (!mAudioFocusGranted) {
                requestAudioFocus();
            }
        } else if (playbackState == 3) {
            onVideoBuffering();
        } else if (playbackState == 5) {
            onVideoStopping();
            if (mVideoCompletionListener != null) {
                mVideoCompletionListener.onVideoCompleted();
            }
            // On completion in fullscreen the same broadcast is sent as in onError, and the play
            // button returns so the user can replay.
            if (mFullscreen && getContext() != null) {
                getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
            }
            showImagePlay(false);

            if (showControllerOnVideoStartingEnding()) {
                if (!mDisableController) {
                    mControllerView.show();
                }
            }
            setKeepScreenOn(false);
        }
    }

    protected void requestAudioFocus() {
        // Granted only when the request result equals AUDIOFOCUS_REQUEST_GRANTED; any other result
        // leaves the flag false and playback goes on without focus.
        mAudioFocusGranted = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Hook for subclasses; returning false keeps the controller hidden at the ready and ended
     * states.
     */
    protected boolean showControllerOnVideoStartingEnding () {
        return true;
    }
    
    @Override
    public void onError(Exception error) {
        onVideoStopping();
        // The error UI needs a window, so a detached view only updates its state.
        if (ViewCompat.isAttachedToWindow(this)) {
            displayErrorMessage(error);
        }
        if (mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
        // Stopping the loader poll and setting mErrorPlaying make the next startPlaying reload the
        // source through setSource.
        mHandler.removeCallbacks(checkLoaderRunnable);
        mErrorPlaying = true;
        showImagePlay(false);
        mControllerView.hide();
    }

    protected void displayErrorMessage(Exception exception) {
        // A boolean resource picks a blocking dialog over a short toast; both show the same
        // generic text, not the exception.
        boolean showAlert = getResources().getBoolean(R.bool.show_error_alert);
        if (showAlert) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.VideoView_error_text_unknown)
                    .setPositiveButton(R.string.VideoView_error_button, null)
                    .setCancelable(false)
                    .show();
        } else {
            Toast.makeText(getContext(), R.string.VideoView_error_text_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScreenTouched() {
        // Each touch toggles the controller; with the controller disabled, touches do nothing.
        if (!mDisableController) {
            if (mControllerView.isShowing()) {
                mControllerView.hide();
            } else {
                mControllerView.show();
            }
        }
    }

    @Override
    public boolean canPause() {
        return mExoVideoView.canPause();
    }

    @Override
    public boolean isPlaying() {
        return mExoVideoView != null && mExoVideoView.isPlaying();
    }

    @Override
    public int getDuration() {
        // The inner view's long value is cast to int, and 0 is returned when no inner view exists.
        return mExoVideoView != null ? (int)mExoVideoView.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mExoVideoView != null ? (int)mExoVideoView.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return mExoVideoView != null ? mExoVideoView.getBufferPercentage() : 0;
    }

    @Override
    public void onPlayRequest() {
        // A paused player is resumed; otherwise the inner view is started directly without the
        // pause checks in resume.
        if (mIsPaused) {
            resume();
        } else {
            if (mExoVideoView != null) {
                mExoVideoView.start();
            }
            setKeepScreenOn(true);
        }
    }

    @Override
    public void onPauseRequest() {
        pause ();
    }

    @Override
    public void onProgressChangeRequest(int position) {
        if (mExoVideoView != null) {
            mExoVideoView.seekTo(position);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Outside fullscreen a set ratio fixes the height to the width divided by it: a width of
        // 900 with ratio 1.5 measures 600 high, exactly. In fullscreen the parent's specs are used
        // unchanged.
        if (!mFullscreen) {
            if (mRatio != -1) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio), MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public int getPlaybackState() {
        return mState;
    }

    public void startPlaying() {
        // After an error the stored source is reloaded with startPlaying false, so the user must
        // press play again; otherwise the player starts and the loader shows until
        // checkLoaderRunnable sees progress.
        if (!mErrorPlaying) {
            mExoVideoView.start();
            showImagePlay(true);
            setKeepScreenOn(true);
        } else {
            mErrorPlaying = false;
            setSource(mVideoSource, false);
        }
    }

    @Override
    public void pause() {
        // Nothing happens once playback has ended, state 5.
        if (mExoVideoView != null && mState != 5) {
            if (mExoVideoView.canPause()) {
                onVideoPausing();
                mIsPaused = true;
                mExoVideoView.pause();
            }
            // When paused during loading, the loader is swapped for the play button and the
            // polling stops, since progress cannot arrive while paused.
            if (mLoader != null && mLoader.getVisibility() == VISIBLE) {
                showImagePlay(false);
                mHandler.removeCallbacks(checkLoaderRunnable);
            }
            setKeepScreenOn(false);
        }
    }

    public void resume() {
        // Only a player paused by pause is restarted; the loader's visibility is left as it is.
        if (mExoVideoView != null && mIsPaused && mState != 5) {
            hideImagePlay(false);
            mExoVideoView.start();
            setKeepScreenOn(true);
        }
    }

    public void stop() {
        // Releases the player first, then shows the play button and lets the screen sleep again.
        release();
        showImagePlay(false);
        setKeepScreenOn(false);
    }

    public void mute (boolean isMuted) {
        if (mExoVideoView != null) {
            mExoVideoView.mute(isMuted);
        }
    }

    /**
     * Implementation of ControllerListener, to manage change screen
     */
    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * API functions
     * @param videoUrl url of the video to play
     * @param imageUrl url of the default image to display for the video
     * @param forceImageDisplay boolean to load the thumbnail from imageUrl
     * @param startPlaying boolean to play the video as soon as the player is ready to play
     */
    public void setVideoAndImageUrl(final String videoUrl, String imageUrl, boolean forceImageDisplay, boolean startPlaying) {
        // Without forceImageDisplay the current thumbnail is left as it is.
        if (forceImageDisplay) {
            setImageUrl(imageUrl);
        }
        showImagePlay(true);
        setSource(new VideoSourceImpl() {
            @Override
            public Uri getUri() {
                // A null URL is still parsed, so getUri never returns null here and setSource does
                // not skip the call.
                return videoUrl == null ? Uri.parse("") : Uri.parse(videoUrl);
            }

            @Override
            public String getUserAgent() {
                return "";
            }
        }, startPlaying);
    }

    public void setImageUrl(final String thumbnailUrl) {
        if (mImage != null) {
            // Stored only when an image view exists; an empty or null URL shows the placeholder
            // color instead of a request.
            mThumbnailUrl = thumbnailUrl;
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                Picasso
                        .with(getContext())
                        .load(thumbnailUrl)
                        .placeholder(R.color.player_view_placeholder)
                        .fit()
                        .centerInside()
                        .into(mImage);
            } else {
                mImage.setImageDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.player_view_placeholder)));
            }
        }
    }

    public void setImageResource(final int id) {
        if (mImage != null) {
            mImage.setImageResource(id);
        }
    }

    /**
     * This runnable is to check if loader not stay immobile
     */
    private Runnable checkLoaderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLoader != null && mLoader.getVisibility() == VISIBLE) {
                if (mExoVideoView.getCurrentPosition() != 0) {
                    hideImagePlay(true);
                    mHandler.removeCallbacks(this);
                } else {
                    mHandler.postDelayed(checkLoaderRunnable, CHECK_LOADER_PERIOD);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops only a player that is currently playing; releasing it is left to release or
        // dispose.
        if (mExoVideoView.isPlaying()) {
            mExoVideoView.stopPlayback();
            onVideoStopping();
        }
    }

    public void dispose() {
        mExoVideoView.dispose();
    }

    @Override
    public boolean toggleFullscreen() {
        // Returns the new state, for example true right after leaving the normal mode.
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }
        return mFullscreen;
    }

    /**
     * Re-applies the immersive flags after the system bars reappear, but only if the view is still
     * fullscreen when it runs.
     */
    private Runnable resetNavRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (isFullscreen()) {
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };

    @Override
    public void setFullscreen() {
        Activity activity = getActivity(getContext());
        if (activity != null) {
            // The window flag is set only when an Activity is found by unwrapping the context.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // When the system bars return in fullscreen, the controller is shown and the bars are
            // hidden again after its display timeout, or after 3000 ms when there is no
            // controller.
            setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (isFullscreen()) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            int timeout = 3000;
                            if (mControllerView != null) {
                                mControllerView.show();
                                timeout = mControllerView.getDisplayTimeout();
                            }
                            postDelayed(resetNavRunnable, timeout);
                        }
                    }
                }
            });
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        setBackgroundColor(Color.BLACK);
        Log.e(TAG, "FullScreen is called");
        // The controller is hidden when entering fullscreen and reappears on touch or on the
        // system-bar callback.
        mControllerView.hide();
        mFullscreen = true;
    }

    /**
     * Walks the ContextWrapper chain through base contexts until an Activity is found; returns
     * null when the chain ends without one.
     */
    private Activity getActivity(Context context) {
        if (context == null)
            return null;
        if (context instanceof Activity)
            return (Activity) context;
        if (context instanceof ContextWrapper)
            return getActivity(((ContextWrapper) context).getBaseContext());

        return null;
    }

    @Override
    public void setNotFullscreen() {
        // Undoes setFullscreen: clears the window flag, shows the system UI and makes the
        // background transparent.
        Activity activity = getActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        Log.e(TAG, "Minimized is called");
        mFullscreen = false;
    }

    @Override
    public void release() {
        // Playback is stopped first only when tracks are loaded and the player is playing. The
        // player is released and the audio focus given back in every case.
        if ((mExoVideoView.haveTracks(0) || mExoVideoView.haveTracks(1) || mExoVideoView.haveTracks(2)) && mExoVideoView.isPlaying()) {
            mExoVideoView.stopPlayback();
        }
        if (mExoVideoView != null) {
            mExoVideoView.releasePlayer();
        }
        // Giving focus back here means the next ready state requests it anew.
        mAudioManager.abandonAudioFocus(this);
        mAudioFocusGranted = false;
        setKeepScreenOn(false);
        mIsPaused = false;
    }

    public void setVideoListener(VideoCompletionListener videoCompletionListener) {
        mVideoCompletionListener = videoCompletionListener;
    }


    /**
     * Chooses loader or play button, never both: true shows the loader and hides the button, false
     * the reverse; the thumbnail is shown in both cases.
     */
    public void showImagePlay (boolean showLoader) {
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
     * The thumbnail and play button are always hidden; the loader only when hideLoader is true, so
     * resume keeps a visible loader.
     */
    public void hideImagePlay (boolean hideLoader) {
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

    @Override
    public void removeAnchorView() {
        // Passing null removes the layout listener from the old anchor before the view is reset to
        // fill its parent at the origin.
        setAnchorView(null);
        setY(0);
        setX(0);
        getLayoutParams().height =LayoutParams.MATCH_PARENT;
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
        requestLayout();
    }

    @Override
    public void setAnchorView(View v) {
        setAnchorView(v, false);
    }

    /**
     * Sets the view to position this player above
     * @param v the anchor view
     * @param animate true to animate the view into its new location, otherwise it will be placed there immediately
     */
    public void setAnchorView(View v, boolean animate) {
        // The listener is taken off the previous anchor so only one anchor moves this view at a
        // time.
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }

        mAnchorView = v;
        mAnimate = animate;

        if (mAnchorView != null) {

            // An anchor not yet measured is positioned later, by the layout listener on its first
            // layout.
            if (mAnchorView.getMeasuredHeight() != 0 && mAnchorView.getMeasuredWidth() != 0) {
                positionAboveView();
            }

            mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    private void positionAboveView() {
        // The animated path runs only when no animation is active and position or size differs
        // from the anchor.
        if (mAnimate) {
            if (!mIsAnimating) {
                PointF position = (getAnchorPosition());

                if (getX() != position.x || getY() != position.y || getLayoutParams().width != mAnchorView.getMeasuredWidth() || getLayoutParams().height != mAnchorView.getMeasuredHeight()) {
                    mIsAnimating = true;

                    // To calculate the scale ratio
                    float scaleX = ( getMeasuredWidth() > 0 ) ? (float) mAnchorView.getMeasuredWidth() / getMeasuredWidth() : 1;
                    float scaleY = ( getMeasuredHeight() > 0 ) ? (float) mAnchorView.getMeasuredHeight() / getMeasuredHeight() : 1;

                    setPivotX(0);
                    setPivotY(0);

                    final ViewPropertyAnimator animate = animate()
                            .translationX(position.x)
                            .translationY(position.y)
                            .scaleX(scaleX)
                            .scaleY(scaleY)
                            .setDuration(300);

                    animate.setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // At the end the scale returns to 1 and the real layout size is set to
                            // the anchor's, so the view keeps the animated look but at its true
                            // size.
                            mIsAnimating = false;
                            PointF position = getAnchorPosition();
                            setX(position.x);
                            setY(position.y);
                            setScaleX(1);
                            setScaleY(1);
                            getLayoutParams().width = mAnchorView.getMeasuredWidth();
                            getLayoutParams().height = mAnchorView.getMeasuredHeight();
                            requestLayout();

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            // A cancelled animation only clears the flag; position and size stay
                            // wherever it stopped.
                            mIsAnimating = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animate.start();

                }
            }
        } else {
            // The immediate path places and sizes the view at once without requestLayout; the new
            // layout params are applied on the next layout pass.
            setVisibility(VISIBLE);
            PointF position = (getAnchorPosition());
            setX(position.x);
            setY(position.y);
            setScaleX(1);
            setScaleY(1);
            getLayoutParams().width = mAnchorView.getMeasuredWidth();
            getLayoutParams().height = mAnchorView.getMeasuredHeight();
        }
    }

    private void positionMatchParent() {
        setVisibility(VISIBLE);
        setY(0);
        setX(0);
        setScaleX(1);
        setScaleY(1);
        getLayoutParams().height =LayoutParams.MATCH_PARENT;
        getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    /**
     * Position of the anchor relative to this view's parent, so setX and setY place the view over
     * it.
     */
    private PointF getAnchorPosition() {
         return getAnchorPosition((View) getParent(), mAnchorView, new PointF());
    }

    /**
     * Adds the x and y of the view and each ancestor until fromRoot: an anchor at x 10 inside a
     * container at x 40 in the parent gives 50.
     */
    private PointF getAnchorPosition(View fromRoot, View childInQuestion, PointF offset) {
        if (fromRoot != null && childInQuestion != null && fromRoot != childInQuestion) {
            offset.x += childInQuestion.getX();
            offset.y += childInQuestion.getY();
            offset.set(offset.x, offset.y);
            return (getAnchorPosition(fromRoot, (View) childInQuestion.getParent(), offset));
        }

        return offset;
    }

    /**
     * While true, anchor layout changes leave this view where it is.
     */
    public void ignoreLayoutChanges(boolean b) {
        mIgnoreLayoutChanges = b;
    }

    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            // Layout changes are ignored while animating so the animation's end step sets the
            // final position.
            if (!mIgnoreLayoutChanges && !mIsAnimating) {
                if (isFullscreen()) {
                    // In fullscreen the view fills its parent instead of following the anchor.
                    positionMatchParent();
                } else {
                    // Skip while the anchor has no measured size
                    if (mAnchorView.getMeasuredHeight() == 0 || mAnchorView.getMeasuredWidth() == 0) return;
                        positionAboveView();
                }
            }
        }
    };

    public void setLiveMode(boolean liveMode) {
        if (liveMode) {
            // INVISIBLE keeps the progress bar's space in the controller layout while hiding it in
            // live mode.
            mControllerView.getProgress().setVisibility(View.INVISIBLE);
        } else {
            mControllerView.getProgress().setVisibility(View.VISIBLE);
        }
    }

    public void seekTo(int position) {
        if (mExoVideoView != null) {
            mExoVideoView.seekTo (position);
        }
    }

    public void disableController(boolean disable) {
        // The flag stops automatic and touch-driven showing, and the controller is hidden or shown
        // at once.
        mDisableController = disable;
        mControllerView.setVisibility(mDisableController ? View.INVISIBLE: View.VISIBLE);
    }

    @Override
    public boolean isControllerDisabled() {
        // Read from the controller's visibility, which disableController keeps in step with the
        // flag.
        return (mControllerView.getVisibility() == View.INVISIBLE);
    }

    protected void setSource() {
        setSource(mVideoSource, true);
    }

    protected void setSource(final VideoSourceImpl videoSource, boolean startPlaying) {
        // A null source or URI is ignored and leaves the stored source unchanged.
        if (videoSource == null || videoSource.getUri() == null) {
            return;
        }

        mVideoSource = videoSource;
        mStartPlaying = startPlaying;

        if (mExoVideoView != null) {
            // Tracks of types 0, 1 or 2 mean a source is already loaded; the player is then
            // stopped and released before the new source is set.
            boolean isAlreadyPlaying = mExoVideoView.haveTracks(0)
                    || mExoVideoView.haveTracks(1)
                    || mExoVideoView.haveTracks(2);
            if (isAlreadyPlaying) {
                if (mExoVideoView.isPlaying()) {
                    mExoVideoView.stopPlayback();
                }
                release();
            }

            mExoVideoView.setSource(mVideoSource, mStartPlaying);
            // The loader shows when playback will start at once; otherwise it is made invisible
            // and the play button waits for a tap.
            if (mStartPlaying) {
                if (mLoader != null) mLoader.setVisibility(VISIBLE);
                if (mRelativePlay != null)
                    mRelativePlay.setVisibility(GONE);
            } else {
                if (mLoader != null) mLoader.setVisibility(INVISIBLE);
                if (mRelativePlay != null)
                    mRelativePlay.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Hooks called from onStateChanged, onError and pause; they only log here and can be
     * overridden by subclasses.
     */
    protected void onVideoPreparing() {
        Log.d(TAG, "preparing video");
    }

    protected void onVideoStarting() {
        Log.d(TAG, "playing video");
    }

    protected void onVideoBuffering() {
        Log.d(TAG, "buffering video");
    }

    protected void onVideoStopping() {
        Log.d(TAG, "stopping video");
    }

    protected void onVideoPausing() { Log.d(TAG, "Pausing video"); }
}
