package com.edmodo.app.base.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.edmodo.app.base.ActivityExtension
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI
import kotlinx.coroutines.delay
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Hides the soft keyboard when the user touches outside the focused EditText.
 */
abstract class InternalHideKeyboardActivity : InternalEventDispatchActivity() {
    /**
     * Time of the last requestNotAutoHideKeyboard call; a touch within 500 ms of it does not hide
     * the keyboard.
     */
    private var notAutoHideKeyboardTimeMillis: Long = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        var result = false
        try {
            // Exceptions from dispatch are logged and swallowed, so the touch reports false
            // instead of crashing the activity.
            result = super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            ExceptionLogUtil.log(
                IllegalStateException(
                    "Fail to dispatchTouchEvent(ev) at " + javaClass.name,
                    e
                )
            )
        }

        // schedule keyboard hiding for an ACTION_DOWN event outside the focused EditText
        postHideRunnable(ev)
        return result
    }

    /**
     * Call this when moving focus on purpose, for example to another field, so the pending hide
     * does not close the keyboard.
     */
    fun requestNotAutoHideKeyboard() {
        notAutoHideKeyboardTimeMillis = System.currentTimeMillis()
    }

    private fun postHideRunnable(ev: MotionEvent?) {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isEditTextAndTouchOutside(
                currentFocus,
                ev
            ) && shouldHideKeyboard()
        ) {
            // Hide after a short delay, unless hiding was suppressed within the last 500 ms
            // or the focus has moved meanwhile.
            val currentFocus = currentFocus
            launchUI {
                delay(200)
                // abs also covers the wall clock moving backwards. Example: a call at t=1000 and a
                // check at t=1300 gives 300, so nothing is hidden.
                if (abs(System.currentTimeMillis() - notAutoHideKeyboardTimeMillis) > 500) {
                    if (currentFocus === this@InternalHideKeyboardActivity.currentFocus) {
                        DeviceUtil.hideVirtualKeyboard(
                            ActivityExtension.getActivity(this@InternalHideKeyboardActivity)
                        )
                    }
                }
            }
        }
    }

    private fun isEditTextAndTouchOutside(v: View?, event: MotionEvent): Boolean {
        var result = false
        if (v is EditText) {
            val point = intArrayOf(0, 0)
            // Window coordinates are compared with ev.x and ev.y. These match only when the event
            // is in window coordinates, as it is when the activity dispatches it.
            v.getLocationInWindow(point)
            val left: Int = point[0]
            val top: Int = point[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            val x = event.x.roundToInt()
            val y = event.y.roundToInt()
            // Edges count as inside, so a touch exactly on the border keeps the keyboard.
            if (left > x || right < x || top > y || bottom < y) {
                // touch event is outside the current focused EditText view
                result = true
            }
        }
        return result
    }

    /**
     *
     * @return true if subclass allows to hide keyboard by `InternalHideKeyboardActivity.dispatchTouchEvent(ev)`.
     *
     */
    open fun shouldHideKeyboard(): Boolean = true
}
