/*
 * Sends a detail item event for a popular recommendation video through the implementing Track.
 * When a resource is given, the method records its id, type, title, url, thumbnail and
 * recommendation fields. It fixes the video type to popular, flags the event for verification, and
 * then adds UTM parameters from the deep link. The event is sent in every case; with no resource
 * it carries none of these fields.
 */
package com.edmodo.androidlibrary.util.track

import android.net.Uri

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoDetailItemSender {

    fun send(resource: DiscoverSingleResource?, deepLinkUrl: String?) {
        val track = this as Track

        // A null resource also skips the deep link, even if one is passed.
        if (resource != null) {
            track.putLong("discover_resource_id", resource.id)
            track.putString("discover_resource_type", resource.contentType)
            track.putString("title", resource.title)
            track.putString("content", resource.url)
            track.putString("thumb_url", resource.thumbnailUrl)
            // recommendation_video takes the resource's own isVideo flag, while the video type put
            // next is always popular.
            track.putBoolean("recommendation_video", resource.isVideo)
            track.putString("recommendation_video_type", "popular")
            track.putLong("recommendation_video_id", resource.contentId)
            track.putString("recommendation_id", resource.recommendationId)
            track.putBoolean("for_verification", true)

            if (deepLinkUrl != null) {
                try {
                    val uri = Uri.parse(deepLinkUrl).buildUpon().build()

                    uri?.let {
                        // Only parameters present in the link are put; missing ones leave no key,
                        // and each found one is stored under its own name.
                        uri.getQueryParameter("utm_source")?.let {
                            track.putString(
                                "utm_source", it
                            )
                        }
                        uri.getQueryParameter("utm_medium")?.let {
                            track.putString(
                                "utm_medium", it
                            )
                        }
                        uri.getQueryParameter("utm_campaign")?.let {
                            track.putString(
                                "utm_campaign", it
                            )
                        }
                        uri.getQueryParameter("utm_content")?.let {
                            track.putString(
                                "utm_content", it
                            )
                        }
                        uri.getQueryParameter("utm_term")?.let {
                            track.putString(
                                "utm_term", it
                            )
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is printed and swallowed, and the resource fields already
                    // put are still sent below.
                    e.printStackTrace()
                }
            }
        }

        track.send()
    }
}
