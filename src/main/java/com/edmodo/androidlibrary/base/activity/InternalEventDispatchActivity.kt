/*
 * Routes the toolbar home button and the hardware back key to fragments before the activity
 * handles them. dispatchBackPressed walks the fragment tree and stops at the first
 * OnKeyDownListener that reports the key consumed.
 */
package com.edmodo.androidlibrary.base.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.app.base.OnKeyDownListener
import com.edmodo.app.util.DeviceUtil

/**
 * Dispatch event to Fragment
 *
 * onOptionsItemSelected
 * onKeyDown
 */
@SuppressLint("Registered")
abstract class InternalEventDispatchActivity : InternalCheckSessionActivity() {
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Home is always reported as handled; the activity's own back handling runs, after hiding
        // the keyboard, only when no fragment consumed it.
        return if (item?.itemId == android.R.id.home) {
            if (!dispatchBackPressed()) {
                DeviceUtil.hideVirtualKeyboard(this)
                onBackPressed()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK &&
            dispatchBackPressed(keyCode, event)
        ) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * The search is depth-first in list order: a fragment that is a listener but returns false
     * still has its children searched before its next sibling. An empty manager returns false.
     */
    @Suppress("SameParameterValue")
    protected open fun dispatchBackPressed(
        keyCode: Int = KeyEvent.KEYCODE_BACK,
        event: KeyEvent? = null,
        fragmentManager: FragmentManager = supportFragmentManager
    ): Boolean {
        val fragments = fragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is OnKeyDownListener && fragment.onKeyDown(keyCode, event)) {
                return true
            } else {
                // Search in Fragment first in a depth style, then its sibling
                val childFragmentManager = fragment.childFragmentManager
                if (dispatchBackPressed(keyCode, event, childFragmentManager)) {
                    return true
                }
            }
        }
        return false
    }
}
