/*
 * Hides the soft keyboard when a touch lands outside the focused EditText. Every touch is
 * dispatched normally, then each ACTION_DOWN schedules a check 200 ms later on the main thread;
 * requestNotAutoHideKeyboard stamps a time that suppresses the hide for about half a second.
 */
package com.edmodo.androidlibrary.base.activity

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import com.edmodo.app.base.activity
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.kotlin.launchUI

import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 *
 * 1. Auto hide keyboard when touching outside of edittext
 *
 */
abstract class InternalHideKeyboardActivity : InternalEventDispatchActivity() {
    private var notAutoHideKeyboardTimeMillis: Long = 0

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // An exception from dispatch is logged and reported as not consumed, so the hide check
        // still runs.
        val dispatchTouchEvent = try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            ExceptionLogUtil.log(
                IllegalStateException(
                    "Fail to dispatchTouchEvent(ev) at ${javaClass.name}", e
                )
            )
            false
        }
        postHideRunnable(ev)
        return dispatchTouchEvent
    }

    fun requestNotAutoHideKeyboard() {
        // Example: stamped at t=1000 and touched at 1100, the check near 1300 sees a gap of 300,
        // not above 500, and keeps the keyboard.
        notAutoHideKeyboardTimeMillis = System.currentTimeMillis()
    }

    private fun postHideRunnable(ev: MotionEvent?) {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (isEditTextAndTouchOutside(currentFocus, ev)) {
                // Perform hiding with Kotlin CoroutineScope (Delay 200ms on Main Thread)
                val focus = currentFocus
                // focus was captured before the delay, so the hide is skipped when focus has
                // moved, for example to another EditText that was tapped.
                launchUI {
                    delay(200)
                    // Skip when auto hiding was suppressed recently or the focus has moved
                    if (Math.abs(System.currentTimeMillis() - notAutoHideKeyboardTimeMillis) > 500 &&
                        focus == currentFocus
                    ) {
                        DeviceUtil.hideVirtualKeyboard(activity)
                    }
                }
            }
        }
    }

    private fun isEditTextAndTouchOutside(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val intArray = intArrayOf(0, 0)
            v.getLocationInWindow(intArray)
            val top = intArray[1]
            val left = intArray[0]
            val bottom = top + v.height
            val right = left + v.width
            val x = event.x.roundToInt()
            val y = event.y.roundToInt()
            // Edges count as inside: an EditText at left 100, top 200, sized 300 by 50 spans x
            // 100..400 and y 200..250, so a touch at (50, 220) is outside.
            return !(left <= x && right >= x && top <= y && bottom >= y)
        }
        return false
    }
}
