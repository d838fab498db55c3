/*
 * Fades a top view out while the soft keyboard shows and back in when it hides, for authentication
 * screens built as subclasses. onViewCreated finds the view, onResume registers the keyboard
 * callbacks only if it exists, and onPause removes them. onAttach takes the host context as the
 * completion listener.
 */
package com.edmodo.androidlibrary.authenticate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.edmodo.androidlibrary.BaseFragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.util.AnimationUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.KeyboardStateObserver

abstract class NewEditTextFragment : BaseFragment() {

    private var topView: View? = null

    /**
     * If the layout has no view with this id, topView stays null and onResume registers no
     * keyboard callbacks.
     */
    protected open fun getTopViewId(): Int {
        return R.id.imageview_logo
    }

    protected abstract fun getFocusChangedEditTexts(): List<EditText>?

    var listener: AuthenticationCompletable? = null

    /**
     * Lazy, so the activity is first read in onResume; the cast throws if the fragment has no
     * activity then.
     */
    private val keyboardStateObserver by lazy {
        KeyboardStateObserver.getKeyboardStateObserver(activity as Activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topView = view.findViewById(getTopViewId())
        getFocusChangedEditTexts()?.forEach { it.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> } }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the cast fails, the error is only logged and listener stays null.
            listener = context as AuthenticationCompletable
        } catch (e: ClassCastException) {
            ExceptionLogUtil.log(ClassCastException("$context must implement AuthenticationCompletable"))
        }
    }

    override fun onResume() {
        super.onResume()

        if (topView != null) {
            keyboardStateObserver.registerOnKeyboardVisibilityChangedListener(
                    {
                        // The visibility checks make a repeated event leave an already hidden or
                        // shown view alone.
                        if (topView?.visibility == View.VISIBLE) {
                            AnimationUtil.fadeOutView(topView, 0, 150, null)
                        }
                    },
                    {
                        if (topView?.visibility == View.GONE) {
                            AnimationUtil.fadeInView(topView, 0, 500, null)
                        }
                    }
            )
        }
    }

    override fun onPause() {
        // Pairs with the registration in onResume, so each resume and pause adds and then removes
        // the callbacks.
        keyboardStateObserver.unregisterOnKeyboardVisibilityChangedListener()
        super.onPause()
    }
}
