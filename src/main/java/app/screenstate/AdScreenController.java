/*
 * Singleton that links device volume and screen state to tracked ads. A volume observer created in
 * start reports changes through setVolume, which copies the value into each active ad's state.
 * ListenerRegistry calls resume when the first ad becomes active and pause when the last one is
 * removed. start must run before either of those, because both use the observer it creates.
 */
package app.screenstate;

import android.content.Context;
import android.os.Handler;

import java.util.Collection;

import tracking.TrackedAd;

import visibility.VisibilityWatcher;

import volume.ObserverConfig;
import volume.ObserverConfigProvider;
import volume.VolumeListener;
import volume.VolumeObserver;
import volume.VolumeObserverFactory;

/**
 * Forwards volume changes to the active ads and starts or stops the visibility watcher
 * as the screen turns on or off.
 */
public class AdScreenController implements VolumeListener, ScreenStateMonitor.ScreenStateListener {
    private float volume = 0.0F;
    private ListenerRegistry registry;
    private static AdScreenController instance;
    private final VolumeObserverFactory factory;
    private final ObserverConfigProvider configProvider;
    /**
     * Assigned only in start, so calling resume or pause before start throws NullPointerException.
     */
    private VolumeObserver lifecycleHandle;

    public AdScreenController(VolumeObserverFactory factory, ObserverConfigProvider configProvider) {
        this.factory = factory;
        this.configProvider = configProvider;
    }

    public static AdScreenController getInstance() {
        if (instance == null) {
            ObserverConfigProvider configProvider = new ObserverConfigProvider();
            VolumeObserverFactory factory = new VolumeObserverFactory();

            instance = new AdScreenController(factory, configProvider);
        }

        return instance;
    }

    private ListenerRegistry getRegistry() {
        if (this.registry == null) {
            this.registry = ListenerRegistry.getInstance();
        }

        return this.registry;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;

        // Only active ads get the new volume; registered but inactive ones keep their old value.
        Collection<TrackedAd> listeners = this.getRegistry().getActiveListeners();

        for (TrackedAd listener : listeners) {
            listener.getState().setVolume(volume);
        }
    }

    public float getVolume() {
        return this.volume;
    }

    @Override
    public void onScreenStateChanged(boolean visible) {
        if (visible) {
            VisibilityWatcher.getInstance().start();
        }
        else {
            VisibilityWatcher.getInstance().pause();
        }
    }

    public void start(Context context) {
        ObserverConfig config = this.configProvider.getConfig();
        // The no-argument Handler binds to the calling thread's Looper, so start must be called on
        // a thread that has one.
        this.lifecycleHandle = factory.create(new Handler(), context, config, this);
    }

    public void resume() {
        // The listener is set before the monitor starts, so every screen change from then on
        // reaches onScreenStateChanged.
        ScreenStateMonitor.getInstance().setListener(this);
        ScreenStateMonitor.getInstance().start();

        // No broadcast reports the state the screen is already in, so the watcher is started here
        // when the screen is on.
        if (ScreenStateMonitor.getInstance().isScreenOn()) {
            VisibilityWatcher.getInstance().start();
        }

        lifecycleHandle.start();
    }

    public void pause() {
        VisibilityWatcher.getInstance().stop();
        ScreenStateMonitor.getInstance().stop();
        lifecycleHandle.stop();
    }
}
