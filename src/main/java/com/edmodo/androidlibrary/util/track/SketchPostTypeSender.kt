/*
 * Sends a Track event with the post type under both post_type and p3.
 */
package com.edmodo.androidlibrary.util.track

interface SketchPostTypeSender {
    fun send(postType: String) {
        val track = this as Track
        track.putString("post_type", postType)
        track.putString("p3", postType)
        track.send()
    }
}
