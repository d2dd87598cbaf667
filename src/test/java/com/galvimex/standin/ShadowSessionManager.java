/*
 * Passes SessionManager calls on to static state in ShadowCastContext, so both session getters
 * return the same object and CastSession listener registration lands there rather than in the
 * framework.
 */
package com.galvimex.standin;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the cast framework's SessionManager (see ShadowCastContext): the session with the
 * stand-in device while it is on, none otherwise; the app's cast session listeners hear it start.
 */
@Implements(SessionManager.class)
public class ShadowSessionManager {

    @Implementation
    protected CastSession getCurrentCastSession() {
        return ShadowCastContext.session();
    }

    @Implementation
    protected Session getCurrentSession() {
        return ShadowCastContext.session();
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        // Only listeners registered for CastSession are passed on; a listener registered for any
        // other Session type is dropped and never hears anything.
        if (type == CastSession.class) {
            ShadowCastContext.addSessionListener((SessionManagerListener<CastSession>) listener);
        }
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        // Removal is passed on whatever the type, so what happens for a listener that was never
        // added is up to ShadowCastContext.
        ShadowCastContext.removeSessionListener(listener);
    }
}
