package com.edmodo.app.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.findAndCacheViewById
import com.edmodo.library.core.kotlin.findAndCacheViewById

/**
 * A view state manager that provides show / hide function to replace [View.setVisibility].
 *
 * There are two additional features which Android's [View.setVisibility] doesn't do:
 * 1. It starts fade in animation when we call [View.setVisibility].
 * 2. It caches [View] instance to avoid repeated call to [View.findViewById].
 */
class ViewStateManager private constructor(private val viewGetter: (Int) -> View?,
                                           private val viewIds: Set<Int>) {

    // Cache the shown view ID to skip repeated show() calls for the same view.
    private var currentViewId: Int = 0

    /**
     * Views are resolved lazily through the getter, so ids may name views that are not inflated
     * yet; a missing view is simply skipped by show and hide.
     */
    constructor(rootView: View, vararg ids: Int) : this({ viewId ->
        rootView.findAndCacheViewById(viewId)
    }, ids.toMutableSet())

    constructor(fragment: Fragment, vararg ids: Int) : this({ viewId ->
        fragment.findAndCacheViewById(viewId)
    }, ids.toMutableSet())

    /**
     * Shows only the given id and hides every other managed id. An id outside the managed set
     * hides all of them but is still remembered as current.
     */
    fun show(viewId: Int) {
        if (viewIds.isEmpty()) {
            return
        }

        // currentViewId starts at 0, so the first call with any real id always runs. hideAll
        // resets it, so showing the same id again after hideAll runs as well.
        if (viewId == currentViewId) {
            return
        }

        viewIds.forEach { id ->
            val view = viewGetter.invoke(id)
            if (id == viewId) {
                show(view)
            } else {
                hide(view)
            }
        }

        currentViewId = viewId
    }

    fun hideAll() {
        viewIds.forEach { id ->
            val view = viewGetter.invoke(id)
            hide(view)
        }
        currentViewId = 0
    }

    private fun show(v: View?) {
        // The fade-in runs only when the view actually becomes visible, so an already visible view
        // does not flicker.
        if (v != null && v.visibility != View.VISIBLE) {
            v.startAnimation(getFadeInAnimation(v.context))
            v.visibility = View.VISIBLE
        }
    }

    private fun hide(v: View?) {
        // A null view gives null here, which differs from GONE, so the safe call below does
        // nothing in that case.
        if (v?.visibility != View.GONE) {
            v?.visibility = View.GONE
        }
    }

    private fun getFadeInAnimation(context: Context): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }
}
