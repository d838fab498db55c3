/*
 * Sends a video item event on the implementing Track, copying the publisher id and the embed's
 * fields.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.datastructure.Embed

interface DiscoverVideoItemSender {
    fun send(publisherId: Long, embed: Embed?) {
        with(this as Track) {
            putLong("publisherId", publisherId)
            // A null embed still sends, with id 0 and null strings.
            putLong("id", embed?.id ?: 0)
            putString("title", embed?.title)
            putString("content", embed?.content)
            putString("thumb_url", embed?.thumbUrl)
            putBoolean("for_verification", true)
            send()
        }
    }
}
