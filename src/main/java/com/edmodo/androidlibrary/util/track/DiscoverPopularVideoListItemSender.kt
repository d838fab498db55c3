/*
 * Sends a popular video list item event through the implementing Track, recording the resource's
 * id, title, url, thumbnail and recommendation fields with the video type fixed to popular.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource

interface DiscoverPopularVideoListItemSender {

    fun send(resource: DiscoverSingleResource?) {
        val track = this as Track

        // A null resource still sends the event below, just without any of these fields.
        if (resource != null) {
            track.putLong("id", resource.id)
            track.putString("title", resource.title)
            track.putString("content", resource.url)
            track.putString("thumb_url", resource.thumbnailUrl)
            track.putBoolean("recommendation_video", resource.isVideo)
            track.putString("recommendation_video_type", "popular")
            track.putLong("recommendation_video_id", resource.contentId)
            track.putString("recommendation_id", resource.recommendationId)
            track.putBoolean("for_verification", true)
        }

        track.send()
    }
}
