/*
 * Defines sketchpad tracking events. The shared init tags each event with context, p0 and the
 * current user type in p1. Each subclass then sets p2 to its own stage: started, attached or
 * posted.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.recipients.User

abstract class TrackSketch(
    category: String,
    event: String,
    action: String
) : Track(category, event, action) {

  init {
    putString("context", "android")

    // Read from the session when the event object is built, so p1 reflects whoever is signed in at
    // that moment.
    val userType = User.getUserTypeString(Session.getCurrentUserType())
    putString("p0", "sketchpad")
    // User type
    putString("p1", userType)
  }

  class SketchOnPadOpened : TrackSketch("sketchpad", "sketch_page", "display"),
      SketchAttachableSender, SketchPostTypeSender {
    /**
     * Kotlin runs the TrackSketch init before this one, so p2 is added after p0 and p1 are set.
     */
    init {
      putString("p2", "started")
    }
  }

  class SketchAttached : TrackSketch("sketchpad", "sketch_attached", "submit"),
      SketchPostTypeSender {
    init {
      putString("p2", "attached")
    }
  }

  class SketchOnItemPosted : TrackSketch("sketchpad", "sketch_posted", "submit"),
      SketchAttachableSender {
    init {
      putString("p2", "posted")
    }
  }
}
