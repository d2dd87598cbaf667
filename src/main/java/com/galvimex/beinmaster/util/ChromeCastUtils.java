/*
 * Reports whether a Cast session is live or starting by asking the CastContext's session manager
 * for its current session.
 */
package com.galvimex.beinmaster.util;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

public class ChromeCastUtils {

    public static boolean isChromeCastConnectedOrConnecting(CastContext castContext) {
        //noinspection ConstantConditions
        if (castContext != null) {
            SessionManager sessionManager = castContext.getSessionManager();
            CastSession currentCastSession = sessionManager.getCurrentCastSession();
            // A null context or no current session gives false; a session that is either connected
            // or connecting gives true.
            return (currentCastSession != null && (currentCastSession.isConnected() || currentCastSession.isConnecting()));
        }
        return false;
    }
}
