/*
 * Sends this event with the post type stored both as post_type and p3.
 */
package com.edmodo.app.track

interface SketchPostTypeSender : ITrackingData {
    fun send(postType: String) {
        send(this) {
            putString("post_type", postType)
            putString("p3", postType)
        }
    }
}
