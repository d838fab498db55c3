/*
 * Maps a player error to an Int; the Default implementation returns 0 for every error.
 */
package com.edmodo.library.ui.videoplayer.constants

interface EdmErrorMsgMapper {
    fun mapError(error: EdmPlayerError): Int

    class Default : EdmErrorMsgMapper {
        override fun mapError(error: EdmPlayerError): Int {
            return 0
        }
    }
}
