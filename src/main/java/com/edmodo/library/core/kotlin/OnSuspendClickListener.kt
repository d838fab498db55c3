package com.edmodo.library.core.kotlin

import android.view.View
import kotlinx.coroutines.Job

private class OnSuspendClickListener(private val listener: suspend (View) -> Unit)
  : View.OnClickListener {
  private var job: Job? = null
  override fun onClick(v: View) {
    // Clicks are ignored while the previous listener is still running.
    if (job == null) {
      job = launchUI(v) {
        try {
          listener(v)
        } finally {
          // Cleared in finally so a failure or cancellation does not block later clicks.
          job = null
        }
      }
    }
  }
}

/**
 * Sets a click listener that runs [listener] as a coroutine on the main thread, bound to this
 * view; clicks are ignored until the previous run finishes.
 */
fun View.setSuspendOnClickListener(listener: suspend (View) -> Unit) {
  setOnClickListener(OnSuspendClickListener(listener))
}
