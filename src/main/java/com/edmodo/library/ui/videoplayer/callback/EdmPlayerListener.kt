/*
 * Callback for player events: buffered amount, playback position, errors, state changes and total
 * duration, each delivered as a plain value.
 */
package com.edmodo.library.ui.videoplayer.callback

import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerState

interface EdmPlayerListener {

    fun onBufferChanged(buffered: Double)

    fun onCurrentSecond(second: Double)

    fun onError(error: EdmPlayerError)

    fun onStateChanged(state: EdmPlayerState)

    fun onVideoDuration(duration: Double)
}
