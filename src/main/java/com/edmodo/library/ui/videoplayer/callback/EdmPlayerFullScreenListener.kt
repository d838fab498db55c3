/*
 * Callback pair notified when the player enters or leaves full-screen mode.
 */
package com.edmodo.library.ui.videoplayer.callback

interface EdmPlayerFullScreenListener {

    fun onEnterFullscreen()

    fun onExitFullscreen()
}
