/*
 * A toolbar icon with a badge TextView that works in one of two modes: a bare dot or a numeric
 * bubble. The init block inflates the layout into this frame, so the icon and badge looked up by
 * id exist only after construction. Assigning badgeCount switches to bubble mode and shows the
 * count when it is positive. showBadgeDot switches to dot mode and clears the text. Both share one
 * TextView, so whichever is called last decides its background and visibility.
 */
package com.edmodo.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView

import com.edmodo.androidlibrary.R

 class ToolbarBadgeMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mode = MODE_BADGE_DOT
    /**
     * The initial -1 does not run the setter, so the badge keeps its layout state until a count is
     * assigned.
     */
    var badgeCount: Int = -1
        set(count) {
            field = count
            setMode(MODE_BADGE_COUNT)
            val tvBadge = findViewById<TextView>(R.id.tvToolbarBadge)
            // Zero or negative counts hide the badge.
            tvBadge.visibility = if (count > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tvBadge.text = getBadgeCountStr()
        }

    companion object {
        private const val MODE_BADGE_DOT = 1
        private const val MODE_BADGE_COUNT = 2
        private val BG_BADGE_BUBBLE_STYLE = R.drawable.unread_notification_bg
        private val BG_BADGE_DOT_STYLE = R.drawable.verification_bg
    }

    init {
        // context自带selectableItemBackgroundBorderless
        val ta = context.obtainStyledAttributes(intArrayOf(android.R.attr.selectableItemBackgroundBorderless))
        val backgroundBorderless = ta.getDrawable(0)
        ta.recycle()

        View.inflate(context, R.layout.layout_toolbar_badge_menu, this)
        isClickable = true
        isFocusable = true
        background = backgroundBorderless
    }

    private fun setMode(mode: Int) {
        this.mode = mode
        when (mode) {
            MODE_BADGE_DOT -> {
                // Dot mode clears any number left over from bubble mode.
                findViewById<TextView>(R.id.tvToolbarBadge).text = ""
                findViewById<TextView>(R.id.tvToolbarBadge).setBackgroundResource(BG_BADGE_DOT_STYLE)
            }
            MODE_BADGE_COUNT -> {
                findViewById<TextView>(R.id.tvToolbarBadge).setBackgroundResource(BG_BADGE_BUBBLE_STYLE)
            }
        }
    }

    private fun getBadgeCountStr(): String {
        // Caps the label: 120 shows "99+", and 5 shows "5".
        return if (badgeCount > 99) {
            "99+"
        } else {
            badgeCount.toString()
        }
    }

    fun setIcon(@DrawableRes drawableResId: Int) {
        findViewById<AppCompatImageView>(R.id.ivToolbarBadgeIcon).setImageResource(drawableResId)
    }

    fun showBadgeDot(visible: Boolean) {
        setMode(MODE_BADGE_DOT)
        findViewById<TextView>(R.id.tvToolbarBadge).visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
