/*
 * Gives every shadowed Session fixed answers: connected is always true and connecting always
 * false, whatever the session's real state.
 */
package com.galvimex.standin;

import com.google.android.gms.cast.framework.Session;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the state of the cast framework's Session, as far as the stand-in device's session
 * is one (see ShadowCastContext): connected.
 */
@Implements(Session.class)
public class ShadowSession {

    @Implementation
    protected boolean isConnected() {
        return true;
    }

    @Implementation
    protected boolean isConnecting() {
        return false;
    }
}
