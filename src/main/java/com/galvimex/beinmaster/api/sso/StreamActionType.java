/*
 * Playback action sent with a getViewRights request.
 */
package com.galvimex.beinmaster.api.sso;

public enum StreamActionType {
    PLAY,
    STOP,
    PAUSE
}
