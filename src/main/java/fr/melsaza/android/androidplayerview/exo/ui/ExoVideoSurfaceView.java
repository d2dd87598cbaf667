/*
 * A video view that plays one source through an ExoPlayer-based DemoPlayer and draws it onto its
 * own SurfaceView surface. setSource picks a renderer builder from the inferred content type, then
 * releases any old player and prepares a new one. The view tracks the hosting activity's pause,
 * resume and destroy events to release or background the player. It also rebuilds the player when
 * audio capabilities change, resizes itself to the video's aspect ratio, and passes player events
 * on to registered listener lists. The player, its saved position and the needs-prepare flag are
 * shared state that preparePlayer and releasePlayer keep consistent.
 */
package fr.melsaza.android.androidplayerview.exo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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

public class ExoVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, AudioCapabilitiesReceiver.Listener, DemoPlayer.Listener, ExoVideoViewInterface {

    private static final String TAG = "Melsaza Exo : " + ExoVideoSurfaceView.class.getSimpleName();

    // Seuil de deformation pour lequel l'aspectRatio sera ajuster automatiquement
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    /**
     * One cookie manager for the whole process, installed as the JVM default CookieHandler by
     * every view instance; ACCEPT_ORIGINAL_SERVER only stores cookies from the host that served
     * the response.
     */
    private static final CookieManager defaultCookieManager;
    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * True only while the last reported player state was READY or BUFFERING; set in
     * onStateChanged.
     */
    private boolean mCanPause;
    private InternalLifecycleListener mInternalLifeCycleListener;
    private boolean mEnableBackgroundAudio = false;

    private List<Listener> listListeners;
    private List<OnStateChangedListener> listOnStateChangedListeners;
    private List<OnErrorListener> listOnErrorListeners;
    private List<OnVideoSizeChangedListener> listOnVideoSizeChangedListeners;

    private EventLogger mEventLogger;

    private AudioCapabilitiesReceiver mAudioCapabilitiesReceiver;

    private DemoPlayer.RendererBuilder mRendererBuilder;
    private DemoPlayer mPlayer;
    /**
     * When true, the next preparePlayer call runs prepare() on the player; it is set again after
     * stop, surface loss or an error.
     */
    private boolean mPlayerNeedsPrepare;

    private VideoSourceImpl mVideo;
    /**
     * Position saved by releasePlayer and applied with seekTo when preparePlayer next creates a
     * player, so playback resumes where it stopped.
     */
    private long mPlayerPosition;

    /**
     * Zero means no ratio is known yet, and onMeasure then keeps the default measurement.
     */
    private float mVideoAspectRatio;

    /**
     * Remembered so that a player created later in preparePlayer starts muted as well.
     */
    private boolean isMute;

    public ExoVideoSurfaceView(Context context) {
        super(context);
        // isInEditMode is true in the layout editor, where receivers, lifecycle callbacks and the
        // player must not be set up.
        if (!isInEditMode()) initExoVideoView();
    }

    public ExoVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) initExoVideoView();
    }

    public ExoVideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) initExoVideoView();
    }

    private void initExoVideoView() {

        mAudioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getContext(), this);
        mAudioCapabilitiesReceiver.register();

        // Reference comparison: several views share the static manager, so it is installed only
        // when another handler is the current default.
        if (CookieHandler.getDefault() != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }

        mInternalLifeCycleListener = new InternalLifecycleListener();
        // The callbacks are registered on the Application, so they fire for every activity;
        // onPause, onResume and onDestroy filter on the hosting activity.
        if (getContext() instanceof Activity){
            ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(mInternalLifeCycleListener);
        }

        // Log
        if (isLogEnabled()){
            mEventLogger = new EventLogger();
            mEventLogger.startSession();
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        // Legere mise a l'echelle de la surface, a peine superieure a 1
        setScaleX(1.0000001f);
        setScaleY(1.0000001f);


        // Surface creation and destruction then reach surfaceCreated and surfaceDestroyed, which
        // attach the surface to the player or detach it.
        getHolder().addCallback(this);

        listListeners = new ArrayList<>();
        listOnStateChangedListeners = new ArrayList<>();
        listOnErrorListeners = new ArrayList<>();
        listOnVideoSizeChangedListeners = new ArrayList<>();
    }

    @Override
    public void addVideoViewListener(Listener listener) {
        // Null listeners are ignored; duplicates are kept and are called once per registration, in
        // the order they were added.
        if (listener != null) listListeners.add(listener);
    }

    @Override
    public void addOnStateChangedListener(OnStateChangedListener listener) {
        if (listener != null) listOnStateChangedListeners.add(listener);
    }

    @Override
    public void addOnErrorListener(OnErrorListener listener) {
        if (listener != null) listOnErrorListeners.add(listener);
    }

    @Override
    public void addOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (listener != null) listOnVideoSizeChangedListeners.add(listener);
    }

    @Override
    public boolean isLogEnabled() {
        // Reads a boolean resource, and falls back to false when there is no context or resources.
        return getContext() != null && getContext().getResources() != null ? getContext().getResources().getBoolean(R.bool.exo_enable_log) : false;
    }

    public void setSource(VideoSourceImpl video) {
        setSource(video, true);
    }

    @Override
    public void setSource(VideoSourceImpl video, boolean playWhenReady) {
        mVideo = video;

        // An empty URI leaves no renderer builder, so preparePlayer returns early and no player
        // exists after the old one is released.
        if (TextUtils.isEmpty(video.getUri().toString())){
            mRendererBuilder = null;
        } else {
            // The empty string is passed as the extension hint, so the type is inferred from the
            // URI alone; an unknown type throws here, before the current player is touched.
            switch (VideoTypeUtils.inferContentType(mVideo.getUri(), "")) {
                case HLS:
                    mRendererBuilder = new HlsRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), video.getUri().toString());
                    break;
                case DASH:
                    mRendererBuilder =
                            new DashRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), video.getUri().toString(), null);
                    break;
                case SMOOTH_STREAMING:
                    mRendererBuilder = new SmoothStreamingRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), video.getUri().toString(), null);
                    break;
                case OTHER:
                    mRendererBuilder = new ExtractorRendererBuilder(getContext(), Util.getUserAgent(getContext(), mVideo.getUserAgent()), video.getUri());
                    break;
                default:
                    throw new IllegalStateException("Unsupported type: " + VideoTypeUtils.inferContentType(mVideo.getUri(), ""));
            }
        }
        // releasePlayer stores the old player's position, so it must run before the position is
        // reset to 0 for the new source.
        releasePlayer();
        mPlayerNeedsPrepare = true;
        mPlayerPosition = 0;
        preparePlayer(playWhenReady);
    }

    public void onPause(Activity activity) {
        // The else binds to the inner if: without background audio the player is released,
        // otherwise it is only flagged as backgrounded and keeps playing.
        if (getContext() != null && getContext() == activity) if (!mEnableBackgroundAudio) releasePlayer();
        else if (mPlayer != null) mPlayer.setBackgrounded(true);
    }

    public void onResume(Activity activity) {
        // A player released in onPause is rebuilt at its saved position and starts playing; a
        // backgrounded one is only switched back to foreground.
        if (getContext() != null && getContext() == activity)
        if (mPlayer == null) preparePlayer(true);
        else mPlayer.setBackgrounded(false);
    }

    public void onDestroy(Activity activity) {
        if (getContext() != null && getContext() == activity) {
            try {
                // unregister throws IllegalArgumentException when the receiver is already gone,
                // for example after dispose; this is logged and ignored.
                mAudioCapabilitiesReceiver.unregister();
            } catch (IllegalArgumentException e){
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
        } catch (IllegalArgumentException e){
            Log.d(TAG, "Receiver already unregistered", e);
        }

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(mInternalLifeCycleListener);
            mInternalLifeCycleListener = null;
        }

        releasePlayer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are reported only while the player is BUFFERING or READY; the event still goes
        // to the default handling.
        if (isInPlaybackState() && listListeners.size() > 0) {
            for(ExoVideoViewInterface.Listener l : listListeners){
                l.onScreenTouched();
            }
        }

        return super.onTouchEvent(ev);
    }

    private boolean isInPlaybackState(){
        return mPlayer != null && mPlayer.getPlaybackState() != ExoPlayer.STATE_IDLE &&  mPlayer.getPlaybackState() != ExoPlayer.STATE_PREPARING && mPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED;
    }

    public void setEnableBackgroundAudio(boolean enableBackgroundAudio) {
        mEnableBackgroundAudio = enableBackgroundAudio;
    }

    /**
     * Creates a player only when none exists, seeks it to the saved position and attaches the
     * logger and mute state. It runs prepare only when flagged, attaches the current surface if
     * the player has none yet, and finally sets playWhenReady. Calling it again on a live player
     * just updates playWhenReady.
     */
    private void preparePlayer(boolean playWhenReady) {
        if (mRendererBuilder == null) return;

        if (mPlayer == null) {
            mPlayer = new DemoPlayer(mRendererBuilder);
            mPlayer.addListener(this);
            mPlayer.seekTo(mPlayerPosition);
            // A new player always needs prepare, whatever the flag held before.
            mPlayerNeedsPrepare = true;

            if (isLogEnabled()) {
                mEventLogger  = new EventLogger();
                mEventLogger.startSession();
                mPlayer.addListener(mEventLogger);
                mPlayer.addtInfoListener(mEventLogger);
                mPlayer.setInternalErrorListener(mEventLogger);
            }

            if (isMute) mPlayer.setMute(true);
        }

        if (mPlayerNeedsPrepare) {
            mPlayer.prepare();
            mPlayerNeedsPrepare = false;
        }

        Surface surface = getHolder().getSurface();
        // If the surface does not exist yet, surfaceCreated attaches it later.
        if (surface != null && mPlayer.getSurface() == null) {
            mPlayer.setSurface(surface);
        }

        mPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void releasePlayer() {
        if (mPlayer != null) {
            // Saved before release so the next preparePlayer resumes here; with no player the
            // position stays unchanged.
            mPlayerPosition = getCurrentPosition();
            mPlayer.removeListener(this);

            if (isLogEnabled()) {
                mPlayer.removeListener(mEventLogger);
                mPlayer.removeInfoListener(mEventLogger);
                mEventLogger.endSession();
                mEventLogger = null;
            }

            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void start() {
        // Also rebuilds a released player at its saved position, which is how playback starts
        // again after stopPlayback or an error.
        preparePlayer(true);
    }

    @Override
    public void pause() {
        if (mPlayer != null) mPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.stop();
            // Stopping rewinds to 0 and flags prepare again, so a later start() plays.
            mPlayer.seekTo(0);
            // Rewinds to 0 and flags prepare again, so a later start() plays.
            mPlayerNeedsPrepare = true;
        }
    }

    @Override
    public void mute(boolean isMute) {
        this.isMute = isMute;
        if (mPlayer != null) mPlayer.setMute(isMute);
    }

    @Override
    public void setPlaybackVolume(float volume) {
        // The range check runs even when no player exists; unlike mute, the volume is not
        // remembered for a later player.
        if (volume < 0 || volume > 1) throw new IllegalArgumentException("VideoView, invalidate volume : " + volume + " must be [0;1]");
        if (mPlayer != null) mPlayer.setVolume(volume);
    }

    @Override
    public long getDuration() {
        // -1 signals that there is no player; 0 is used for position and buffer values in the same
        // case.
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        if (mPlayer != null) mPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        // Reflects only the play-when-ready flag, so a buffering or paused-by-state player that
        // wants to play counts as playing.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return mPlayer == null ? 0 : mPlayer.getBufferedPercentage();
    }

    @Override
    public long getBufferedPosition() {
        return mPlayer != null ?  mPlayer.getBufferedPosition() : 0;
    }

    public int getPlaybackState() {
        // 0 when there is no player, which is not one of the ExoPlayer state constants.
        return mPlayer == null ? 0 : mPlayer.getPlaybackState();
    }

    @Override
    public boolean haveTracks(int rendererIndex) {
        return mPlayer != null && mPlayer.getTrackCount(rendererIndex) > 0;
    }

    public PlayerControl getPlayerControl() {
        return mPlayer == null ? null : mPlayer.getPlayerControl();
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (mPlayer != null) {
            // Both flags are read first because releasePlayer discards the player; the rebuilt
            // player restarts at the saved position with the same play and background state.
            boolean backgrounded = mPlayer.getBackgrounded();
            boolean playWhenReady = mPlayer.getPlayWhenReady();
            releasePlayer();
            preparePlayer(playWhenReady);
            mPlayer.setBackgrounded(backgrounded);
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Pausing makes sense only while media is loaded: READY or BUFFERING. IDLE, PREPARING and
        // ENDED clear the flag.
        if (playbackState == ExoPlayer.STATE_READY || playbackState == ExoPlayer.STATE_BUFFERING) mCanPause = true;
        else mCanPause = false;

        browseOnStateChanged(playWhenReady,  playbackState);
    }

    private void browseOnStateChanged(boolean playWhenReady, int playbackState){
        for (OnStateChangedListener l : listOnStateChangedListeners) l.onStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Below API 18 DRM is reported as unsupported; otherwise the message depends on
            // whether the scheme is unsupported or the reason is unknown.
            int stringId = Util.SDK_INT < 18 ? R.string.drm_error_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
            Toast.makeText(getContext(), stringId, Toast.LENGTH_LONG).show();
        }
        mPlayerNeedsPrepare = true;
        // The player is discarded but its position is kept, so start() or an activity resume
        // builds a fresh player from there; listeners are told after the release.
        releasePlayer();
        browsOnError(e);
    }

    private void browsOnError(Exception e){
        for(OnErrorListener l : listOnErrorListeners) l.onError(e);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Display ratio is width times pixel ratio over height, e.g. 1920, 1080, 1.0 gives about
        // 1.778; a zero height falls back to 1 to avoid dividing by zero.
        setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);

        browsOnVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    private void browsOnVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio){
        for(OnVideoSizeChangedListener l : listOnVideoSizeChangedListeners) l.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mPlayer != null) {
            mPlayer.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged --> width : " + width + " height : " + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mPlayer != null) {
            // Blocks until the player stops using the surface, so it is not rendered to after the
            // holder destroys it.
            mPlayer.blockingClearSurface();
        }
        // A prepare is flagged for when playback resumes on a new surface.
        mPlayerNeedsPrepare = true;
    }

    public void setAspectRatio(float widthHeightRatio) {
        // Layout is requested only on a real change, so repeated size reports do not trigger extra
        // layout passes.
        if (mVideoAspectRatio != widthHeightRatio) {
            mVideoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures normally first, then shrinks one side when the ratio differs by more than 1
        // percent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mVideoAspectRatio == 0) // Aspect ratio not set.
            return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        Log.d(TAG, "getMeasuredWidth : " + width + " getMeasuredHeight : " + height);

        float viewAspectRatio = (float)width / height;
        // Positive when the video is wider than the view and negative when it is taller; e.g. a
        // 16:9 video in a 1080x1080 view gives about 1.778 / 1.0 - 1 = 0.778.
        float aspectDeformation = mVideoAspectRatio / viewAspectRatio - 1;

        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION)
            return;

        // We must change the size of this view to match the specified aspect ratio
        if (aspectDeformation > 0) {
            // Wider video keeps the width and reduces the height: 1080 / 1.778 gives 607, so the
            // view becomes 1080x607.
            height = (int) (width / mVideoAspectRatio);
        } else {
            // Taller video keeps the height and narrows the width to height times the ratio.
            width = (int) (height * mVideoAspectRatio);
        }

        // Measures again with exact specs so the adjusted size becomes the final measured size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Forwards only resume, pause and destroy to the view, which compares the activity with its
     * own context; the other callbacks do nothing.
     */
    private class InternalLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            ExoVideoSurfaceView.this.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ExoVideoSurfaceView.this.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ExoVideoSurfaceView.this.onDestroy(activity);
        }
    }
}
