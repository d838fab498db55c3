/*
 * Serves as the base class for input screens that hide a top view, by default the logo, through
 * keyboard visibility callbacks: the first callback sets it GONE and the second sets it VISIBLE.
 * The observer is built lazily from the activity, and the callbacks are registered in onResume and
 * removed in onPause. Subclasses supply the edit texts and may override the top view id.
 */
package com.edmodo.app.page.auth.step

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.util.KeyboardStateObserver

abstract class NewEditTextFragment : BaseFragment() {
    private var topView: View? = null
    /**
     * lazy defers reading activity until onResume or onPause, when the fragment is attached.
     */
    private val keyboardStateObserverLazy = lazy { KeyboardStateObserver.getKeyboardStateObserver(activity) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        topView = view.findViewById(getTopViewId())

        val onFocusChangeListener = View.OnFocusChangeListener{ _, _ ->
        }

        val editTexts = getFocusChangedEditTexts()
        for (editText in editTexts) {
            editText?.onFocusChangeListener = onFocusChangeListener
        }
    }

    override fun onResume() {
        super.onResume()

        // Copying the mutable topView into a local lets the lambdas capture a fixed reference that
        // Kotlin can treat as non-null.
        val topViewSnap = topView
        topViewSnap?.let {
            getKeyboardStateObserver().registerOnKeyboardVisibilityChangedListener({
                topViewSnap.visibility = View.GONE
            },{
                topViewSnap.visibility = View.VISIBLE
            })
        }
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so the callbacks stay registered only while the
        // fragment is resumed.
        getKeyboardStateObserver().unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }

    /**
     * Entries may be null, and the loop in onViewCreated skips them.
     */
    protected abstract fun getFocusChangedEditTexts(): List<EditText?>

    protected open fun getTopViewId(): Int {
        return R.id.imageview_logo
    }

    private fun getKeyboardStateObserver(): KeyboardStateObserver {
        return keyboardStateObserverLazy.value
    }
}
