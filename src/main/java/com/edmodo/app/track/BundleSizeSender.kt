/*
 * Sends this event with targetClassAndKey as target_class_and_key, which is always included.
 */
package com.edmodo.app.track

internal interface BundleSizeSender : ITrackingData {

  fun send(targetClassAndKey: String) {
    send(this) {
      putString("target_class_and_key", targetClassAndKey)
    }
  }
}
