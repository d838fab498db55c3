/*
 * Sets up the teacher's screen for one assignment's submissions. createIntent packs a timeline
 * item, assignment groups, selected positions and an action code into an Intent; the item and
 * groups go through CacheHelper rather than plain extras. onCreate reads the timeline item back,
 * fills the toolbar with an assignment subtitle that opens the instructions screen, and may show a
 * one-time tooltip. createMainContentFragment turns the extras into fragment arguments, mapping
 * the action code to a starting tab and a grading flag.
 */
package com.edmodo.app.page.todo.assignment.teacher

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.todo.assignment.data.AssignmentGroup
import com.edmodo.app.page.todo.assignment.instruction.AssignmentInstructionsActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.core.kotlin.setTextColorResource
import com.edmodo.library.util.cache.CacheHelper
import kotlinx.android.synthetic.main.activity_teacher_assignment_detail.*

const val ACTION_TO_TAB_SUBMISSIONS = 1
/**
 * The action codes are compared by equality only. A combined value such as 5 matches none of them,
 * so it opens the submissions tab without grading.
 */
const val ACTION_TO_TAB_COMMENTS = 2
const val ACTION_TO_GRADE = 4

class AssignmentDetailTeacherActivity : BaseActivity() {

    private var timelineItem: TimelineItem? = null

    override fun getLayoutResource() = R.layout.activity_teacher_assignment_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read before super.onCreate so it is already set if the base class builds the
        // content fragment during its own onCreate, because createMainContentFragment reads it.
        timelineItem = CacheHelper.getParcelCache(intent, EXTRA_TIMELINE_ITEM) as TimelineItem?

        super.onCreate(savedInstanceState)

        this.showBackButton()
        title = ""

        tv_title.visibility = View.VISIBLE
        tv_title.text = getString(R.string.assignment_submission)

        tv_subtitle.setTextColorResource(R.color.core_blue2_dark)
        // When the content is not an Assignment, the subtitle is hidden and its text is null.
        tv_subtitle.visibility = if (timelineItem?.content is Assignment) View.VISIBLE else View.GONE
        tv_subtitle.text = (timelineItem?.content as? Assignment)?.title

        tv_subtitle.setOnClickListener(2000) {
            (timelineItem?.content as? Assignment)?.let {
                ActivityUtil.startActivity(
                    this@AssignmentDetailTeacherActivity,
                    AssignmentInstructionsActivity.createIntent(it)
                )
            }
        }

        showTooltipIfNeed()
    }

    override fun createMainContentFragment(): Fragment {
        // A missing extra falls back to the submissions tab.
        val action = intent.getIntExtra(EXTRA_ACTION, ACTION_TO_TAB_SUBMISSIONS)

        // This holds the assignment id, not a group id. It falls back to 0 when the timeline
        // content is not an Assignment.
        val activeGroupId = (timelineItem?.content as? Assignment)?.id ?: 0L

        return AssignmentDetailTeacherFragment.newInstance(
            assignmentId = activeGroupId,
            assignmentGroups = CacheHelper.getParcelListCache<AssignmentGroup>(intent, EXTRA_ASSIGNMENT_GROUPS).orEmpty(),
            selectedAssignmentGroupIndex = intent.getIntExtra(EXTRA_SELECTED_GROUP_POSITION, 0),
            selectedSubmitterIndexInGroup = intent.getIntExtra(EXTRA_SELECTED_USER_POSITION_IN_GROUP, 0),
            // Tab 1 is the comments tab.
            selectedTab = if (action == ACTION_TO_TAB_COMMENTS) 1 else 0,
            wantToGrade = action == ACTION_TO_GRADE
        )
    }

    /**
     * The tooltip appears on every creation until it is hidden once. Only the hide callback sets
     * the preference that suppresses it.
     */
    private fun showTooltipIfNeed() {
        if (SharedPref.get(SharedPrefKey.SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING)) {
            return
        }

        ViewTooltip
            .on(tv_subtitle)
            .text(getString(R.string.new_assignment_instructions_tip))
            .maxWidth(0.6f)
            .textSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            .color(ResourcesCompat.getColor(resources, R.color.core_blue4, null))
            .position(ViewTooltip.Position.BOTTOM)
            .autoHide(false, 0)
            .clickToHide(true)
            .canceledOnTouchOutside(true)
            .animation(ViewTooltip.FadeTooltipAnimation(250))
            .onHide {
                // A tap on the tooltip or outside it hides it and runs this callback, so the tip
                // never shows again.
                SharedPref.set(SharedPrefKey.SHOW_TIP_FOR_NEW_ASSIGNMENT_GRADING, true)
            }
            .show()
    }

    /**
     * These keys must match between createIntent and the reads in onCreate and
     * createMainContentFragment.
     */
    companion object {
        private const val EXTRA_ACTION = "action"
        private const val EXTRA_TIMELINE_ITEM = "timeline_item"
        private const val EXTRA_ASSIGNMENT_GROUPS = "assignment_groups"
        private const val EXTRA_SELECTED_GROUP_POSITION = "selected_group_position"
        private const val EXTRA_SELECTED_USER_POSITION_IN_GROUP = "selected_submitter_position_in_group"

        /**
         * JvmOverloads gives Java callers an overload without prepareAction, which defaults to 1
         * (ACTION_TO_TAB_SUBMISSIONS).
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            timelineItem: TimelineItem,
            assignmentGroups: List<AssignmentGroup>?,
            selectedGroupPosition: Int,
            selectedSubmitterPositionInGroup: Int,
            prepareAction: Int = 1
        ): Intent {
            // The Intent is built with the application instance, so callers need no Activity
            // context.
            return Intent(
                Edmodo.getInstance(),
                AssignmentDetailTeacherActivity::class.java
            ).run {
                CacheHelper.putParcelCache(this, this, EXTRA_TIMELINE_ITEM, timelineItem)
                // The groups list may be null. The reading side turns a missing list into an empty
                // one with orEmpty.
                CacheHelper.putParcelListCache(this, this, EXTRA_ASSIGNMENT_GROUPS, assignmentGroups)
                putExtra(EXTRA_SELECTED_GROUP_POSITION, selectedGroupPosition)
                putExtra(EXTRA_SELECTED_USER_POSITION_IN_GROUP, selectedSubmitterPositionInGroup)
                putExtra(EXTRA_ACTION, prepareAction)

                // run returns the configured Intent, which createIntent then returns.
                return@run this
            }
        }
    }
}
