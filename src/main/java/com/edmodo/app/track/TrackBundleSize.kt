package com.edmodo.app.track

abstract class TrackBundleSize(productGroup: String,
                               element: String,
                               action: String,
                               name: String)
    : Track(productGroup, element, action, name) {
    init {
        // Every bundle-size event gets trackInternal cleared here, before any subclass init
        // runs.
        trackInternal = false
    }

    /**
     * Sent through BundleSizeSender, not EmptySender, so it can carry the size-check data.
     */
    class TooLarge : TrackBundleSize(
            "bundle_size",
            "too_large",
            "checker",
            "bundle_size_too_large_checker"),
            BundleSizeSender
}
