/*
 * Sends a popular video list display event through Track with fixed recommendation video, popular
 * type and verification flags.
 */
package com.edmodo.androidlibrary.util.track

interface DiscoverPopularVideoListDisplaySender {

    fun send() {
        val track = this as Track

        track.putBoolean("recommendation_video", true)
        track.putString("recommendation_video_type", "popular")
        track.putBoolean("for_verification", true)
        track.send()
    }
}
