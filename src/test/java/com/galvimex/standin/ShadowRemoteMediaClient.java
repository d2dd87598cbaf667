/*
 * Models one cast player with three pieces of state: the loaded MediaInfo, a player state, and a
 * position clock (position plus the uptime since it was stamped). load, play, pause and seek all
 * end in change(), which freezes the clock, sets the new state and posts notifications to the main
 * thread. getMediaStatus builds a fresh MediaStatus from the same state on every call. Callbacks
 * and progress listeners are simply kept in lists and hear only these changes.
 */
package com.galvimex.standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the stand-in cast device's media player, behind the cast framework's
 * RemoteMediaClient (see ShadowCastContext): it keeps the media the app loads and plays it from the
 * position asked for (printing its URL and title), pauses, plays on and seeks when asked, and tells
 * the app's callbacks and progress listeners, on the main thread as the framework does.
 */
@Implements(RemoteMediaClient.class)
public class ShadowRemoteMediaClient {

    /**
     * Iterated over copies in change(), so a callback or listener may unregister itself while
     * being notified.
     */
    private final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();
    private final List<RemoteMediaClient.ProgressListener> progressListeners = new ArrayList<>();
    /**
     * Notifications wait in the main Looper's queue, so they arrive only after that Looper has
     * run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaInfo media;
    /**
     * Stays idle until the first load; every method that needs media is a no-op while media is
     * null.
     */
    private int state = MediaStatus.PLAYER_STATE_IDLE;
    /** The position (ms) at {@link #since} (uptime ms); it moves on while playing. */
    private long position;
    /**
     * Uptime at which position was last stamped; position() adds the time passed since then while
     * playing.
     */
    private long since;

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        // Media without metadata prints an empty title instead of failing.
        final MediaMetadata metadata = mediaInfo.getMetadata();
        System.out.println("(cast device " + ShadowCastContext.DEVICE_NAME + ": loaded " + mediaInfo.getContentId()
                + " \"" + (metadata == null ? "" : metadata.getString(MediaMetadata.KEY_TITLE)) + "\")");
        media = mediaInfo;
        // Set directly because change(…, true) skips recomputing the position, so the asked
        // position is kept; load(info, true, 5000) leaves position 5000, since = now, state
        // PLAYING.
        position = playPosition;
        change(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, true);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> play() {
        // With no media loaded, play and pause change nothing and notify no one.
        if (media != null) change(MediaStatus.PLAYER_STATE_PLAYING, false);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> pause() {
        if (media != null) change(MediaStatus.PLAYER_STATE_PAUSED, false);
        return null;
    }

    @Implementation
    protected PendingResult<RemoteMediaClient.MediaChannelResult> seek(long to) {
        if (media != null) {
            // Position and since are stamped before change, so its recompute adds no time:
            // seek(30000) while playing gives 30000 + now − now = 30000, and the state stays as it
            // was.
            position = to;
            since = SystemClock.uptimeMillis();
            change(state, false);
        }
        return null;
    }

    @Implementation
    protected MediaInfo getMediaInfo() {
        return media;
    }

    @Implementation
    protected MediaStatus getMediaStatus() {
        if (media == null) return null;
        // The stream position is computed at call time, so two calls while playing give growing
        // positions.
        return new MediaStatus.Builder().setMediaInfo(media).setPlayerState(state).setStreamPosition(position()).build();
    }

    @Implementation
    protected void registerCallback(RemoteMediaClient.Callback callback) {
        callbacks.add(callback);
    }

    @Implementation
    protected void unregisterCallback(RemoteMediaClient.Callback callback) {
        callbacks.remove(callback);
    }

    @Implementation
    protected boolean addProgressListener(RemoteMediaClient.ProgressListener listener, long periodMs) {
        // periodMs is ignored: listeners are called only from change(), never on a timer.
        progressListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeProgressListener(RemoteMediaClient.ProgressListener listener) {
        progressListeners.remove(listener);
    }

    private long position() {
        // While playing, position moves with uptime: position 10000 stamped at uptime 2000, read
        // at uptime 5000, gives 13000; in any other state the stamped value is returned.
        return state == MediaStatus.PLAYER_STATE_PLAYING ? position + SystemClock.uptimeMillis() - since : position;
    }

    /** The player's new state, told to the app: the status, and for new media its queue and metadata too. */
    private void change(int newState, boolean newMedia) {
        // Folds elapsed play time into position before the state switches, so pausing at 13000
        // keeps 13000; skipped for new media so the previous media's clock does not shift load's
        // position.
        if (!newMedia) position = position();
        since = SystemClock.uptimeMillis();
        state = newState;
        // The posted code reads position() and media when it runs, not when change was called, so
        // a later change before the Looper runs is reflected.
        main.post(() -> {
            for (RemoteMediaClient.Callback callback : new ArrayList<>(callbacks)) {
                if (newMedia) {
                    // For new media, each callback hears the queue and metadata updates before the
                    // status update.
                    callback.onQueueStatusUpdated();
                    callback.onMetadataUpdated();
                }
                callback.onStatusUpdated();
            }
            for (RemoteMediaClient.ProgressListener listener : new ArrayList<>(progressListeners)) {
                // media is non-null here, since change is only reached after load set it.
                listener.onProgressUpdated(position(), media.getStreamDuration());
            }
        });
    }
}
