/*
 * Passes a click on to the listener only when IntervalTimer.checkInterval returns true; other
 * clicks are dropped.
 */
package com.edmodo.library.core.kotlin

import android.view.View

class AntiShakeClickListener(
    intervalMilliSeconds: Long,
    private val listener: (View) -> Unit
) : View.OnClickListener {

    private val timer = IntervalTimer(intervalMilliSeconds)

    override fun onClick(v: View) {
        if (timer.checkInterval()) {
            listener(v)
        }
    }
}
