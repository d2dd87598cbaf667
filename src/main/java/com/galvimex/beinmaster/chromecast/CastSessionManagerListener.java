/*
 * Reduces the cast framework's session callbacks to two hooks. A started or resumed session calls
 * onApplicationConnected with that session, while an ended session or a failed start or resume
 * calls onApplicationDisconnected. The transitional callbacks and suspension do nothing, and both
 * hooks are empty here, so any reaction has to come from overriding them.
 */
package com.galvimex.beinmaster.chromecast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public class CastSessionManagerListener implements SessionManagerListener<CastSession> {

    @Override
    public void onSessionEnded(CastSession session, int error) {
        onApplicationDisconnected();
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        onApplicationConnected(session);
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        onApplicationDisconnected();
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        onApplicationConnected(session);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        onApplicationDisconnected();
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    /**
     * A suspended session is not treated as a disconnect, because only end or failure events reach
     * onApplicationDisconnected.
     */
    @Override
    public void onSessionSuspended(CastSession session, int reason) {

    }

    public void onApplicationConnected(CastSession session) {
    }

    public void onApplicationDisconnected() {
    }
}
