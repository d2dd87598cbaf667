/*
 * Plays a video inside a TextureView through a DemoPlayer and resizes the view to the video's
 * aspect ratio. setSource picks a renderer builder from the content type inferred from the source
 * URI, releases any previous player and calls preparePlayer, which creates the player when none
 * exists, seeks to the saved position, prepares it, attaches the view's surface and sets
 * play-when-ready. releasePlayer stores the current position in mPlayerPosition, so the next
 * preparePlayer resumes there; mPlayerNeedsPrepare tells preparePlayer whether prepare() is still
 * due. Activity lifecycle callbacks, registered on the application when the context is an
 * Activity, release or background the player on pause and recreate it on resume. Player state,
 * error and size events are forwarded to the registered listener lists, and touches go to the
 * Listener list while playback is active.
 */
package fr.melsaza.android.androidplayerview.exo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;

import fr.melsaza.android.androidplayerview.R;
import fr.melsaza.android.androidplayerview.exo.bo.VideoSourceImpl;
import fr.melsaza.android.androidplayerview.exo.bo.VideoTypeUtils;
import fr.melsaza.android.androidplayerview.exo.builders.DashRendererBuilder;
import fr.melsaza.android.androidplayerview.exo.builders.DemoPlayer;
import fr.melsaza.android.androidplayerview.exo.builders.ExtractorRendererBuilder;
import fr.melsaza.android.androidplayerview.exo.builders.HlsRendererBuilder;
import fr.melsaza.android.androidplayerview.exo.builders.SmoothStreamingRendererBuilder;
import fr.melsaza.android.androidplayerview.exo.log.EventLogger;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of {@link ExoVideoViewInterface} with {@link TextureView} view
 */
public class ExoVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener, AudioCapabilitiesReceiver.Listener, DemoPlayer.Listener,
        ExoVideoViewInterface {

    private static final String TAG = "Melsaza Exo : " + ExoVideoTextureView.class.getSimpleName();

    /**
     * Static, so one manager is shared by every instance; ACCEPT_ORIGINAL_SERVER accepts a cookie
     * only from the server that sent it.
     */
    private static final CookieManager defaultCookieManager;
    /**
     * Relative tolerance used in onMeasure: if the video ratio differs from the measured
     * width/height ratio by at most 1%, the measured size is kept.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    //////////////////////////////
    // BEGIN - Class properties //
    //////////////////////////////
    private EventLogger mEventLogger;
    /**
     * Source last passed to setSource.
     */
    private VideoSourceImpl mVideo;
    /**
     * True when the next preparePlayer must call prepare(); set by setSource, stopPlayback,
     * onError and surface destruction, and cleared right after prepare().
     */
    private boolean mPlayerNeedsPrepare;
    /**
     * Position saved by releasePlayer and sought to when preparePlayer creates a new player;
     * setSource resets it to 0 so a new source starts from the beginning.
     */
    private long mPlayerPosition;
    /**
     * When true, pausing the host activity only backgrounds the player instead of releasing it.
     */
    private boolean mEnableBackgroundAudio = false;
    /**
     * Set in onStateChanged: true only while the player is READY or BUFFERING, false before the
     * first state change.
     */
    private boolean mCanPause;
    /**
     * Kept apart from the player so preparePlayer can reapply it to each newly created player.
     */
    private boolean isMute;

    // Media player
    private DemoPlayer mPlayer;
    /**
     * Null when the source URI is empty; preparePlayer then does nothing, so no player is created.
     */
    private DemoPlayer.RendererBuilder mRendererBuilder;
    /**
     * Registered on the application only when the context is an Activity; onDestroy and dispose
     * unregister it and set it to null.
     */
    private InternalLifecycleListener mInternalLifeCycleListener;
    /**
     * Registered at init; its onAudioCapabilitiesChanged callback rebuilds the player.
     */
    private AudioCapabilitiesReceiver mAudioCapabilitiesReceiver;
    /**
     * Video width/height ratio; 0 means not yet known, and onMeasure then keeps the size from the
     * layout.
     */
    private float mVideoAspectRatio;

    /**
     * Listener lists filled by the add methods; only non-null listeners are added, duplicates are
     * not filtered, and each is notified once per addition in insertion order.
     */
    private List<ExoVideoViewInterface.OnStateChangedListener> listOnStateChangedListeners;
    private List<ExoVideoViewInterface.OnErrorListener> listOnErrorListeners;
    private List<ExoVideoViewInterface.OnVideoSizeChangedListener> listOnVideoSizeChangedListeners;
    private List<ExoVideoViewInterface.Listener> listListeners;


    ////////////////////////////
    // END - Class properties //
    ////////////////////////////


    /////////////////////////////////
    // BEGIN - Class constructors //
    ///////////////////////////////

    public ExoVideoTextureView(Context context) {
        super(context);
        // Init is skipped in the layout editor preview, so the listener lists stay null there.
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }

    public ExoVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }

    public ExoVideoTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }
    /////////////////////////////////
    // END - Class constructors //
    ///////////////////////////////


    /**
     * Class initialization
     */
    @SuppressLint("ObsoleteSdkInt")
    private void initExoVideoView() {
        // The receiver reports to this view; register() starts delivering
        // onAudioCapabilitiesChanged.
        mAudioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getContext(), this);
        mAudioCapabilitiesReceiver.register();

        // Installs the shared manager as the process-wide default only if a different handler is
        // set, so later instances do not replace it again.
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        // Register to know every time the activity has been paused, resumed or destroyed
        mInternalLifeCycleListener = new InternalLifecycleListener();
        // With any context other than an Activity, no lifecycle callbacks are registered, and
        // onPause, onResume and onDestroy only run if called directly.
        if (getContext() instanceof Activity)
            ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(mInternalLifeCycleListener);


        // preparePlayer creates a fresh logger and session for each new player it builds,
        // replacing this one.
        if (isLogEnabled()) {
            // Exo player logs
            mEventLogger = new EventLogger();
            mEventLogger.startSession();
        }

        // Makes the view focusable and requests focus so it can receive focus in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        setScaleX(1.0000001f);
        setScaleY(1.0000001f);

        // Routes surface creation, resize and destruction to this view so the player's surface
        // follows the texture.
        setSurfaceTextureListener(this);

        // The lists must exist before any add method, touch or player callback runs.
        listListeners = new ArrayList<>();
        listOnStateChangedListeners = new ArrayList<>();
        listOnErrorListeners = new ArrayList<>();
        listOnVideoSizeChangedListeners = new ArrayList<>();
    }

    ////////////////////////////////////
    // BEGIN - ExoVideoViewInterface //
    //////////////////////////////////
    @Override
    public void addVideoViewListener(Listener listener) {
        if (listener != null) {
            listListeners.add(listener);
        }
    }

    @Override
    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (listener != null) {
            listOnStateChangedListeners.add(listener);
        }
    }

    @Override
    public void addOnErrorListener(OnErrorListener listener) {
        if (listener != null) {
            listOnErrorListeners.add(listener);
        }
    }


    @Override
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (listener != null) {
            listOnVideoSizeChangedListeners.add(listener);
        }
    }

    @Override
    public boolean isLogEnabled() {
        // Reads a boolean resource after checking that the context and its resources are non-null;
        // false otherwise.
        return (getContext() != null && getContext().getResources() != null) && getContext().getResources().getBoolean(R.bool.exo_enable_log);
    }

    /**
     * Shortcut that starts playback as soon as the player is ready.
     */
    public void setSource(VideoSourceImpl video) {
        setSource(video, true);
    }

    @Override
    public void setSource(VideoSourceImpl video, boolean isAutoPlay) {
        this.mVideo = video;

        // An empty URI clears the builder, so the release below leaves the view without a player
        // and preparePlayer does nothing.
        if (TextUtils.isEmpty(video.getUri().toString())) {
            this.mRendererBuilder = null;
        } else {
            // The type is inferred from the URI alone with an empty hint; each builder gets a user
            // agent built from the source's user agent.
            switch (VideoTypeUtils.inferContentType(mVideo.getUri(), "")) {
                case HLS:
                    mRendererBuilder = new HlsRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), mVideo.getUri().toString());
                    break;
                case DASH:
                    mRendererBuilder = new DashRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), mVideo.getUri().toString(), null);
                    break;
                case SMOOTH_STREAMING:
                    mRendererBuilder = new SmoothStreamingRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), video.getUri().toString(), null);
                    break;
                case OTHER:
                    mRendererBuilder = new ExtractorRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), mVideo.getUri());
                    break;
                default:
                    // Any content type not handled above makes setSource fail before the old
                    // player is released.
                    throw new IllegalStateException("Unsupported type: " + VideoTypeUtils.inferContentType(mVideo.getUri(), ""));
            }
        }

        // Releasing saves the old player's position, but the next line resets it to 0 so the new
        // source starts at the beginning.
        releasePlayer();
        mPlayerNeedsPrepare = true;
        mPlayerPosition = 0;

        preparePlayer(isAutoPlay);
    }

    /**
     * Method to call when your activity leads to be into a pause state
     */
    public void onPause(Activity activity) {
        // The callbacks fire for every activity of the application, so only the activity that
        // hosts this view is handled.
        if (getContext() != null && getContext() == activity) {
            // Without background audio the player is released and its position saved; otherwise it
            // keeps running in background mode.
            if (!mEnableBackgroundAudio) {
                releasePlayer();
            } else if (mPlayer != null) {
                mPlayer.setBackgrounded(true);
            }
        }
    }

    /**
     * Method to call when your activity leads to be into a resume state
     */
    public void onResume(Activity activity) {
        if (getContext() != null && getContext() == activity) {
            // A player released on pause is recreated at the saved position and always auto-plays,
            // even if it was paused before.
            if (mPlayer == null) {
                preparePlayer(true);
            } else {
                mPlayer.setBackgrounded(false);
            }
        }
    }

    /**
     * Method to call when your activity leads to be into a destroy state
     */
    public void onDestroy(Activity activity) {
        // Same activity filter as onPause.
        if (getContext() != null && getContext() == activity) {
            try {
                // unregister throws IllegalArgumentException when already unregistered, for
                // example when dispose ran before; that case is only logged.
                mAudioCapabilitiesReceiver.unregister();
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "Receiver already unregistered", e);
            }

            if (getContext() instanceof Activity) {
                ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(mInternalLifeCycleListener);
                mInternalLifeCycleListener = null;
            }
            releasePlayer();
        }
    }

    @Override
    public void dispose() {
        try {
            mAudioCapabilitiesReceiver.unregister();
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Receiver already unregistered", e);
        }

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(mInternalLifeCycleListener);
            mInternalLifeCycleListener = null;
        }
        releasePlayer();
    }


    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            // The position is saved before release so the next preparePlayer seeks back to it.
            mPlayerPosition = getCurrentPosition();
            mPlayer.removeListener(this);
            if (isLogEnabled()) {
                mPlayer.removeListener(mEventLogger);
                mPlayer.removeInfoListener(mEventLogger);
                mEventLogger.endSession();
                mEventLogger = null;
            }
            // After release the field is nulled, so every accessor falls back to its no-player
            // value.
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void start() {
        // With an existing player this only re-prepares if flagged, attaches the surface and sets
        // play-when-ready; with none it creates one at the saved position.
        preparePlayer(true);
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean canPause() {
        // Reflects the last state reported by the player, not the play-when-ready flag.
        return mCanPause;
    }

    @Override
    public void stopPlayback() {
        if (mPlayer != null) {
            // Stops, rewinds to 0 and flags a prepare, so the next start re-prepares and plays
            // from the beginning.
            mPlayer.stop();
            mPlayer.seekTo(0);
            mPlayerNeedsPrepare = true;
        }
    }

    @Override
    public void mute(boolean isMute) {
        // Stored even without a player so preparePlayer applies it later.
        this.isMute = isMute;
        if (mPlayer != null) {
            mPlayer.setMute(isMute);
        }
    }

    @Override
    public void setPlaybackVolume(float volume) {
        // Inclusive range [0;1]; for example 1.5 throws. The volume is not stored, so a recreated
        // player does not keep it.
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("VideoView, invalidate volume : " + volume + " must be [0;1]");
        }
        if (mPlayer != null) {
            mPlayer.setVolume(volume);
        }
    }

    @Override
    public long getDuration() {
        // -1 without a player, otherwise the value the player reports.
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        // 0 without a player; releasePlayer stores this value as the resume position.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int location) {
        if (mPlayer != null) {
            mPlayer.seekTo(location);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it is true while buffering as well as while frames
        // are shown.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return mPlayer != null ? mPlayer.getBufferedPosition() : 0;
    }

    /**
     * @see com.google.android.exoplayer.ExoPlayer
     */
    public int getPlaybackState() {
        // 0 when no player exists, otherwise the player's own state constant.
        return mPlayer == null ? 0 : mPlayer.getPlaybackState();
    }

    @Override
    public boolean haveTracks(int rendererType) {
        // True only when a player exists and reports at least one track for the given renderer
        // index.
        return mPlayer != null && mPlayer.getTrackCount(rendererType) > 0;
    }

    /**
     * To get the equivalent of the interface {@link com.google.android.exoplayer.util.PlayerControl}
     *
     * @return {@link com.google.android.exoplayer.util.PlayerControl} or null if the player isn't initialized
     */
    public PlayerControl getPlayerControl() {
        return mPlayer == null ? null : mPlayer.getPlayerControl();
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // Without a player there is nothing to rebuild; the next preparePlayer reads the new
        // capabilities anyway.
        if (mPlayer == null) {
            return;
        }
        // The flags are read before release, then the player is rebuilt at the saved position with
        // the same play-when-ready value and backgrounded flag.
        boolean backgrounded = mPlayer.getBackgrounded();
        boolean playWhenReady = mPlayer.getPlayWhenReady();
        releasePlayer();
        preparePlayer(playWhenReady);
        mPlayer.setBackgrounded(backgrounded);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Pausing makes sense only while the player is ready or buffering; idle, preparing and
        // ended states clear the flag.
        if (playbackState == ExoPlayer.STATE_READY || playbackState == ExoPlayer.STATE_BUFFERING) {
            mCanPause = true;
        } else {
            mCanPause = false;
        }

        browseOnStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Below SDK 18 the not-supported message is shown; otherwise an unsupported scheme
            // gets its own message and every other reason the unknown one.
            int stringId = Util.SDK_INT < 18 ? R.string.drm_error_not_supported : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME ? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
            Toast.makeText(getContext(), stringId, Toast.LENGTH_LONG).show();
        }
        // The player is released and flagged for prepare so a later start rebuilds it at the saved
        // position; listeners run after release and see no player.
        mPlayerNeedsPrepare = true;
        releasePlayer();

        browsOnError(e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Example: 1920x1080 with pixel ratio 1 gives 1.778; 720x576 with pixel ratio 1.4222 gives
        // 720*1.4222/576 ≈ 1.778; a height of 0 gives 1.
        float videoAspectRatio = (height == 0) ? 1 : (width * pixelWidthHeightRatio) / height;
        setAspectRatio(videoAspectRatio);

        browsOnVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }
    ////////////////////////////
    // END - Class methods //
    ///////////////////////////


    //////////////////////////////////////////////////
    // BEGIN - Implementation of SurfaceTexture //
    ////////////////////////////////////////////////
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mPlayer != null) {
            // If the player does not exist yet, preparePlayer attaches the texture once it creates
            // one.
            mPlayer.setSurface(new Surface(surfaceTexture));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Size changes are only logged; the aspect ratio is handled in onMeasure.
        Log.d(TAG, "onSurfaceTextureSizeChanged --> width : " + width + " height : " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            // The player's surface is cleared before returning true, which lets the TextureView
            // release its SurfaceTexture.
            mPlayer.blockingClearSurface();
        }
        // Set even without a player, so the next preparePlayer calls prepare().
        mPlayerNeedsPrepare = true;

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
    ////////////////////////////////////////////////
    // END - Implementation of SurfaceTexture //
    ////////////////////////////////////////////////

    public void setAspectRatio(float widthHeightRatio) {
        // Exact float comparison; layout is requested only when the ratio actually changes.
        if (mVideoAspectRatio != widthHeightRatio) {
            mVideoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep first the size provider by XML
        if (mVideoAspectRatio == 0) {
            return;
        }

        // Get measured size
        int parentWidth = getMeasuredWidth(), parentHeight = getMeasuredHeight();
        Log.d(TAG, "getMeasuredWidth : " + parentWidth + " getMeasuredHeight : " + parentHeight);
        // Example: 16:9 video (1.778) in a 1080x1080 view gives 1.778/1 - 1 = 0.778, so the height
        // becomes 1080/1.778 = 607; in a 1000x300 view, 1.778/3.333 - 1 = -0.467, so the width
        // becomes 300*1.778 = 533.
        float aspectDeformation = mVideoAspectRatio / ((float) parentWidth / (float) parentHeight) - 1;
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // nothing to do, onMeasure has already applied to the container
            return;
        }

        // A positive deformation means the video is wider than the view; either branch shrinks one
        // side, so the result always fits inside the first measurement.
        if (aspectDeformation > 0) {
            // change the height to reach aspect ratio
            parentHeight = (int) (parentWidth / mVideoAspectRatio);
        } else {
            //change the width to reach aspect ratio
            parentWidth = (int) (parentHeight * mVideoAspectRatio);
        }

        // Re-measures with EXACTLY specs so the adjusted size becomes the final measured size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY));
    }


    /**
     * Method allowing to play the video with the provided source
     *
     * @param isAutoPlay indicate if the video must be auto play or not
     */
    private void preparePlayer(boolean isAutoPlay) {
        // Without a builder, which is the case for an empty source, nothing happens.
        if (mRendererBuilder != null) {
            if (mPlayer == null) {
                mPlayer = new DemoPlayer(mRendererBuilder);
                mPlayer.addListener(this);
                // Seeks before prepare so playback begins at the saved position, which is 0 right
                // after setSource.
                mPlayer.seekTo(mPlayerPosition);
                mPlayerNeedsPrepare = true;
                if (isLogEnabled()) {
                    mEventLogger = new EventLogger();
                    mEventLogger.startSession();
                    // The logger receives player events, info events and internal errors until
                    // releasePlayer detaches it.
                    mPlayer.addListener(mEventLogger);
                    mPlayer.addtInfoListener(mEventLogger);
                    mPlayer.setInternalErrorListener(mEventLogger);
                }
                // Reapplies a mute set while no player existed.
                if (isMute) {
                    mPlayer.setMute(true);
                }
            }
            // prepare() runs once per new player and again only after something sets the flag.
            if (mPlayerNeedsPrepare) {
                mPlayer.prepare();
                mPlayerNeedsPrepare = false;
            }
            SurfaceTexture surfaceTexture = getSurfaceTexture();
            // Attaches the texture only when it exists and the player has no surface yet;
            // otherwise onSurfaceTextureAvailable attaches it later.
            if (surfaceTexture != null && mPlayer.getSurface() == null) {
                mPlayer.setSurface(new Surface(surfaceTexture));
            }
            // Always applied, so passing false leaves an existing player paused.
            mPlayer.setPlayWhenReady(isAutoPlay);
        }
    }


    /**
     * Method used to know if the player is in a playing state or not
     *
     * @return true if the player is in a playing state (ie : buffering, ready)
     */
    private boolean isInPlaybackState() {
        // Buffering and ready states count as playback; idle, preparing and ended do not.
        return mPlayer != null &&
                mPlayer.getPlaybackState() != ExoPlayer.STATE_IDLE &&
                mPlayer.getPlaybackState() != ExoPlayer.STATE_PREPARING &&
                mPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED;
    }

    /**
     * Read when the host activity pauses, so the setting takes effect at the next pause.
     */
    public void setEnableBackgroundAudio(boolean enableBackgroundAudio) {
        mEnableBackgroundAudio = enableBackgroundAudio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touch listeners are notified only during playback; the event is still passed to the
        // superclass in every case.
        if (isInPlaybackState() && listListeners.size() > 0) {
            for (ExoVideoViewInterface.Listener listener : listListeners) {
                listener.onScreenTouched();
            }
        }
        return super.onTouchEvent(ev);
    }

    ////////////////////////////////////////////////////////////////
    // BEGIN - Call listeners when the methods are triggered //
    //////////////////////////////////////////////////////////////
    private void browseOnStateChanged(boolean playWhenReady, int state) {
        // Notifies state listeners in the order they were added.
        for (ExoVideoViewInterface.OnStateChangedListener listener : listOnStateChangedListeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    private void browsOnError(Exception e) {
        for (ExoVideoViewInterface.OnErrorListener listener : listOnErrorListeners) {
            listener.onError(e);
        }
    }

    private void browsOnVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (ExoVideoViewInterface.OnVideoSizeChangedListener listener : listOnVideoSizeChangedListeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }
    ////////////////////////////////////////////////////////////////
    // END - Call listeners when the methods are triggered //
    //////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////
    // BEGIN - Life cycle listener of the parent Activity //
    ////////////////////////////////////////////////////////////////////
    private class InternalLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Forwarded for every activity of the application; onResume filters to the host
            // activity.
            onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Forwarded for every activity; onPause ignores activities other than the host.
            onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Forwarded for every activity; onDestroy tears down only when the host activity is
            // destroyed.
            onDestroy(activity);
        }
    }
    ////////////////////////////////////////////////////////////////////
    // END - Life cycle listener of the parent Activity //
    //////////////////////////////////////////////////////////////////
}
