/*
 * Gives an implementer toolbar helpers built on one abstract baseToolbar. Every member goes
 * through null-safe calls, so with no toolbar the setters do nothing, toolbarVisible reads false
 * and toolbarHeight is 0. setClearHomeAsUpIndicator acts only when the implementer is a
 * BaseActivity.
 */
package com.edmodo.app.base.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.google.android.material.appbar.AppBarLayout

interface ToolbarContainer {
    val baseToolbar: Toolbar?

    var toolbarVisible: Boolean
        get() = baseToolbar?.isVisible ?: false
        set(value) {
            baseToolbar?.isVisible = value
        }

    val toolbarHeight: Int
        get() {
            val outValue = TypedValue()
            // Resolves actionBarSize with resolveRefs set to true, so outValue.resourceId names
            // the dimension resource that the next line converts to pixels.
            baseToolbar?.context?.theme?.resolveAttribute(R.attr.actionBarSize, outValue, true)
            return baseToolbar?.resources?.getDimensionPixelOffset(outValue.resourceId) ?: 0
        }

    /**
     * This takes effect only when the toolbar's layout params are AppBarLayout.LayoutParams;
     * otherwise the cast yields null and nothing changes.
     */
    fun setToolbarScrollFlags(flag: Int) {
        (baseToolbar?.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = flag
    }

    @Deprecated(
        "use ActivityExtension.showBackButton(drawableId) instead",
        ReplaceWith("showBackButton(R.drawable.ic_clear_white_24dp)"),
    )
    fun setClearHomeAsUpIndicator() {
        (this as? BaseActivity)?.apply {
            // A white primary color gets the black close icon, and any other color gets the white
            // one.
            if (colorPrimary == Color.WHITE) {
                showBackButton(R.drawable.svg_ic_close_black)
            } else {
                showBackButton(R.drawable.ic_clear_white_24dp)
            }
        }
    }

    fun setToolbarTitleTextColor(@ColorInt color: Int) {
        baseToolbar?.setTitleTextColor(color)
    }

    fun setToolbarColor(@ColorInt color: Int) {
        baseToolbar?.setBackgroundColor(color)
    }

    /**
     * The listener is set on the toolbar's navigation icon.
     */
    fun setToolbarNavigationOnClickListener(listener: View.OnClickListener) {
        baseToolbar?.setNavigationOnClickListener(listener)
    }
}
