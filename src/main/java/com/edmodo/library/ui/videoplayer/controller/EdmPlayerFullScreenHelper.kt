package com.edmodo.library.ui.videoplayer.controller

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.util.StatusBarCompat
import com.edmodo.library.ui.util.ViewUtil
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerFullScreenListener
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerManager

/**
 * Helper class to manage components of Edmodo Player Manager for full-screen mode.
 * The full-screen mode will try to set the ActionBar and status bar invisible as well as the
 * screen orientation to be landscape.
 * Every time the player needs to enter/exit full-screen, implementations of EdmPlayerFullScreenListener
 * will be notified
 */
class EdmPlayerFullScreenHelper(
        private val activity: FragmentActivity,
        private val panel: View,
        private val playerManager: IEdmPlayerManager,
        private val needLandscapeFullScreen: Boolean = true
) {
    /**
     * A set, so each listener is notified once however many times it is added.
     */
    private val fullScreenListeners = mutableSetOf<EdmPlayerFullScreenListener>()

    /**
     * The view where the panel to be put under before entering full-screen mode and to be put back
     * after exiting it
     */
    var parentView: ViewGroup? = null
        set(value) {
            field = value
        }

    private val hasParent: Boolean
        get() {
            return parentView != null
        }

    /**
     * Flag to indicate if the player has entered full-screen mode or not
     * Also, the mode will be manipulated by setting it to be true/false
     */
    var fullScreen: Boolean = false
        set(value) {
            // Setting the same value again does nothing, so enter and exit requests never repeat.
            if (field == value) {
                return
            }
            // Stored before the parent check, so without parentView the flag flips even though
            // nothing else changes.
            field = value

            if (value) {
                onFullscreenEnterRequested()
            } else {
                onFullscreenExitRequested()
            }
        }

    /**
     * Temporary variable to store the original screen orientation
     */
    private var userScreenOrientation = activity.requestedOrientation

    private val rootView: ViewGroup = activity.findViewById(android.R.id.content)

    private fun onFullscreenEnterRequested() {
        if (!hasParent) {
            return
        }

        if (needLandscapeFullScreen) {
            // Saved just before switching to landscape so that exit restores what the user had.
            userScreenOrientation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        }
        ViewUtil.setActionBarVisibility(activity, false)
        StatusBarCompat.setStatusBarVisibility(rootView, false)

        // The move is posted after the system bars change; the surface is destroyed before the
        // panel is moved and created again after, so it is rebuilt in the new parent.
        rootView.post {
            playerManager.destroySurface()
            (panel.parent as? ViewGroup)?.removeView(panel)
            rootView.addView(panel, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))
            playerManager.initializeSurface()
        }

        // Listeners are notified right away, before the posted move has run.
        fullScreenListeners.forEach { it.onEnterFullscreen() }
        LogUtil.d { "EdmPlayerControlBar has invoked the onFullscreenEnterRequested() method" }
    }

    private fun onFullscreenExitRequested() {
        if (!hasParent) {
            return
        }

        if (needLandscapeFullScreen) {
            activity.requestedOrientation = userScreenOrientation
        }
        ViewUtil.setActionBarVisibility(activity, true)
        StatusBarCompat.setStatusBarVisibility(rootView, true)

        // Posted on parentView; if it is cleared before the post runs, the panel is still removed
        // but not added back.
        parentView?.post {
            playerManager.destroySurface()
            (panel.parent as? ViewGroup)?.removeView(panel)
            parentView?.addView(panel, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ))
            playerManager.initializeSurface()
        }

        fullScreenListeners.forEach { it.onExitFullscreen() }
        LogUtil.d { "EdmPlayerControlBar has invoked the onFullscreenExitRequested() method" }
    }

    fun addEdmPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenListeners += listener
    }

    fun removeEdmPlayerFullScreenListener(listener: EdmPlayerFullScreenListener) {
        fullScreenListeners -= listener
    }
}
