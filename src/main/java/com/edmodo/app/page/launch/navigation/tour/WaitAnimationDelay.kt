/*
 * Suspends a tour step on the main thread until a delay has passed, timed by an animation-frame
 * callback posted to the activity's decor view. A finishing activity gives CANCEL at once;
 * otherwise SUCCESS comes when the callback runs.
 */
package com.edmodo.app.page.launch.navigation.tour

import android.app.Activity
import androidx.core.view.postOnAnimationDelayed
import com.edmodo.app.page.launch.navigation.tour.data.StepResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun ActionHelper.waitAnimationDelay(activity: Activity, delayInMillis: Long): StepResult =
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<StepResult> { continuation ->
                if (activity.isFinishing) {
                    // A finishing activity ends the step here rather than waiting on its window.
                    continuation.resumeOrIgnore(StepResult.CANCEL)
                } else {
                    activity.window.decorView.postOnAnimationDelayed(delayInMillis) {
                        continuation.resumeOrIgnore(StepResult.SUCCESS)
                    }
                }
            }
        }
