/*
 * When run, passes StepResult.SUCCESS and the held continuation to ActionHelper.resumeOrIgnore, so
 * a plain Runnable can end a suspended tour step.
 */
package com.edmodo.app.page.launch.navigation.tour

import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import kotlinx.coroutines.CancellableContinuation

class AnimationDelayRunnable(private val coroutine: CancellableContinuation<StepResult>) : Runnable {
    override fun run() {
        ActionHelper.resumeOrIgnore(coroutine, StepResult.SUCCESS)
    }
}
