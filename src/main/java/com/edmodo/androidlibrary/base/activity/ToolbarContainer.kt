/*
 * Supplies default toolbar operations to any implementer that exposes an optional toolbar. Each
 * one does nothing, or yields 0 or false, when baseToolbar is null. toolbarHeight resolves the
 * theme's action bar size attribute into pixels, while the close-icon helper acts only when the
 * implementer is a BaseActivity.
 */
package com.edmodo.androidlibrary.base.activity

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.edmodo.app.base.BaseActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.ActivityExtension
import com.google.android.material.appbar.AppBarLayout

interface ToolbarContainer {
    val baseToolbar: Toolbar?
    val toolbarHeight: Int
        get() {
            val typedValue = TypedValue()
            // Resolving with references fills typedValue.resourceId, which the next line converts
            // to pixels.
            baseToolbar?.context?.theme?.resolveAttribute(R.attr.actionBarSize, typedValue, true)
            return baseToolbar?.resources?.getDimensionPixelOffset(typedValue.resourceId) ?: 0
        }
    var toolbarVisible: Boolean
        get() {
            // Both INVISIBLE and GONE read as hidden.
            return baseToolbar?.visibility == View.VISIBLE
        }
        set(visible) {
            baseToolbar?.isVisible = visible
        }

    fun setToolbarColor(@ColorInt color: Int) {
        baseToolbar?.setBackgroundColor(color)
    }

    fun setToolbarNavigationOnClickListener(listener: View.OnClickListener) {
        // The listener is set on the toolbar's navigation icon.
        baseToolbar?.setNavigationOnClickListener(listener)
    }

    fun setToolbarScrollFlags(flag: Int) {
        val params = baseToolbar?.layoutParams
        // Scroll flags apply only when the toolbar sits in an AppBarLayout; other parents are left
        // unchanged.
        if (params is AppBarLayout.LayoutParams) {
            params.scrollFlags = flag
        }
    }

    fun setToolbarTitleTextColor(@ColorInt color: Int) {
        baseToolbar?.setTitleTextColor(color)
    }

    @Deprecated("use ActivityExtension.showBackButton(drawableId) instead", ReplaceWith("showBackButton(R.drawable.ic_clear_white_24dp)"))
    fun setClearHomeAsUpIndicator() {
        val base = this as? BaseActivity
        base?.let {
            // A white primary colour gets the black close icon, and any other colour gets the
            // white one.
            if (it.colorPrimary == Color.WHITE) {
                ActivityExtension.showBackButton(base, R.drawable.svg_ic_close_black)
            } else {
                ActivityExtension.showBackButton(base, R.drawable.ic_clear_white_24dp)
            }
        }
    }
}
