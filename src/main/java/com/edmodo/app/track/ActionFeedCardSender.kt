/*
 * Tracks a feed card event under a fixed slug; a null card or promotion id is sent as -1.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.stream.FeedCard

internal interface ActionFeedCardSender : ITrackingData {
    fun send(feedCard: FeedCard?) = send(this) {
        putString("slug", "test-feed-card")
        putLong("promotion_id", feedCard?.promotionId ?: -1L)
    }
}
