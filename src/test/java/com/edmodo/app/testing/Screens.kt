package com.edmodo.app.testing

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits for the next activity the app starts (from any context) and returns its intent. */
fun nextStarted(): Intent {
    var intent: Intent? = null
    waitUntil {
        intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        intent != null
    }
    return intent!!
}

/** Creates, starts and resumes the activity of an intent (e.g. one from [nextStarted]), as the system would. */
@Suppress("UNCHECKED_CAST")
fun <A : Activity> start(intent: Intent): A =
    Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

/** Follows the app to its next screen: [start] of [nextStarted]. */
fun <A : Activity> startNext(): A = start(nextStarted())
