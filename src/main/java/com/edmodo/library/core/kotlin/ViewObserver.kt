package com.edmodo.library.core.kotlin

import android.view.View

/**
 * A data class, so two observers for the same view compare equal.
 */
internal data class ViewObserver(val view: View) : View.OnAttachStateChangeListener {
  override fun onViewAttachedToWindow(v: View) {}

  override fun onViewDetachedFromWindow(v: View) {
    // Cancels the view's coroutines when it leaves the window.
    cancelAndRemoveScope(view)
  }
}
