/*
 * Screen for the comments on one assignment, showing the assignment title and a fixed subtitle in
 * its title views. createIntent packs the submitter id as an extra and stores the timeline item
 * through CacheHelper under "timeline_item". onCreate reads both back before calling super. The
 * assignment is taken from the item's content each time it is read. The main fragment is built
 * from that assignment's id, and submitterId is exposed through AssignmentUserInfoGetter.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.library.util.cache.CacheHelper

class AssignmentCommentsTabActivity : BaseActivity(), AssignmentUserInfoGetter {

    /**
     * Stays 0 when the intent has no submitter_id extra.
     */
    override var submitterId: Long = 0L

    private var timelineItem: TimelineItem? = null

    /**
     * Null when there is no timeline item or when its content is not an Assignment.
     */
    private val assignment: Assignment?
        get() = timelineItem?.content as? Assignment

    override fun getLayoutResource(): Int {
        return R.layout.activity_assignment_comments_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so these fields are already set if the base setup calls back
        // into this class.
        intent?.also {
            submitterId = it.getLongExtra("submitter_id", 0L)

            // The cast throws if the cache returns anything other than a TimelineItem; a null
            // result passes through.
            timelineItem = CacheHelper.getParcelCache(
                it,
                "timeline_item"
            ) as TimelineItem?
        }

        super.onCreate(savedInstanceState)

        showBackButton()

        // Empties the activity title; the assignment title goes into tv_title instead.
        title = ""

        findViewById<AppCompatTextView>(R.id.tv_title).also {
            it.isVisible = true
            it.text = assignment?.title
        }

        findViewById<AppCompatTextView>(R.id.tv_subtitle).also {
            it.isVisible = true
            it.text = getString(R.string.assignment_comments)
        }
    }

    override fun createMainContentFragment(): Fragment {
        // Falls back to id 0 when there is no assignment.
        return AssignmentCommentsFragment.newInstance(assignment?.id ?: 0L)
    }

    companion object {

        /**
         * The extra and cache keys here must match the ones onCreate reads. The Intent is built
         * from the application instance, so callers need no Activity.
         */
        fun createIntent(submitterId: Long, timelineItem: TimelineItem?): Intent {
            val intent = Intent(Edmodo.getInstance(), AssignmentCommentsTabActivity::class.java)

            intent.putExtra("submitter_id", submitterId)

            CacheHelper.putParcelCache(
                intent,
                intent,
                "timeline_item",
                timelineItem
            )

            return intent
        }
    }
}
