package com.galvimex.standin;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * Stand-in for the cast framework's CastContext, which needs Google Play services (absent under
 * Robolectric): one context with no cast devices around and a session manager with no session, so
 * the app's cast-aware screens run as on a device where nothing casts.
 */
@Implements(CastContext.class)
public class ShadowCastContext {

    private static CastContext sInstance;
    private static SessionManager sSessionManager;

    /**
     * An object of the class made without running its constructor (the framework's needs services),
     * tied to a new shadow of it so that its shadowed methods answer.
     */
    static <T> T allocate(Class<T> type, Object shadow) {
        try {
            Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            f.setAccessible(true);
            Object unsafe = f.get(null);
            T object = type.cast(unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type));
            Field data = type.getDeclaredField("__robo_data__");
            data.setAccessible(true);
            data.set(object, shadow);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = allocate(CastContext.class, new ShadowCastContext());
        }
        return sInstance;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        if (sSessionManager == null) {
            sSessionManager = allocate(SessionManager.class, new ShadowSessionManager());
        }
        return sSessionManager;
    }

    @Implementation
    protected int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
    }
}
