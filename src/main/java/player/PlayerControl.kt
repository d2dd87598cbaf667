/*
 * The contract a fullscreen helper uses on a player view: read and switch fullscreen, attach or
 * drop the anchor view, pause, and tear down through onDestroy and release.
 */
package player

import android.view.View

/**
 * What a fullscreen helper drives on a player view: switching fullscreen on and off, the anchor
 * view the player sits over outside fullscreen, pausing and tearing down.
 */
interface PlayerControl {

    val isFullscreen: Boolean

    fun setFullscreen()

    fun setNotFullscreen()

    /**
     * Returns the new state: true when the player is now fullscreen.
     */
    fun toggleFullscreen(): Boolean

    fun setAnchorView(anchorView: View)

    fun removeAnchorView()

    fun pause()

    fun onDestroy()

    fun release()
}
