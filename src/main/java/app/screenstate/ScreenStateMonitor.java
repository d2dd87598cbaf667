/*
 * Singleton that tracks from system broadcasts whether the screen is on, and pushes each change to
 * every registered tracked ad and to one optional listener. setContext must be called before
 * start, because start registers the receiver on that context. start also pushes the current state
 * at once. stop unregisters the receiver, clears the listener and resets the state to on.
 */
package app.screenstate;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import java.util.Collection;

import tracking.TrackedAd;

public class ScreenStateMonitor {
    private BroadcastReceiver screenReceiver;
    private Context context;
    /**
     * Starts false, so the screen counts as on until a screen-off broadcast arrives.
     */
    private boolean screenOff;
    private ScreenStateListener listener;
    private boolean started;
    @SuppressLint("StaticFieldLeak")
    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    private ScreenStateMonitor() {
    }

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    private void setScreenOff(boolean screenOff) {
        // Only a real change is acted on, so repeated broadcasts for the same state push nothing.
        if (this.screenOff != screenOff) {
            this.screenOff = screenOff;

            if (this.started) {
                notifyListeners();

               if (this.listener != null) {
                   this.listener.onScreenStateChanged(isScreenOn());
               }
            }
        }
    }

    private void registerReceiver() {
        this.screenReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;

                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    setScreenOff(true);

                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    setScreenOff(false);

                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    // If the screen turns on while the keyguard still restricts input, the state
                    // stays off until the user-present broadcast sent on unlock. A missing
                    // KeyguardManager also makes the event be ignored.
                    KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

                    if (myKM == null) {
                        return;
                    } else if (myKM.inKeyguardRestrictedInputMode()) {
                        return;
                    }

                    setScreenOff(false);
                }

            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Uses the context from setContext; without it this throws NullPointerException.
        this.context.registerReceiver(this.screenReceiver, filter);
    }

    private void unregisterReceiver() {
        if (this.context != null && this.screenReceiver != null) {
            this.context.unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
    }

    private void notifyListeners() {
        boolean isVisible = !this.screenOff;
        // Goes to all registered ads, not only active ones, unlike volume in AdScreenController.
        Collection<TrackedAd> listeners = ListenerRegistry.getInstance().getListeners();

        for (TrackedAd listener : listeners) {
            listener.getState().setScreenVisible(isVisible);
        }
    }

    public void setContext(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
    }

    public void start() {
        registerReceiver();

        this.started = true;

        notifyListeners();
    }

    public void stop() {
        unregisterReceiver();

        this.started = false;
        // Reset so that isScreenOn reports true after stop and the next start begins from the on
        // state.
        this.screenOff = false;
        this.listener = null;
    }

    public boolean isScreenOn() {
        return !this.screenOff;
    }

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean screenOn);
    }
}
