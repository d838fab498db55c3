/*
 * Lifecycle observer that hands its owner to cancelAndRemoveScope when that owner reaches
 * ON_DESTROY.
 */
package com.edmodo.library.core.kotlin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal data class LifeObserver(val owner: LifecycleOwner) : LifecycleObserver {
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    cancelAndRemoveScope(owner)
  }
}
