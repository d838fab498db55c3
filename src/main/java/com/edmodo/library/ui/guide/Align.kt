package com.edmodo.library.ui.guide

/**
 * Specifies how the left/top alignment of a guide view is determined.
 */
enum class Align {
    /** Aligned to the start (or top) of the guide's designated parent (or container). */
    PARENT_START,

    /** Aligned to the start (left or top) of anchor view. */
    ANCHOR_START,

    /** Aligned to the center (horizontally or vertically) of anchor view. */
    ANCHOR_CENTER,

    /** Aligned to the end of anchor view. */
    ANCHOR_END,

    /** Aligned to the end of the guide's designated parent (or container). */
    PARENT_END,
}
