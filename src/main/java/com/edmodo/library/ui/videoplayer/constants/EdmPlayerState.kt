/*
 * Playback states passed to EdmPlayerListener.onStateChanged, which drive the control bar's
 * automatic fading.
 */
package com.edmodo.library.ui.videoplayer.constants

enum class EdmPlayerState {

    UNKNOWN,

    INITIAL,

    READY,

    BUFFERING,

    PLAYING,

    PAUSED,

    COMPLETED
}
