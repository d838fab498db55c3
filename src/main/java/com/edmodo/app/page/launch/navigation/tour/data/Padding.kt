/*
 * Holds pixel padding for the four sides of a tour step. Right defaults to left and bottom
 * defaults to top, so Padding(a, b) is symmetric. The companion presets are derived from 5dp,
 * which is converted using the application instance.
 */
package com.edmodo.app.page.launch.navigation.tour.data

import com.edmodo.app.Edmodo
import com.edmodo.library.ui.util.UiUtil

/**
 * Tour Step Padding
 */
data class Padding(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = left,
        val bottom: Int = top) {
    companion object {
        private const val BASE_MULTI = 3
        private const val DOUBLE_MULTI = 6

        /**
         * This is negated, so DEFAULT and HORIZONTAL use a negative padding of 5dp.
         */
        val DEFAULT_PADDING = -UiUtil.convertDpToPx(Edmodo.getInstance(), 5)
        val POSITIVE_PADDING = UiUtil.convertDpToPx(Edmodo.getInstance(), 5)

        val DEFAULT = Padding(DEFAULT_PADDING, DEFAULT_PADDING)
        val HORIZONTAL = Padding(DEFAULT_PADDING, 0)

        val ZERO = Padding(0, 0)

        /**
         * Left is 5dp and right is 30dp (5 × DOUBLE_MULTI); top and bottom stay 0. TIP_RIGHT
         * mirrors this, and TIP_CENTER uses 15dp on both sides.
         */
        val TIP_LEFT = Padding(left = POSITIVE_PADDING, right = POSITIVE_PADDING * DOUBLE_MULTI)
        val TIP_RIGHT = Padding(left = POSITIVE_PADDING * DOUBLE_MULTI, right = POSITIVE_PADDING)
        val TIP_CENTER = Padding(left = POSITIVE_PADDING * BASE_MULTI, right = POSITIVE_PADDING * BASE_MULTI)
    }
}
