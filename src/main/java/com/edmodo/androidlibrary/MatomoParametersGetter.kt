package com.edmodo.androidlibrary

import org.matomo.sdk.TrackMe
import org.matomo.sdk.Tracker

/**
 * Supplies tracking data for a screen; every getter has a default, so implementers override only
 * what they need.
 */
interface MatomoParametersGetter {
    /**
     * Define Tracker. If not defined, use the base as default.
     */
    fun getTracker(): Tracker = BaseEdmodoContext.getInstance().tracker

    /**
     * Define TrackMe.
     */
    fun getTrackMe(): TrackMe? = null

    /**
     * Define path of the page.
     */
    fun getPath(): String? =  null

    /**
     * Define custom dimensions.
     */
    fun getDimensions(): Map<Int, String>? = null

    /**
     * Define campaigns parameters.
     */
    fun getCampaigns(): Map<String, String>? = null

    /**
     * Define page title.
     */
    fun getPageTitle(): String? = null
}
