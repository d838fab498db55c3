/*
 * Sends a Track event only for sketch attachments, recording the post type twice, as post_type and
 * p3, alongside post_id.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.File
import com.edmodo.androidlibrary.datastructure.LocalFile

interface SketchAttachableSender {
    fun send(postType: String,
             postId: Long,
             attachable: Attachable) {
        // Implementers must extend Track, or this cast throws ClassCastException.
        val track = this as Track
        var isSketchFile = false
        // Only LocalFile and File titles are checked; a null title counts as empty, and any other
        // Attachable leaves the flag false, so nothing is sent.
        when (attachable) {
            is LocalFile -> isSketchFile= (attachable.title ?: "").startsWith("Sketchpad")
            is File -> isSketchFile = (attachable.title ?: "").startsWith("Sketchpad")
        }
        if (isSketchFile) {
            track.putString("post_type", postType)
            track.putLong("post_id", postId)
            track.putString("p3", postType)
            track.send()
        }
    }
}
