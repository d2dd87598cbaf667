/*
 * Single-method callback the player view fires when playback is requested.
 */
package com.galvimex.beinmaster.view.video;

public interface BeInPlayerListener {
    void onPlayClicked();
}
