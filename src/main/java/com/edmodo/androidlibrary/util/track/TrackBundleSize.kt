/*
 * Bundle size events; the init block sets trackInternal false for every subclass, including
 * TooLarge.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackBundleSize(g: String, e: String, a: String) : Track(g, e, a) {
    init {
        trackInternal = false
    }

    class TooLarge : TrackBundleSize("bundle_size", "too_large", "checker"), BundleSizeSender
}
