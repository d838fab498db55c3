/*
 * Sends a TrackBundleSize event labelled with the given target class and key string.
 */
package com.edmodo.androidlibrary.util.track

interface BundleSizeSender {
    fun send(targetClassAndKey: String?) {
        val size = this as TrackBundleSize
        size.putString("target_class_and_key", targetClassAndKey)
        size.send()
    }
}
