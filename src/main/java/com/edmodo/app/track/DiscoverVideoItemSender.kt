/*
 * Sends a video item event for a publisher, copying the embed's id, title, content and thumb URL.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.Embed

interface DiscoverVideoItemSender: ITrackingData {
    fun send(publisherId: Long, embed: Embed?) {
        send {
            putLong("publisherId", publisherId)
            // A null embed sends id 0, and the string fields then receive null.
            putLong("id", embed?.id ?: 0)
            putString("title", embed?.title)
            putString("content", embed?.content)
            putString("thumb_url", embed?.thumbUrl)
            putBoolean("for_verification", true)
        }
    }
}
