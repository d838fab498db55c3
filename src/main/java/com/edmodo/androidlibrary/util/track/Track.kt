/*
 * Sealed base for tracking events whose name defaults to toName of the three labels.
 */
package com.edmodo.androidlibrary.util.track

sealed class Track(g: String, e: String, a: String, name: String = toName(g, e, a))
    : TrackingData(g, e, a, name)
