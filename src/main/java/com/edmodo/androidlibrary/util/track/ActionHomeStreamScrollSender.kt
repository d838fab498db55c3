package com.edmodo.androidlibrary.util.track

interface ActionHomeStreamScrollSender {

    /**
     * Example: largestSeenIndex 4 is reported as stream_index_seen 5.
     */
    fun send(largestSeenIndex: Int) {
        val track = this as Track
        // The index is zero-based, the tracked value is a count of seen items.
        track.putInt("stream_index_seen", largestSeenIndex + 1)
        track.send()
    }
}
