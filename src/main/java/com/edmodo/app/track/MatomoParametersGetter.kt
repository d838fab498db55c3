/*
 * Supplies Matomo tracking values. Every member defaults to null except tracker, which is taken
 * from the Edmodo instance, so implementers override only what they need.
 */
package com.edmodo.app.track

import com.edmodo.app.Edmodo

import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker

interface MatomoParametersGetter {
    val dimensions: Map<Int, String>?
        get() = null
    val campaigns: Map<String, String>?
        get() = null
    val pageTitle: String?
        get() = null
    fun getPath(): String? = null
    val trackMe: TrackMe?
        get() = null
    val tracker: Tracker
        get() = Edmodo.getInstance().tracker
}
