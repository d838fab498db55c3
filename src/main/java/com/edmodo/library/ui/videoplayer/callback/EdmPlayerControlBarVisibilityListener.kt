/*
 * Callback that receives a Boolean whenever the player's control bar shows or hides.
 */
package com.edmodo.library.ui.videoplayer.callback

interface EdmPlayerControlBarVisibilityListener {

    fun onControlBarVisibilityChanged(visible: Boolean)
}
