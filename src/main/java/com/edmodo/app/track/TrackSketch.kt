/*
 * Defines the sketchpad analytics events. The base init puts context android, p0 sketchpad and p1
 * the current user's type string, then each subclass init adds p2 for its stage: started, attached
 * or posted. The user type is read from Session each time an event is constructed.
 */
package com.edmodo.app.track

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User

abstract class TrackSketch(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    init {
        putString("context", "android")
        val userTypeStr = User.getUserTypeString(Session.getCurrentUserType())
        putString("p0", "sketchpad")
        putString("p1", userTypeStr)
    }

    /**
     * The only event implementing both sketch sender interfaces; SketchAttached has only
     * SketchPostTypeSender and SketchOnItemPosted only SketchAttachableSender.
     */
    class SketchOnPadOpened : TrackSketch("sketchpad", "sketch_page", "display", "sketchpad_sketch_page_display"), SketchAttachableSender, SketchPostTypeSender {
        init {
            putString("p2", "started")
        }
    }

    class SketchAttached : TrackSketch("sketchpad", "sketch_attached", "submit", "sketchpad_sketch_attached_submit"), SketchPostTypeSender {
        init {
            putString("p2", "attached")
        }
    }

    class SketchOnItemPosted : TrackSketch("sketchpad", "sketch_posted", "submit", "sketchpad_sketch_posted_submit"), SketchAttachableSender {
        init {
            putString("p2", "posted")
        }
    }
}
