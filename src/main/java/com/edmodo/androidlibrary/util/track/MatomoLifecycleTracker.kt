/*
 * Records a Matomo screen view each time a lifecycle owner resumes, reading the path, title,
 * dimensions and campaigns from that same owner through MatomoParametersGetter. The static track
 * function attaches the observer. Values are read fresh on every resume, and the observer removes
 * itself on destroy.
 */
package com.edmodo.androidlibrary.util.track

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.edmodo.androidlibrary.MatomoParametersGetter

import kotlin.jvm.JvmStatic

import org.matomo.sdk.extra.TrackHelper

//todo run tracker in an assync scheduled handler?
class MatomoLifecycleTracker private constructor(private val getter: MatomoParametersGetter) :
    DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        val tracker = getter.getTracker()
        val path = getter.getPath()
        val trackme = getter.getTrackMe()
        // Nothing is tracked when the path is null or empty.
        if (path.isNullOrEmpty().not()) {
            val screenTrack = TrackHelper.track(trackme).screen(path)
            getter.getDimensions().orEmpty().forEach { d -> screenTrack.dimension(d.key, d.value) }
            getter.getCampaigns().orEmpty().forEach { c -> screenTrack.campaign(c.key, c.value) }
            val pageTitle = getter.getPageTitle()
            // Title falls back to the path, so a screen with no title is labelled by its path.
            if (!pageTitle.isNullOrEmpty()) {
                screenTrack.title(pageTitle)
            } else {
                screenTrack.title(path)
            }
            screenTrack.with(tracker)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        @JvmStatic //to call from java
        fun <T> track(
            owner: T
        ) where T : LifecycleOwner, T : MatomoParametersGetter {
            // Each call adds a separate observer, so calling twice on one owner records every
            // resume twice.
            owner.lifecycle.addObserver(MatomoLifecycleTracker(owner))
        }
    }
}
