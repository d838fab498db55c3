/*
 * Error kinds passed to EdmPlayerListener.onError; only EMPTY_PLAYLIST makes the fade helper hide
 * the bar.
 */
package com.edmodo.library.ui.videoplayer.constants

enum class EdmPlayerError {

    UNKNOWN,

    EMPTY_PLAYLIST,

    NOT_SUPPORT
}
