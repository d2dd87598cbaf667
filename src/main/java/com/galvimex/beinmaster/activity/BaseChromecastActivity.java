/*
 * Connects Google Cast session and remote-media events to the player views registered with the
 * activity. On resume it picks up any current cast session, attaches a status callback and a
 * progress listener to its media client, and registers session and cast-state listeners; onStop
 * detaches them. Session connect and disconnect events update mCastSession and mRemoteMediaClient
 * and then fan out to views held by weak references. Remote player states are mapped to playing,
 * buffering, paused or finished notifications, and subclasses can react through the protected
 * hooks.
 */
package com.galvimex.beinmaster.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;

import com.batch.android.Batch;
import com.batch.android.BatchEventData;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.galvimex.beinmaster.R;
import com.galvimex.beinmaster.chromecast.CastSessionManagerListener;
import com.galvimex.beinmaster.helpers.AppHelper;
import com.galvimex.beinmaster.helpers.ChromeCastPlayerView;
import com.galvimex.beinmaster.util.ChromeCastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseChromecastActivity extends BaseActivity {

    public static final String TAG = "zzzChromecast";
    /**
     * Null while no cast session is known; set by the session listener and by onResume.
     */
    @Nullable
    protected CastSession mCastSession;
    /**
     * Non-null only between setRemoteMediaClient with a client and setRemoteMediaClient with null.
     */
    @Nullable
    protected RemoteMediaClient mRemoteMediaClient;
    private CastContext mCastContext;
    private SessionManager mCastSessionManager;
    /**
     * Built in onCreate and handed to the menu's route action provider, so onCreateOptionsMenu
     * relies on onCreate having run.
     */
    private MediaRouteSelector mSelector;
    private IntroductoryOverlay mIntroductoryOverlay;
    /**
     * Weak references let registered views be garbage collected without being removed; cleared
     * entries are skipped during dispatch and pruned in onDestroy.
     */
    private List<WeakReference<ChromeCastPlayerView>> mPlayerViews = new ArrayList<>();

    /**
     * The long millisecond values are narrowed to int, which keeps them unchanged up to
     * Integer.MAX_VALUE (about 24.8 days); for example 90000 stays 90000.
     */
    private RemoteMediaClient.ProgressListener progressListener = (progressMs, durationMs) -> {
        provideOnRemoteProgressChanged((int) progressMs, (int) durationMs);
    };

    private CastSessionManagerListener mCastSessionManagerListener = new CastSessionManagerListener() {

        @Override
        public void onApplicationConnected(CastSession castSession) {
            // The analytics event is sent only in content builds; session handling below runs in
            // every build.
            if (AppHelper.isContentBuild()) {
                BatchEventData batchEventData = new BatchEventData();
                batchEventData.addTag("chromecast connected");
                Batch.User.trackEvent("used_cast", null, batchEventData);
            }

            // The session and client are stored before the subclass hook runs, so an override can
            // already use mRemoteMediaClient.
            mCastSession = castSession;
            setRemoteMediaClient(castSession.getRemoteMediaClient());
            BaseChromecastActivity.this.onApplicationConnected(castSession);
        }

        @Override
        public void onApplicationDisconnected() {
            // The hook runs first, while the session and client fields still hold the old values,
            // and only then are both cleared.
            BaseChromecastActivity.this.onApplicationDisconnected();
            setRemoteMediaClient(null);
            mCastSession = null;
        }
    };

    /**
     * Each provide method walks the registered views in insertion order and calls one callback on
     * every view still reachable, silently skipping references the collector has cleared.
     */
    private void provideOnApplicationConnected() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onApplicationConnected();
            }
        }
    }

    private void provideOnApplicationDisconnected() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onApplicationDisconnected();
            }
        }
    }

    private void provideOnDisconnected() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onDisconnected();
            }
        }
    }

    private void provideOnRemoteProgressChanged(int progress, int duration) {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onRemoteProgressChanged(progress, duration);
            }
        }
    }

    private void provideOnVideoBuffering() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onVideoBuffering();
            }
        }
    }

    private void provideOnVideoFinished() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onVideoFinished();
            }
        }
    }

    private void provideOnVideoPaused() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onVideoPaused();
            }
        }
    }

    private void provideOnVideoPlaying() {
        for (final WeakReference<ChromeCastPlayerView> weakReference : mPlayerViews) {
            final ChromeCastPlayerView view = weakReference.get();
            if (view != null) {
                view.onVideoPlaying();
            }
        }
    }

    /**
     * Drops only the cleared references; views that are still alive stay registered.
     */
    private void releaseChromeCastPlayerViewReferences() {
        final ListIterator<WeakReference<ChromeCastPlayerView>> iterator = mPlayerViews.listIterator();
        while (iterator.hasNext()) {
            final WeakReference<ChromeCastPlayerView> weakReference = iterator.next();
            if (weakReference.get() == null)
                iterator.remove();
        }
    }

    /**
     * A non-null client registers the status callback and a progress listener with a 1 ms period.
     * A null argument removes only the progress listener, so the status callback has to be
     * unregistered separately, as onStop does.
     */
    private void setRemoteMediaClient(RemoteMediaClient remoteMediaClient) {
        if (remoteMediaClient != null) {
            mRemoteMediaClient = remoteMediaClient;
            mRemoteMediaClient.registerCallback(mRemoteMediaClientListener);
            mRemoteMediaClient.addProgressListener(progressListener, 1);
        } else {
            // When no client is held, passing null does nothing.
            if (mRemoteMediaClient != null) {
                mRemoteMediaClient.removeProgressListener(progressListener);
                mRemoteMediaClient = null;
            }
        }
    }

    /**
     * Removes the held overlay when there is one; with none held it does nothing.
     */
    private void showIntroductoryOverlay() {
        if (mIntroductoryOverlay != null) {
            mIntroductoryOverlay.remove();
        }
    }

    private CastMediaClientListener mRemoteMediaClientListener = new CastMediaClientListener();

    /**
     * Any cast state other than NO_DEVICES_AVAILABLE, such as connecting or connected, triggers
     * the overlay handling.
     */
    private CastStateListener mCastStateListener = castState -> {
        if (castState != CastState.NO_DEVICES_AVAILABLE) {
            showIntroductoryOverlay();
        }
    };

    /**
     * Duplicates are not checked, so a view added twice receives every event twice.
     */
    public void addChromeCastPlayerView(ChromeCastPlayerView chromeCastPlayerView) {
        mPlayerViews.add(new WeakReference<>(chromeCastPlayerView));
    }

    /**
     * Called when the cast session's application becomes connected.
     */
    protected void onApplicationConnected(CastSession castSession) {
        provideOnApplicationConnected();
    }

    /**
     * Called when the cast session's application becomes disconnected.
     */
    protected void onApplicationDisconnected() {
        provideOnApplicationDisconnected();
    }

    /**
     * Receives true while a cast device is connected or connecting, from the queue status
     * callback.
     */
    protected void visibleCastControls(boolean visible) {
        // no-op by default
    }

    /**
     * Subclasses return false to leave the cast button out of the options menu.
     */
    protected boolean isVisibleIcon() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The cast context gets the first chance at volume keys; only keys it leaves unhandled go
        // through normal dispatch.
        boolean handled = this.mCastContext.onDispatchVolumeKeyEventBeforeJellyBean(event);
        return handled || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSharedInstance throws when Google Play services cannot provide the cast framework;
        // the user is then sent to its store listing.
        try {
            mCastContext = CastContext.getSharedInstance(this);
            mCastSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        } catch (Exception e) {
            Toast.makeText(this, "You need to Re-install Google Play services for correct application work. You're redirecting to Play Store now.", Toast.LENGTH_LONG).show();

            try {
                // The market scheme is tried first; if no app handles it, the web listing is
                // opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.gms")));

            }

            // finish() does not end this method, so the route selector below is still built.
            finish();
        }

        // Routes are offered if they support either live audio or remote playback.
        mSelector = new MediaRouteSelector.Builder()
                .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
                .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
                .build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        if (isVisibleIcon()) {
            getMenuInflater().inflate(R.menu.chromecast_menu, menu);
            MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
            // The menu item must declare a MediaRouteActionProvider, or this cast fails at
            // runtime.
            MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
            mediaRouteActionProvider.setRouteSelector(mSelector);

            showIntroductoryOverlay();
        }

        // Returning true shows the menu even when the cast icon is left out.
        return true;
    }

    @Override
    public void onDestroy() {
        releaseChromeCastPlayerViewReferences();
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming picks up a session that was started elsewhere, for example in another activity,
        // before the listeners are attached.
        this.mCastSession = this.mCastContext.getSessionManager().getCurrentCastSession();
        if (this.mCastSession != null) {
            setRemoteMediaClient(mCastSession.getRemoteMediaClient());
        }
        this.mCastSessionManager.addSessionManagerListener(this.mCastSessionManagerListener, CastSession.class);
        this.mCastContext.addCastStateListener(mCastStateListener);
    }

    @Override
    protected void onStop() {
        // These null checks cover an onCreate that failed to obtain the cast context.
        if (this.mCastSessionManager != null) {
            this.mCastSessionManager.removeSessionManagerListener(this.mCastSessionManagerListener, CastSession.class);
        }

        if (mRemoteMediaClient != null) {
            // The callback is removed here because setRemoteMediaClient(null) removes only the
            // progress listener.
            mRemoteMediaClient.unregisterCallback(mRemoteMediaClientListener);
            setRemoteMediaClient(null);
        }

        if (this.mCastContext != null) {
            this.mCastContext.removeCastStateListener(this.mCastStateListener);
        }
        super.onStop();
    }

    public void removeChromeCastPlayerView(ChromeCastPlayerView chromeCastPlayerView) {
        final ListIterator<WeakReference<ChromeCastPlayerView>> iterator = mPlayerViews.listIterator();
        while (iterator.hasNext()) {
            WeakReference<ChromeCastPlayerView> ref = iterator.next();
            // Matching uses equals, and only the first match is removed; cleared references are
            // passed over and left in the list.
            if (ref.get() != null && ref.get().equals(chromeCastPlayerView)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Translates remote media-client callbacks into the activity's notifications; the callbacks
     * with empty bodies are ignored.
     */
    private class CastMediaClientListener extends RemoteMediaClient.Callback {

        @Override
        public void onMetadataUpdated() {

        }

        @Override
        public void onAdBreakStatusUpdated() {

        }

        @Override
        public void onQueueStatusUpdated() {
            // Uses the cast context's connection state rather than the queue contents to decide
            // whether controls are shown.
            visibleCastControls(ChromeCastUtils.isChromeCastConnectedOrConnecting(getCastContext(BaseChromecastActivity.this)));
        }

        @Override
        public void onPreloadStatusUpdated() {

        }

        @Override
        public void onSendingRemoteMediaRequest() {

        }

        @Override
        public void onStatusUpdated() {
            // Reads the current media status; nothing is dispatched until a client and its status
            // both exist.
            if (mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
                int status = mRemoteMediaClient.getMediaStatus().getPlayerState();
                int reason = mRemoteMediaClient.getMediaStatus().getIdleReason();

                switch (status) {
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        notifyVideoPlaying(BaseChromecastActivity.this);
                        break;
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        notifyVideoBuffering(BaseChromecastActivity.this);
                        break;
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        notifyVideoPaused(BaseChromecastActivity.this);
                        break;
                    case MediaStatus.PLAYER_STATE_IDLE:
                        // An idle player notifies only when playback finished; other idle reasons
                        // such as cancellation or an error send nothing.
                        switch (reason) {
                            case MediaStatus.IDLE_REASON_FINISHED:
                                notifyVideoFinished(BaseChromecastActivity.this);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Package-level static entry points that forward to private members of the given activity.
     */
    static CastContext getCastContext(BaseChromecastActivity activity) {
        return activity.mCastContext;
    }

    static void notifyVideoBuffering(BaseChromecastActivity activity) {
        activity.provideOnVideoBuffering();
    }

    static void notifyVideoFinished(BaseChromecastActivity activity) {
        activity.provideOnVideoFinished();
    }

    static void notifyVideoPaused(BaseChromecastActivity activity) {
        activity.provideOnVideoPaused();
    }

    static void notifyVideoPlaying(BaseChromecastActivity activity) {
        activity.provideOnVideoPlaying();
    }

    /**
     * Forwards to setRemoteMediaClient, so the same registration and clearing rules apply.
     */
    static void setRemoteMediaClientOf(BaseChromecastActivity activity, RemoteMediaClient remoteMediaClient) {
        activity.setRemoteMediaClient(remoteMediaClient);
    }
}
