/*
 * Keeps a PlayerControl's fullscreen state in step with the activity's action bar and screen
 * orientation. Outside fixed-orientation mode, toggleFullscreen only requests landscape or
 * portrait. The host must pass the resulting configuration change to onConfigurationChanged, and
 * handleOrientation then hides or shows the action bar, switches the controller and detaches or
 * reattaches the anchor view. In fixed mode toggleFullscreen does that work itself and rotation is
 * ignored. The constructor registers Application lifecycle callbacks, and start() sets the anchor
 * and creates the sensor listener. Resume and pause enable and disable that listener and the
 * FULLSCREEN_CLICKED_ACTION receiver, and destroy releases the controller.
 */
package app.fullscreen;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import player.PlayerControl;

public class FullscreenHelper {

    private static final String LOG_TAG = "a";

    private Activity activity;
    private PlayerControl fullscreenController;
    private OrientationEventListener orientationListener;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * The sensor listener sets these when a reading first falls in a portrait or landscape range.
     * At most one is true, and both are cleared once a crossing to the other range has been
     * handled.
     */
    private boolean portraitDetected = false;
    private boolean landscapeDetected = false;
    /**
     * When true, rotation never changes fullscreen: handleOrientation returns early and start()
     * creates no sensor listener.
     */
    private boolean fixedOrientation = false;
    private FullscreenListener listener;
    private View anchorView;

    /**
     * Receives a Configuration orientation constant; any value other than landscape or portrait,
     * such as undefined, changes nothing.
     */
    private void handleOrientation(int orientation) {
        if (fixedOrientation) {
            return;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (listener != null) {
                listener.onFullscreenChanged(true);
            }
            setActionBarVisible(false);
            fullscreenController.setFullscreen();
            // Detach the anchor view while in fullscreen mode
            fullscreenController.removeAnchorView();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listener != null) {
                listener.onFullscreenChanged(false);
            }
            setActionBarVisible(true);
            fullscreenController.setNotFullscreen();
            // Make sure to reattach the anchor view (if specified)
            // when returning to non-fullscreen mode
            if (anchorView != null) {
                fullscreenController.setAnchorView(anchorView);
            }
        }
    }

    /**
     * Uses the AppCompat support action bar when the activity is an AppCompatActivity and the
     * platform action bar otherwise; a null activity or missing bar is skipped.
     */
    private void setActionBarVisible(boolean visible) {
        if (activity != null) {
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                if (appCompatActivity.getSupportActionBar() != null) {
                    if (visible) {
                        appCompatActivity.getSupportActionBar().show();
                    } else {
                        appCompatActivity.getSupportActionBar().hide();
                    }
                }
            } else {
                ActionBar apiActionBar = activity.getActionBar();
                if (apiActionBar != null) {
                    if (visible) {
                        apiActionBar.show();
                    } else {
                        apiActionBar.hide();
                    }
                }
            }
        }
    }

    /**
     * Registered in onResumed for FULLSCREEN_CLICKED_ACTION only and unregistered in onPaused, so
     * clicks are handled only between those two calls.
     */
    private BroadcastReceiver fullscreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FULLSCREEN_CLICKED_ACTION")) {
                toggleFullscreen();
            }
        }
    };

    /**
     * A true result from the controller's toggleFullscreen is treated as entering fullscreen and
     * false as leaving it.
     */
    private void toggleFullscreen() {
        if (fixedOrientation) {
            if (fullscreenController.toggleFullscreen()) {
                if (listener != null) {
                    listener.onFullscreenChanged(true);
                }
                setActionBarVisible(false);
                fullscreenController.setFullscreen();
                // Detach the anchor view while in fullscreen mode
                fullscreenController.removeAnchorView();
            } else {
                if (listener != null) {
                    listener.onFullscreenChanged(false);
                }
                setActionBarVisible(true);
                fullscreenController.setNotFullscreen();
                // Make sure to reattach the anchor view (if specified)
                // when returning to non-fullscreen mode
                if (anchorView != null) {
                    fullscreenController.setAnchorView(anchorView);
                }
            }
        } else {
            // Only the requested orientation is set here; the UI switch follows through
            // onConfigurationChanged and handleOrientation, so the listener hears of the change
            // before the rotation finishes.
            if (fullscreenController.toggleFullscreen()) {
                if (listener != null) {
                    listener.onFullscreenChanged(true);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                if (listener != null) {
                    listener.onFullscreenChanged(false);
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Re-enables the sensor listener so a later physical rotation can toggle again; this
            // needs start() to have created orientationListener first.
            orientationListener.enable();
        }
    }

    public FullscreenHelper(Activity activity, PlayerControl controller, View exitFullscreenAnchor) {
        this.activity = activity;
        this.fullscreenController = controller;
        this.anchorView = exitFullscreenAnchor;
        registerLifecycle();
    }

    /**
     * Adds fixed-orientation mode and a listener. The three-argument form leaves fixed mode off
     * and the listener null, and the chained constructor has already registered the lifecycle
     * callbacks.
     */
    public FullscreenHelper(Activity activity, PlayerControl controller, View exitFullscreenAnchor, boolean fixedOrientation, FullscreenListener listener) {
        this(activity, controller, exitFullscreenAnchor);
        this.fixedOrientation = fixedOrientation;
        this.listener = listener;
    }

    /**
     * Accepts angles within ten degrees of 90 or 270: for example, 95 and 265 count and 60 does
     * not.
     */
    private static boolean isLandscapeAngle(int angle) {
        return (angle >= 80 && angle <= 100) || (angle >= 260 && angle <= 280);
    }

    /**
     * Accepts angles within ten degrees of 0/360 or 180, so upside-down portrait counts too; the
     * listener's unknown value of -1 fails both this check and the landscape check.
     */
    private static boolean isPortraitAngle(int angle) {
        return (angle >= 350 && angle <= 360) || (angle >= 0 && angle <= 10) || (angle >= 170 && angle <= 190);
    }

    /**
     * Receives resume, pause and destroy events for every activity in the application; the helper
     * methods it forwards to ignore any activity other than the one the helper was built with.
     */
    private class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            FullscreenHelper.this.onResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            FullscreenHelper.this.onPaused(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            FullscreenHelper.this.onDestroyed(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    }


    private void registerLifecycle() {
        lifecycleCallbacks = new LifecycleCallbacks();
        // Registration is on the Application, so the callbacks outlive the activity until
        // onDestroyed unregisters them; activity must be non-null here.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Returns true only when the controller reports fullscreen and a toggle was started; in
     * rotation mode the exit completes after the orientation change.
     */
    public boolean exitFullscreen() {
        if (fullscreenController != null && fullscreenController.isFullscreen()) {
            toggleFullscreen();
            return true;
        }
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        handleOrientation(newConfig.orientation);
    }

    /**
     * Must run before toggleFullscreen in rotation mode, because that path enables
     * orientationListener; here portrait is requested and the listener is created, but it is
     * enabled only by onResumed or a toggle.
     */
    public void start() {
        if (anchorView != null) {
            fullscreenController.setAnchorView(anchorView);
        }
        if(!fixedOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationListener = new OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Toggles fullscreen once the device turns from portrait to landscape or back
                    if (!portraitDetected && !landscapeDetected) {
                        // The first reading records the current pose, and an angle in neither
                        // range leaves both flags false so the next reading tries again. Example:
                        // 5 sets portraitDetected, then 90 counts as a crossing and toggles if the
                        // player is not yet fullscreen.
                        portraitDetected = isPortraitAngle(orientation);
                        if (!portraitDetected) {
                            landscapeDetected = isLandscapeAngle(orientation);
                        }
                    } else if (portraitDetected && isLandscapeAngle(orientation)
                            || landscapeDetected && isPortraitAngle(orientation)) {
                        if (activity == null) {
                            disable();
                            return;
                        }
                        // Toggles only when the new pose disagrees with the controller state, so a
                        // crossing after a button toggle does not undo it; the flags reset either
                        // way to wait for the next crossing.
                        if ((isLandscapeAngle(orientation) && !fullscreenController.isFullscreen())
                                || (isPortraitAngle(orientation) && fullscreenController.isFullscreen())) {
                            toggleFullscreen();
                        }
                        portraitDetected = false;
                        landscapeDetected = false;
                    }
                }
            };
        }
    }

    /**
     * Acts only for this helper's activity: it finishes and releases the controller, then
     * unregisters the lifecycle callbacks so no later events reach the helper.
     */
    public void onDestroyed(Activity activity) {
        if (activity == this.activity && this.fullscreenController != null) {
            this.fullscreenController.onDestroy();
            this.fullscreenController.release();
            if (this.activity != null) {
                this.activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
    }

    public void onPaused(Activity activity) {
        if (activity == this.activity) {
            // The sensor listener exists only in rotation mode after start(), so both conditions
            // guard the disable.
            if (!fixedOrientation && this.orientationListener != null) {
                this.orientationListener.disable();
            }
            if (this.fullscreenController != null) {
                this.fullscreenController.pause();
            }
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered; the message is logged and the pause handling still completes.
            try{
                this.activity.unregisterReceiver(fullscreenReceiver);
            }catch (Exception e){
                Log.e(LOG_TAG,e.getMessage());
            }

        }
    }

    public void onResumed(Activity activity) {
        if (activity == this.activity) {
            // Enables sensing only in rotation mode after start(), when the device can detect
            // orientation and some orientation has been requested.
            if (!fixedOrientation && this.orientationListener != null
                    && this.orientationListener.canDetectOrientation()
                    && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                this.orientationListener.enable();
            }
            // Registered on every resume and removed on every pause, which keeps registrations
            // paired.
            this.activity.registerReceiver(fullscreenReceiver, new IntentFilter("FULLSCREEN_CLICKED_ACTION"));
        }
    }

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }
}
