/*
 * Wraps an ExoPlayer SimpleExoPlayer in a FrameLayout that draws video into a SurfaceView or
 * TextureView inside an aspect-ratio layout, and exposes play, pause, seek, volume and track
 * control through VideoView. A caller passes a VideoSource to setSource, which builds the data
 * source factory and calls initializePlayer. That method lazily creates the player, wires this
 * view as its listener and prepares a media source chosen by the URI's content type. The player is
 * torn down and rebuilt around activity lifecycle events caught by application-wide callbacks, and
 * on errors and audio capability changes; resumeWindow, resumePosition, shouldAutoPlay and
 * playerNeedsSource carry playback state across each rebuild. Player events are forwarded to the
 * registered listener lists.
 */
package com.melsaza.androidplayerview.exo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.melsaza.androidplayerview.exo.helper.TrackSelectionHelper;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.List;

import media.VideoSource;
import com.google.android.exoplayer2.util.EventLogger;
import res.IntRes;
import res.StringIds;
import res.StyleableAttrs;
import res.ViewIds;

/**
 * The view itself is registered with each new player as event listener and video listener in
 * initializePlayer, so the callback methods below run for whichever player instance is current.
 */
@SuppressWarnings ("unused")
public class ExoVideoUniversalView extends FrameLayout
        implements
        VideoView,
        ExoPlayer.EventListener,
        VideoListener,
        AudioCapabilitiesReceiver.Listener {
    public static final String TAG = "ExoVideoUniversalView";

    // Child of the inflated layout whose aspect ratio is updated on each video size change; the
    // surface sits at its index 0.
    private AspectRatioFrameLayout layout;
    // Either a TextureView or a SurfaceView, chosen once in initLayout from the useTextureView
    // attribute and bound to every new player.
    private View surfaceView;

    private Handler mainHandler;
    private EventLogger eventLogger;
    // Null before the first initializePlayer and after each release; the public methods that call
    // into it check for null first.
    private SimpleExoPlayer player;
    private MappingTrackSelector trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    private DataSource.Factory mediaDataSourceFactory;
    // Value passed to setPlayWhenReady on each initializePlayer; releaseSimplePlayer copies the
    // player's current play-when-ready flag here, so a rebuilt player comes back in the same
    // playing or paused state.
    private boolean shouldAutoPlay;
    // True when the current player has no prepared media for videoSource; set by setSource, a
    // freshly created player, stopPlayback and errors, and cleared only right after prepare.
    private boolean playerNeedsSource;

    // Window index and millisecond position to seek to when the next player is prepared;
    // INDEX_UNSET means start at the default position, and TIME_UNSET with a set window means the
    // default position of that window.
    private int resumeWindow = C.INDEX_UNSET;
    private long resumePosition = C.TIME_UNSET;
    private Timeline.Window window;

    private LifeCycleListener mInternalLifeCycleListener;

    private List<ScreenTouchListener> listListeners;
    private List<StateChangedListener> listOnStateChangedListeners;
    private List<ErrorListener> listOnErrorListeners;
    private List<VideoSizeListener> listOnVideoSizeChangedListeners;

    // Current media, kept across player rebuilds; while it is null, initializePlayer creates the
    // player but prepares nothing.
    private VideoSource videoSource;
    // Checked when a player is created and by setPlaybackVolume, so muting survives a rebuild and
    // volume changes are ignored while muted.
    private boolean isMute;
    // Cached from the last playback state change: true only in READY or BUFFERING.
    private boolean canPause;

    // Shared by all instances and attached as transfer listener to the data sources built with
    // useBandwidthMeter true.
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        // Installed as the process-wide default CookieHandler by the first view initialised,
        // accepting cookies only from the server that set them, so HTTP requests made through
        // java.net share this one cookie store.
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    // Every constructor builds the layout, but in a layout editor preview it skips
    // initExoVideoView, so no handler, cookie handler or lifecycle callback is set up there.
    public ExoVideoUniversalView(Context context) {
        super(context);
        initLayout(context, null);
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }

    public ExoVideoUniversalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }

    public ExoVideoUniversalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
        if (!isInEditMode()) {
            initExoVideoView();
        }
    }

    public boolean isLogEnabled() {
        return false;
    }

    // Reads useTextureView (default false) and resizeMode (default fit) from XML attributes,
    // recycling the TypedArray even if a read throws, then inflates the layout into this view and
    // adds the chosen surface at index 0, beneath any other children of the aspect-ratio layout.
    private void initLayout(Context context, AttributeSet attrs) {
        boolean useTextureView = false;
        int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.videoView,
                    0,
                    0);
            try {
                useTextureView = typedArray.getBoolean(StyleableAttrs.useTextureView, false);
                resizeMode = typedArray.getInt(StyleableAttrs.resizeMode, AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } finally {
                typedArray.recycle();
            }
        }

        LayoutInflater.from(context).inflate(IntRes.videoViewLayout, this);
        layout = (AspectRatioFrameLayout) findViewById(ViewIds.aspectRatioLayout);
        layout.setResizeMode(resizeMode);
        View surface;
        if (useTextureView) {
            surface = new TextureView(context);
        } else {
            surface = new SurfaceView(context);
        }
        surface.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.surfaceView = surface;
        this.layout.addView(surface, 0);
    }

    // Must run before any listener is added or lifecycle event arrives, since it creates the
    // listener lists. The callbacks are registered on the Application, so they fire for every
    // activity and the lifecycle methods filter them through isCorrectActivity; if the context is
    // not an Activity, nothing is registered and those methods run only when the owner calls them.
    @SuppressWarnings ("WeakerAccess")
    public void initExoVideoView() {
        Log.d(TAG, "initExoVideoView");
        shouldAutoPlay = false;
        mainHandler = new Handler();
        window = new Timeline.Window();
        CookieHandler currentHandler = CookieHandler.getDefault();
        // Replaces whatever default handler the process had, and only when a different one is
        // installed.
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        mInternalLifeCycleListener = new LifeCycleListener();
        if (this.getContext() instanceof Activity) {
            ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(mInternalLifeCycleListener);
        }
        listListeners = new ArrayList<>();
        listOnStateChangedListeners = new ArrayList<>();
        listOnErrorListeners = new ArrayList<>();
        listOnVideoSizeChangedListeners = new ArrayList<>();
    }

    // Above API 23 the player lives from start to stop, so it survives a paused but visible
    // activity; at 23 and below it lives from resume to pause instead.
    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
        if (Util.SDK_INT > 23 && isCorrectActivity(activity)) {
            initializePlayer();
        }
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
        // The player == null branch also recreates a player above API 23 when none exists at
        // resume, such as after onPlayerError released it.
        if (isCorrectActivity(activity) && (Util.SDK_INT <= 23 || player == null)) {
            initializePlayer();
        }
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
        if (Util.SDK_INT <= 23) {
            if (isCorrectActivity(activity)) {
                releasePlayer();
            }
        }
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
        if (Util.SDK_INT > 23 && isCorrectActivity(activity)) {
            releasePlayer();
        }
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "onCreated");
    }

    // Unregisters the callbacks only for this view's own activity; the cast relies on the context
    // being that activity, which isCorrectActivity has just confirmed.
    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
        if (isCorrectActivity(activity)) {
            ((Activity) this.getContext()).getApplication().unregisterActivityLifecycleCallbacks(mInternalLifeCycleListener);
            mInternalLifeCycleListener = null;
        }
    }

    // Compares by identity with the view's context, since the callbacks receive events from every
    // activity in the application.
    private boolean isCorrectActivity(Activity activity) {
        Log.d(TAG, "isCorrectActivity - " + (getContext() == activity));
        return getContext() == activity;
    }

    // Forwards each application-wide activity callback to the view's method for the same stage;
    // saving instance state is ignored.
    private class LifeCycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ExoVideoUniversalView.this.onCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ExoVideoUniversalView.this.onStart(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ExoVideoUniversalView.this.onResume(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ExoVideoUniversalView.this.onPause(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ExoVideoUniversalView.this.onStop(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ExoVideoUniversalView.this.onDestroy(activity);
        }
    }

    // Notifies touch listeners only while a player exists and is neither idle nor ended, and
    // always returns the superclass result, so listeners never consume the event.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isInPlaybackState() && listListeners.size() > 0) {
            for (ScreenTouchListener listListener : listListeners) {
                listListener.onScreenTouched();
            }
        }
        return super.onTouchEvent(event);
    }

    // Null listeners are dropped; duplicates are kept and notified once per registration, as in
    // the other add methods.
    @Override
    public void addVideoViewListener(ScreenTouchListener listener) {
        if (listener != null) {
            listListeners.add(listener);
        }
    }

    @Override
    public void addOnStateChangedListener(StateChangedListener listener) {
        if (listener != null) {
            listOnStateChangedListeners.add(listener);
        }
    }

    @Override
    public void addOnErrorListener(ErrorListener listener) {
        if (listener != null) {
            listOnErrorListeners.add(listener);
        }
    }

    @Override
    public void addOnVideoSizeChangedListener(VideoSizeListener listener) {
        if (listener != null) {
            listOnVideoSizeChangedListeners.add(listener);
        }
    }

    public MappingTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }

    // Stops and rewinds the current player but keeps it, and playerNeedsSource makes the next
    // initializePlayer prepare the source again. Without a player only shouldAutoPlay is cleared;
    // the saved resume position is left as it was.
    @Override
    public void stopPlayback() {
        shouldAutoPlay = false;
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
            playerNeedsSource = true;
        }
    }

    // Sets autoplay and reuses initializePlayer, which creates and prepares a player if needed and
    // otherwise only sets play-when-ready.
    @Override
    public void start() {
        initializePlayer(true);
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }

    }

    // The data source factory reads videoSource for its user agent, so it is rebuilt here before
    // initializePlayer prepares the new source on the existing or a new player.
    @Override
    public void setSource(VideoSource source, boolean autoPlay) {
        this.videoSource = source;
        mediaDataSourceFactory = buildDataSourceFactory(true);
        playerNeedsSource = true;
        initializePlayer(autoPlay);
    }

    // Entry point used by the lifecycle, error and audio capability paths; releaseSimplePlayer
    // keeps play state and position for the next player.
    @Override
    public void releasePlayer() {
        releaseSimplePlayer();
    }

    @Override
    public int getBufferPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    // Reports the play-when-ready flag, so it is also true while buffering or before the source is
    // prepared.
    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    // Position is in milliseconds within the current window; ignored without a player.
    @Override
    public void seekTo(int i) {
        if (player != null) {
            player.seekTo(i);
        }
    }

    // The range check comes first, so 1.5 throws even while muted. An in-range value is ignored
    // while muted and is never stored, so unmuting restores 1.0 rather than it.
    @Override
    public void setPlaybackVolume(float volume) {
        if (volume > 1 || volume < 0) {
            throw new IllegalArgumentException("VideoView, invalidate volume : " + volume + " must be [0;1]");
        }
        if (isMute) {
            return;
        }
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public boolean canPause() {
        return canPause;
    }

    // Tests the player's renderers, not the loaded media: true when any renderer handles the given
    // C.TRACK_TYPE_* value, false with no player.
    @Override
    public boolean haveTracks(int trackType) {
        if (player == null) {
            return false;
        }
        for (int i = 0; i < player.getRendererCount(); i++) {
            if (trackType == player.getRendererType(i)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public TrackSelectionHelper getTrackSelectionHelper() {
        return trackSelectionHelper;
    }

    // Muting sets volume 0 and unmuting sets 1; with no player, the flag takes effect when the
    // next player is created.
    @Override
    public void mute(boolean isMute) {
        this.isMute = isMute;
        if (player != null) {
            player.setVolume(isMute ? 0f : 1f);
        }
    }

    @Override
    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    // Runs after a track selection. If the selector reports video tracks that no renderer
    // supports, the helper forces an override to the format it picks by resolution; unsupported
    // audio only shows a toast. A null mapped info skips both checks.
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                getTrackSelectionHelper().changeVideoOverride(getTrackSelectionHelper().getBestFormatByResolution());
            }
            if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                showToast(StringIds.errorUnsupportedAudio);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    // Rebuilds the player: releaseSimplePlayer saves position and play state, and the new player
    // sets playerNeedsSource, so the source is prepared again from that point.
    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        Log.d(TAG, "onAudioCapabilitiesChanged");
        if (player != null) {
            releasePlayer();
            initializePlayer();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "onPlayerStateChanged playWhenReady = " + playWhenReady + " playbackState = " + playbackState);
        // canPause is updated before listeners are told, so a listener can read it for the new
        // state.
        if (playbackState == ExoPlayer.STATE_READY || playbackState == ExoPlayer.STATE_BUFFERING) {
            canPause = true;
        } else {
            canPause = false;
        }
        browseOnStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    // Builds a message only for decoder initialisation failures: no codec info means no decoder
    // was found, split into a query failure, a missing secure decoder or a missing decoder for the
    // MIME type; otherwise the named decoder failed to start. Other errors show no toast but still
    // reach error listeners.
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String errorString = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                if (decoderInitializationException.codecInfo == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        errorString = getContext().getString(StringIds.errorQueryingDecoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        errorString = getContext().getString(StringIds.errorNoSecureDecoder, decoderInitializationException.mimeType);
                    } else {
                        errorString = getContext().getString(StringIds.errorNoDecoder, decoderInitializationException.mimeType);
                    }
                } else {
                    errorString = getContext().getString(StringIds.errorInstantiatingDecoder, decoderInitializationException.codecInfo.name);
                }
            }
        }
        if (errorString != null) {
            showToast(errorString);
        }
        // Any error forces the next initializePlayer to prepare the source again. Falling behind
        // the live window discards the saved position, so the retry starts at the default
        // position; other errors save it first, so playback resumes where it failed.
        playerNeedsSource = true;
        if (isBehindLiveWindow(e)) {
            releasePlayer();
            clearResumePosition();
        } else {
            updateResumePosition();
            releasePlayer();
        }
        browsOnError(e);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "onPlaybackParametersChanged = " + playbackParameters);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Aspect ratio is display width over height: 1440x1080 with pixel ratio 4/3 gives 1920 /
        // 1080, about 1.78; a zero height falls back to 1 to avoid dividing by zero.
        layout.setAspectRatio(height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
        browsOnVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @SuppressWarnings ("SameParameterValue")
    private void showToast(int messageId) {
        showToast(getContext().getString(messageId));
    }

    // Each fan-out runs on the calling thread and notifies listeners in registration order.
    private void browsOnVideoSizeChanged(
            int width,
            int height,
            int rotationDegrees,
            float pixelWidthHeightRatio) {
        for (VideoSizeListener listener : listOnVideoSizeChangedListeners) {
            listener.onVideoSizeChanged(
                    width,
                    height,
                    rotationDegrees,
                    pixelWidthHeightRatio);
        }
    }

    private void browseOnStateChanged(boolean playWhenReady, int playbackState) {
        for (StateChangedListener listener : listOnStateChangedListeners) {
            listener.onStateChanged(playWhenReady, playbackState);
        }
    }

    private void browsOnError(Exception e) {
        for (ErrorListener listener : listOnErrorListeners) {
            listener.onError(e);
        }
    }

    // True in the buffering and ready states, the only other ExoPlayer states besides idle and
    // ended.
    private boolean isInPlaybackState() {
        return player != null
                && player.getPlaybackState() != ExoPlayer.STATE_IDLE
                && player.getPlaybackState() != ExoPlayer.STATE_ENDED;
    }

    // Reads videoSource's user agent, so a source must be set; the two 8000 values are the connect
    // and read timeouts in milliseconds, and true allows redirects between http and https.
    HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(videoSource.getUserAgent(), bandwidthMeter, 8000, 8000, true);
    }

    // DefaultDataSourceFactory serves local and other non-network URIs itself and hands http(s) to
    // the factory above; the same meter is the transfer listener for both.
    DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(getContext(), bandwidthMeter,
                buildHttpDataSourceFactory(bandwidthMeter));
    }

    @SuppressWarnings ("SameParameterValue")
    private void showToast(String message) {
        Toast.makeText(this.getContext().getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    // false passes a null meter, used for DASH and SmoothStreaming manifest loading, so manifest
    // transfers are not reported to the shared meter.
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private void initializePlayer(boolean autoPlay) {
        shouldAutoPlay = autoPlay;
        initializePlayer();
    }

    // Creates a player only when none exists, with a default track selector using adaptive
    // selection, muted if needed, and wired to this view, the event logger and the surface. It
    // applies shouldAutoPlay on every call, and prepares videoSource only when playerNeedsSource
    // is set and a source exists.
    private void initializePlayer() {
        Log.d(TAG, "initializePlayer player shouldAutoPlay = " + shouldAutoPlay + " source = " + videoSource);

        if (player == null) {
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
            if (isMute) {
                player.setVolume(0);
            }
            trackSelectionHelper = new TrackSelectionHelper(trackSelector, player, videoTrackSelectionFactory);
            eventLogger = new EventLogger(trackSelector);
            player.addListener(this);
            player.addAnalyticsListener(eventLogger);
            player.addVideoListener(this);
            View surface = this.surfaceView;
            if (surface instanceof TextureView) {
                player.setVideoTextureView((TextureView) surface);
            } else if (surface instanceof SurfaceView) {
                player.setVideoSurfaceView((SurfaceView) surface);
            }
            playerNeedsSource = true;
        }

        player.setPlayWhenReady(shouldAutoPlay);
        if (playerNeedsSource && videoSource != null) {
            // With a saved window it seeks before prepare and passes resetPosition false so the
            // seek is kept; e.g. after a release at window 0, 42000 ms, prepare resumes at 42 s.
            // Without one, prepare starts at the default position.
            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            player.prepare(buildMediaSource(videoSource.getUri(), ""), !haveResumePosition, false);
            playerNeedsSource = false;
        }
    }

    // An empty URI string yields null; the caller passes an empty override, so the type comes from
    // the URI alone.
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        if (TextUtils.isEmpty(uri.toString())) {
            return null;
        }
        // The type is inferred from the whole path (a smooth-streaming ".ism/Manifest" included) unless
        // an extension override is given. Anything unrecognised becomes TYPE_OTHER.
        int type = Util.inferContentType(uri, overrideExtension);
        // DASH and SmoothStreaming load manifests through an unmetered factory and chunks through
        // mediaDataSourceFactory; HLS and progressive media use mediaDataSourceFactory for
        // everything.
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                        buildDataSourceFactory(false)).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory, new DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(uri));
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    // Walks the whole cause chain of a source error, since the BehindLiveWindowException may be
    // wrapped.
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    // Saves play-when-ready into shouldAutoPlay and the current position before releasing, then
    // drops the player, selector, helper and logger so the next initializePlayer builds fresh
    // ones. Calling it again without a player does nothing.
    private void releaseSimplePlayer() {
        if (player != null) {
            Log.d(TAG, "releaseSimplePlayer player when ready = " + player.getPlayWhenReady());
            shouldAutoPlay = player.getPlayWhenReady();
            updateResumePosition();
            player.release();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            eventLogger = null;
        }
    }

    // Requires a non-null player. A window that cannot be seeked stores TIME_UNSET, which seekTo
    // treats as that window's default position; negative positions are clamped to 0.
    private void updateResumePosition() {
        resumeWindow = player.getCurrentWindowIndex();
        resumePosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition())
                : C.TIME_UNSET;
    }

    private void clearResumePosition() {
        resumeWindow = C.INDEX_UNSET;
        resumePosition = C.TIME_UNSET;
    }

    // Takes an AspectRatioFrameLayout.RESIZE_MODE_* value and overrides the one read from XML in
    // initLayout.
    public void setResizeMode(int resizeMode) {
        layout.setResizeMode(resizeMode);
    }

}
