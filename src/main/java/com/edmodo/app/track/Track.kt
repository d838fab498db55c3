package com.edmodo.app.track

/**
 * Sealed root of all tracked events; the four strings pass straight to TrackingData, and
 * subclasses must live in this package and module.
 */
sealed class Track(g: String, e: String,
        a: String, name: String) : TrackingData(g, e, a, name)
