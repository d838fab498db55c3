/*
 * Sends Back, from both the hardware key and the toolbar home button, to the fragments before the
 * activity acts on it. The fragment tree is searched depth-first, and the first fragment
 * implementing OnKeyDownListener that returns true ends the search. If nothing consumes the event,
 * the home button falls back to onBackPressed and the key falls back to the default handling.
 */
package com.edmodo.app.base.activity

import android.view.KeyEvent
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.util.DeviceUtil

abstract class InternalEventDispatchActivity : InternalCheckSessionActivity() {
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home button first gives the fragments a chance to handle back.
        when (item?.itemId) {
            android.R.id.home -> {
                // The keyboard is hidden before the activity goes back, and only when no fragment
                // took the event.
                if (!dispatchBackPressed()) {
                    DeviceUtil.hideVirtualKeyboard(this)
                    onBackPressed()
                }
                // Home always returns true, so super never sees it.
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Only the Back key is offered to fragments; every other key goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dispatchBackPressed(keyCode, event)) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The defaults let the home button call this with no arguments. A fragment is asked before its
     * own children, and those children before the next sibling: if A declines, A's child fragments
     * are tried before B.
     */
    protected open fun dispatchBackPressed(
        keyCode: Int = KeyEvent.KEYCODE_BACK,
        event: KeyEvent? = null,
        fragmentManager: FragmentManager = supportFragmentManager
    ): Boolean {
        for (f in fragmentManager.fragments) {
            // Glide adds an invisible request manager fragment; skip it.
            if (f is SupportRequestManagerFragment) {
                continue
            }

            if (f is OnKeyDownListener) {
                if ((f as OnKeyDownListener).onKeyDown(keyCode, event)) {
                    return true
                }
            }

            // Search nested fragments deeper down in the hierarchy as well.
            if (dispatchBackPressed(keyCode, event, f.childFragmentManager)) {
                return true
            }
        }

        // False when no fragment consumed the event, which includes an empty fragment manager.
        return false
    }
}
