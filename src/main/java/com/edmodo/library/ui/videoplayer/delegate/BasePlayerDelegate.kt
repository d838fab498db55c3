/*
 * Base for player delegates that keeps the host activity and the listener set through
 * initialListener.
 */
package com.edmodo.library.ui.videoplayer.delegate

import androidx.fragment.app.FragmentActivity
import com.edmodo.library.ui.videoplayer.callback.EdmPlayerListener
import com.edmodo.library.ui.videoplayer.core.IEdmPlayerDelegate

abstract class BasePlayerDelegate(
    protected val activity: FragmentActivity
) : IEdmPlayerDelegate {

    /**
     * This stays null until initialListener runs, so subclasses must handle its absence.
     */
    protected var playerListener: EdmPlayerListener? = null

    override fun initialListener(playerListener: EdmPlayerListener) {
        this.playerListener = playerListener
    }
}
