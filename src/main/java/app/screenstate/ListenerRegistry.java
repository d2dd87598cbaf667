/*
 * Singleton keeping two lists of tracked ads. All registered ads receive screen visibility, and
 * active ads receive volume. Going from no active ads to one resumes AdScreenController, and
 * removing the last active ad pauses it.
 */
package app.screenstate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import tracking.TrackedAd;

public class ListenerRegistry {
    private final ArrayList<TrackedAd> listeners;
    private final ArrayList<TrackedAd> activeListeners;
    private static ListenerRegistry instance = new ListenerRegistry();

    private ListenerRegistry() {
        this.listeners = new ArrayList<>();
        this.activeListeners = new ArrayList<>();
    }

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void addListener(TrackedAd listener) {
        this.listeners.add(listener);
    }

    public Collection<TrackedAd> getListeners() {
        return Collections.unmodifiableCollection(this.listeners);
    }

    public void addActiveListener(TrackedAd listener) {
        // Checked before adding, so resume runs only on the change from none to one; adding a
        // second active ad does nothing more. This method does not add the ad to the registered
        // list.
        boolean isActive = this.hasActiveListeners();

        this.activeListeners.add(listener);

        if (!isActive) {
            AdScreenController.getInstance().resume();
        }
    }

    public Collection<TrackedAd> getActiveListeners() {
        return Collections.unmodifiableCollection(this.activeListeners);
    }

    public void removeListener(TrackedAd listener) {
        boolean isActive = this.hasActiveListeners();

        this.listeners.remove(listener);
        // ArrayList.remove drops only the first match, so an ad added twice as active stays active
        // after one removal and no pause happens.
        this.activeListeners.remove(listener);

        if (isActive && !this.hasActiveListeners()) {
            AdScreenController.getInstance().pause();
        }
    }

    public boolean hasActiveListeners() {
        return this.activeListeners.size() > 0;
    }
}
