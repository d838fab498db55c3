/*
 * Puts post fields only for sketch files, with post_type repeated as p3; other attachables still
 * reach send with nothing put.
 */
package com.edmodo.app.track

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile

interface SketchAttachableSender : ITrackingData {
    fun send(postType: String, postId: Long, attachable: Attachable) {
        send(this) {
            if (attachable is LocalFile || attachable is File) {
                // A null title counts as empty and the match is case-sensitive, so "Sketchpad 2"
                // qualifies but "sketchpad" does not.
                if ((attachable.title ?: "").startsWith("Sketchpad")) {
                    putString("post_type", postType)
                    putLong("post_id", postId)
                    putString("p3", postType)
                }
            }
        }
    }
}
