/*
 * Sends a discover landing page event through the implementing TrackDiscover, copying the UTM
 * query parameters of a deep link when one is given. The URL is parsed with Android's Uri, and
 * each of the five parameters that is present is put under its own key. The event is sent whether
 * or not parsing succeeded.
 */
package com.edmodo.androidlibrary.util.track

import android.net.Uri

interface DiscoverLandingPageSender {
    /**
     * Sends the discover landing page event with the UTM parameters of the deep link.
     */
    fun send(deepLinkUrl: String?) {
        val discover = this as TrackDiscover

        // A null link skips extraction, so the event still goes out with no UTM fields.
        if (deepLinkUrl != null) {
            try {
                val uri = Uri.parse(deepLinkUrl).buildUpon().build()

                uri?.let {
                    // Absent parameters are skipped, not put as null; for example, a link ending
                    // in ?utm_source=mail puts only utm_source.
                    uri.getQueryParameter("utm_source")?.let {
                        discover.putString(
                            "utm_source", it
                        )
                    }
                    uri.getQueryParameter("utm_medium")?.let {
                        discover.putString(
                            "utm_medium", it
                        )
                    }
                    uri.getQueryParameter("utm_campaign")?.let {
                        discover.putString(
                            "utm_campaign", it
                        )
                    }
                    uri.getQueryParameter("utm_content")?.let {
                        discover.putString(
                            "utm_content", it
                        )
                    }
                    uri.getQueryParameter("utm_term")?.let {
                        discover.putString(
                            "utm_term", it
                        )
                    }
                }
            } catch (e: Exception) {
                // Parse failures are printed and swallowed, so the event is still sent below.
                e.printStackTrace()
            }
        }

        discover.send()
    }
}
