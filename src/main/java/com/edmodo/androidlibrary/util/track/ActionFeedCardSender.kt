/*
 * Sends a feed card tracking event through the implementing Track, with a fixed slug.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.model.datastructure.stream.FeedCard

interface ActionFeedCardSender {

    fun send(feedCard: FeedCard?) {
        val track = this as Track
        track.putString("slug", "test-feed-card")
        // A null card is tracked with promotion id -1.
        track.putLong(
            "promotion_id",
            feedCard?.promotionId ?: -1L
        )
        track.send()
    }
}
