/*
 * Turns the learning-style and career-goal entry points on a student profile on or off, depending
 * on whether the profile belongs to the signed-in user. The ownership check goes through withIO.
 * Then click handlers are either attached to all four related views or removed from all of them.
 */
package com.edmodo.app.page.profile.student

import android.view.View
import android.widget.Button
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.withIO

/**
 * Call this only while the fragment's view exists, because every lookup force-unwraps both the
 * view and the view result.
 */
private suspend fun StudentProfileSectionsFragment.updateLearningStyleAndCareerClicks() {
    // Learning style and career goal can be entered by owner only.
    if (withIO { isCurrentUser }) {
        view!!.findViewById<View>(R.id.containerLearningStyle)!!.setOnClickListener(2000L) {
            launchLearningStyleListActivity()
        }
        view!!.findViewById<Button>(R.id.btnSelectLearningStyle)!!.setOnClickListener(2000L) {
            launchLearningStyleListActivity()
        }
        view!!.findViewById<View>(R.id.containerCareerGoal)!!.setOnClickListener(2000L) {
            launchCareerGoalActivity()
        }
        view!!.findViewById<Button>(R.id.btnAddCareerGoal)!!.setOnClickListener(2000L) {
            launchCareerGoalActivity()
        }
    } else {
        // Handlers are removed explicitly so that any attached by an earlier call, when the viewer
        // was the owner, do not remain active.
        view!!.findViewById<View>(R.id.containerLearningStyle)!!.setOnClickListener(null)
        view!!.findViewById<Button>(R.id.btnSelectLearningStyle)!!.setOnClickListener(null)
        view!!.findViewById<View>(R.id.containerCareerGoal)!!.setOnClickListener(null)
        view!!.findViewById<Button>(R.id.btnAddCareerGoal)!!.setOnClickListener(null)
    }
}
