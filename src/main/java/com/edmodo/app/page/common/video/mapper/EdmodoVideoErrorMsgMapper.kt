/*
 * Turns a video player error into a string resource ID: an unsupported-format error gets its own
 * message, and every other error falls back to a general one.
 */
package com.edmodo.app.page.common.video.mapper

import com.edmodo.androidlibrary.R
import com.edmodo.library.ui.videoplayer.constants.EdmErrorMsgMapper
import com.edmodo.library.ui.videoplayer.constants.EdmPlayerError

class EdmodoVideoErrorMsgMapper : EdmErrorMsgMapper {
    /**
     * Map error to message ID in strings.xml.
     */
    override fun mapError(error: EdmPlayerError): Int =
        when (error) {
            EdmPlayerError.NOT_SUPPORT -> R.string.cannot_play_this_video
            else -> R.string.error_general
        }
}
