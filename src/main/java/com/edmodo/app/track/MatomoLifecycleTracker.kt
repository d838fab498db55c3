/*
 * Records a Matomo screen view whenever a lifecycle owner resumes, taking all values from the
 * owner as a MatomoParametersGetter. track adds the observer, onResume builds and sends the event,
 * and onDestroy removes the observer.
 */
package com.edmodo.app.track

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import org.matomo.sdk.extra.TrackHelper

/**
 * Tracks lifecycle.
 * Usage: `MatomoLifecycleTracker.track(this)`
 */
class MatomoLifecycleTracker private constructor(
        private val getter: MatomoParametersGetter) : DefaultLifecycleObserver {

    /**
     * The owner must be both a LifecycleOwner and a MatomoParametersGetter, so the same object
     * supplies the lifecycle events and the tracking values.
     */
    companion object {
        @JvmStatic
        fun <T> track(owner: T) where T : LifecycleOwner, T : MatomoParametersGetter
                = owner.lifecycle.addObserver(MatomoLifecycleTracker(owner))
    }

    override fun onResume(owner: LifecycleOwner) {
        getter.run {
            val tracker = tracker
            val path = getPath()
            val trackMe = trackMe
            // A null or empty path skips the whole event, whatever the other values are.
            if (path.isNullOrEmpty()) {
                return
            }

            TrackHelper.track(trackMe)
                    .screen(path)
                    .apply {
                        val dimensions = dimensions ?: emptyMap()
                        dimensions.keys.forEach { index ->
                            dimension(index, dimensions[index])
                        }
                        val campaigns = campaigns ?: emptyMap()
                        campaigns.keys.forEach { key ->
                            campaign(key, campaigns[key])
                        }

                        // A null or empty page title falls back to the path, so a path of "/home"
                        // with no title gives the title "/home".
                        pageTitle.let {
                            if (it.isNullOrEmpty()) {
                                title(path)
                            } else {
                                title(it)
                            }
                        }
                    }
                    .with(tracker)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
