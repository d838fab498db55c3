/*
 * Sends a TrackDiscover event carrying the given collection id and the current local hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverCollectionEventSender {

    fun send(collectionId: Long) {
        val discover = this as TrackDiscover
        discover.putLong("collection_id", collectionId)
        discover.putInt("local_hour", DateUtil.getCurrentHour())
        discover.send()
    }
}
