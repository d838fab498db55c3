package com.edmodo.library.ui.guide

/**
 * Specifies the position of guide view relative to anchor view.
 */
enum class RelativePosition {
    /** To the left of. */
    LEFT_OF,

    /** To the start of. */
    START_OF,

    /** Above. */
    ABOVE,

    /** To the right of. */
    RIGHT_OF,

    /** To the end of. */
    END_OF,

    /** Below. */
    BELOW,
}
