/*
 * Replaces CastContext under Robolectric with static state shared by every shadow instance: one
 * CastContext and one SessionManager allocated without constructors, an optional route provider
 * and session, and two listener lists. connectDevice publishes a route through the androidx
 * MediaRouter, selects it, builds a CastSession by reflection and then notifies state and session
 * listeners; reset removes the route and clears the state. forThisApp runs before most accesses,
 * so listeners registered under an earlier test's Application are dropped once Robolectric makes a
 * new one. Calls belong on the main thread, since the main looper is idled to deliver router
 * callbacks.
 */
package com.galvimex.standin;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cast framework's CastContext, which needs Google Play services (absent under
 * Robolectric), and for the cast device. Off by default: no cast device around and a session manager
 * with no session, so the app's cast-aware screens run as on a device where nothing casts.
 * {@link #connectDevice()} (the start's -Dcast=on, or a test) brings one device on the network and
 * connects to it: a remote-playback route for the cast button, the cast state CONNECTED, and a
 * connected session whose media client plays what the app loads (ShadowRemoteMediaClient); the
 * app's session listeners hear that the session started. A run that connects it runs with
 * CastDeviceRunner.
 */
@Implements(CastContext.class)
public class ShadowCastContext {

    /** The stand-in device's name. */
    public static final String DEVICE_NAME = "Living room TV";

    /**
     * These two are created once and kept across tests; reset clears neither.
     */
    private static CastContext sInstance;
    private static SessionManager sSessionManager;

    // The device's state, for the test's application (Robolectric makes one a test).
    private static Application sApp;
    /**
     * This is non-null only between connectDevice and reset, and reset uses it to tell whether a
     * route has to be removed.
     */
    private static MediaRouteProvider sReceiver;
    private static CastSession sSession;
    private static final List<CastStateListener> sStateListeners = new ArrayList<>();
    private static final List<SessionManagerListener<CastSession>> sSessionListeners = new ArrayList<>();

    /**
     * An object of the class made without running its constructor (the framework's needs services),
     * tied to a new shadow of it so that its shadowed methods answer.
     */
    static <T> T allocate(Class<T> type, Object shadow) {
        try {
            // allocateInstance creates the object with every field at its default value, skipping
            // all constructors.
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object unsafe = f.get(null);
            T object = type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
            // the field of the class, or of the first instrumented class above it
            Class<?> c = type;
            while (!hasField(c, "__robo_data__")) c = c.getSuperclass();
            Field data = c.getDeclaredField("__robo_data__");
            data.setAccessible(true);
            // Setting that field is what routes this object's shadowed calls to the given shadow's
            // @Implementation methods.
            data.set(object, shadow);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean hasField(Class<?> c, String name) {
        for (Field f : c.getDeclaredFields()) {
            if (f.getName().equals(name)) return true;
        }
        return false;
    }

    /**
     * The session with the device: the framework's CastSession (loaded as it is: CastDeviceRunner),
     * connected (ShadowSession), holding the device and its media player (ShadowRemoteMediaClient).
     */
    private static CastSession newSession() throws ReflectiveOperationException {
        CastSession session = allocate(CastSession.class, new ShadowSession());
        // Only fields typed exactly RemoteMediaClient or CastDevice are filled; every other field
        // of the session keeps its default from allocate.
        for (Field f : CastSession.class.getDeclaredFields()) {
            f.setAccessible(true);
            if (f.getType() == RemoteMediaClient.class) {
                f.set(session, allocate(RemoteMediaClient.class, new ShadowRemoteMediaClient()));
            } else if (f.getType() == CastDevice.class) {
                f.set(session, newDevice());
            }
        }
        return session;
    }

    /** The device as the framework describes it (its constructor is the framework's own). */
    private static CastDevice newDevice() throws ReflectiveOperationException {
        for (Constructor<?> c : CastDevice.class.getDeclaredConstructors()) {
            final Class<?>[] types = c.getParameterTypes();
            // The first declared constructor with at least three parameters whose third is a
            // String is taken, with parameter 0 as the device id and 2 as its name;
            // getDeclaredConstructors has no fixed order, so any matching constructor may be the
            // one used.
            if (types.length < 3 || types[2] != String.class) continue;
            final Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Every other argument gets a neutral value: 0 for int, false for boolean, null
                // for anything else.
                args[i] = types[i] == int.class ? (Object) 0 : types[i] == boolean.class ? (Object) false : null;
            }
            args[0] = "stand-in-device";
            args[2] = DEVICE_NAME;
            c.setAccessible(true);
            return (CastDevice) c.newInstance(args);
        }
        throw new IllegalStateException("no CastDevice constructor");
    }

    /** Drops what the app registered when that was an earlier test's application. */
    private static void forThisApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The comparison is by identity: the same Application object means the same test, so its
        // registrations stay.
        if (app == sApp) return;
        sStateListeners.clear();
        sSessionListeners.clear();
        sApp = app;
    }

    /**
     * Takes the device off the network, quietly: CastDeviceRunner's end of a test (Robolectric resets
     * no state of shadows outside its own).
     */
    static void reset() {
        // A non-null sReceiver means connectDevice ran, and that call set sApp, so sApp is usable
        // here.
        if (sReceiver != null) {
            // the platform router first: Robolectric clears its state between tests, and the
            // androidx router made by an earlier test in this JVM goes on using it
            sApp.getSystemService(Context.MEDIA_ROUTER_SERVICE);
            MediaRouter.getInstance(sApp).removeProvider(sReceiver);
            // the app's route callbacks run now, with the application they belong to
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // The session and listeners are cleared even when no device was ever connected.
        sReceiver = null;
        sSession = null;
        sStateListeners.clear();
        sSessionListeners.clear();
    }

    /** Brings the stand-in device on and connects to it (see the class comment); on the main thread. */
    public static void connectDevice() {
        forThisApp();
        // A second call while connected does nothing, so listeners are never told twice.
        if (sSession != null) return;
        // the platform router first (see reset)
        sApp.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        sReceiver = new Receiver(sApp);
        final MediaRouter router = MediaRouter.getInstance(sApp);
        router.addProvider(sReceiver);
        // its route published, the device's route is the one in use
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Matching by provider identity selects the route this Receiver published rather than any
        // other route the router knows. This only finds it after the idle above has let the router
        // take in the provider's descriptor.
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getProvider().getProviderInstance() == sReceiver) router.selectRoute(route);
        }
        try {
            // The session is built after the route is selected, and listeners are notified only
            // after it exists, so onSessionStarted never receives null.
            sSession = newSession();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Iterating over a copy lets a listener register or unregister during its callback without
        // a ConcurrentModificationException.
        for (CastStateListener listener : new ArrayList<>(sStateListeners)) {
            listener.onCastStateChanged(CastState.CONNECTED);
        }
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(sSessionListeners)) {
            listener.onSessionStarted(sSession, "stand-in");
        }
    }

    /** The session with the device, null while it is off. */
    static CastSession session() {
        forThisApp();
        return sSession;
    }

    /** Adds a listener of the app's to those told that the session started. */
    static void addSessionListener(SessionManagerListener<CastSession> listener) {
        forThisApp();
        sSessionListeners.add(listener);
    }

    /**
     * Unlike adding, this skips forThisApp; removing a listener that is not in the list leaves the
     * list unchanged.
     */
    static void removeSessionListener(SessionManagerListener<?> listener) {
        sSessionListeners.remove(listener);
    }

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        return getSharedInstance();
    }

    @Implementation
    protected static CastContext getSharedInstance() {
        forThisApp();
        if (sInstance == null) {
            // The new shadow is tied to the allocated object, so getSessionManager and the other
            // shadowed methods answer on it.
            sInstance = allocate(CastContext.class, new ShadowCastContext());
        }
        return sInstance;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        if (sSessionManager == null) {
            // This is allocated on the first request and then shared by every CastContext, since
            // the field is static.
            sSessionManager = allocate(SessionManager.class, new ShadowSessionManager());
        }
        return sSessionManager;
    }

    @Implementation
    protected int getCastState() {
        // Only two states are reported: CONNECTED while a session exists, NO_DEVICES_AVAILABLE
        // otherwise; session() also drops listeners left from an earlier application.
        return session() != null ? CastState.CONNECTED : CastState.NO_DEVICES_AVAILABLE;
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        forThisApp();
        sStateListeners.add(listener);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
        sStateListeners.remove(listener);
    }

    /** The device on the network, as the framework's discovery publishes it: a remote-playback route, connected. */
    private static final class Receiver extends MediaRouteProvider {
        Receiver(Context context) {
            super(context);
            final IntentFilter remotePlayback = new IntentFilter();
            // With this category in its control filter, route selectors that ask for
            // remote-playback routes match this route.
            remotePlayback.addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
            setDescriptor(new MediaRouteProviderDescriptor.Builder()
                    .addRoute(new MediaRouteDescriptor.Builder("stand-in-device", DEVICE_NAME)
                            .addControlFilter(remotePlayback)
                            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                            .setConnectionState(MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED)
                            .build())
                    .build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            // The controller keeps RouteController's default behaviour, so select, volume and
            // similar requests to the route do nothing.
            return new RouteController() {
            };
        }
    }
}
