/*
 * Has a single callback that takes no arguments and returns nothing.
 */
package com.foxykeep.datadroid.base;

/**
 * Implemented by an Application that wants to hear when the server reports an expired session
 * (see CommunicationHelper.handleSessionError).
 */
public interface SessionApplication {

    void onSessionExpired();
}
