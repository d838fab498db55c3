/*
 * Extends the inherited timeline assignment detail with a parents layout. For a submitted
 * assignment it shows the submission date and the grade, and it adds a message-teacher button when
 * the item's creator is a teacher. createTimelineDetailContent returns
 * ParentsTimelineDetailContent, which is the type the safe cast in onViewCreated expects. With any
 * other content type the grade step is skipped.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.chat.ChatUtil
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * Parents assignment detail fragment
 */
class ParentsAssignmentDetailFragment : TimelineAssignmentDetailFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_parents_assignment_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
                // set grade
        val assignment = mTimelineItem?.content as? Assignment
                if (assignment?.submission != null) {
            mTimelineDetailContent?.run {
                setSubmissionDate(assignment?.submittedAt)
            }
            (mTimelineDetailContent as? ParentsTimelineDetailContent)?.run {
                // Clicking "view submission" in the grade section opens the full item detail
                // through startAssignmentDetailActivity.
                setGrade(
                    true, assignment?.grade, object :
                        ParentsTimelineDetailContent.ClickViewSubmissionListener {
                        override fun onClick() {
                            startAssignmentDetailActivity()
                        }
                    })

            }
        }
        // msg teacher
        updateMsgTeacherBtn()
    }

    override fun createTimelineDetailContent(layout: View): ParentsTimelineDetailContent {
        return ParentsTimelineDetailContent(layout)
    }

    /**
     * Needs the view, so it must run after view creation, as it does from onViewCreated. For
     * example, with a null creator or a creator who is not a teacher, ll_msg_teacher is set to
     * GONE.
     */
    private fun updateMsgTeacherBtn() {
        if ((mTimelineItem != null) && mTimelineItem!!.creator != null && mTimelineItem!!.creator!!.isTeacher) {
            requireView().findViewById<LinearLayout>(R.id.ll_msg_teacher)?.run {
                visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_msg_teacher)?.run {
                setOnClickListener(2000L) {
                    // The title is only filled when the content is Attachable; otherwise null is
                    // passed as the message argument.
                    var assignmentTitle: String? = null
                    if (mTimelineItem != null
                        && mTimelineItem!!.content is Attachable
                    ) {
                        assignmentTitle =
                            ((mTimelineItem!!.content as Attachable?)!!.title)
                    }
                    TrackParents.TrackDueTeacherClick().send()
                    // A missing creator id falls back to 0L.
                    ChatUtil.messageTeacher(
                        activity, mTimelineItem?.creator?.id ?: 0L,
                        R.string.lib_assignment_reply_message, assignmentTitle
                    )
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_msg_teacher)?.run {
                visibility = View.GONE
            }
        }
    }

    private fun startAssignmentDetailActivity() {
        // Reopens the same timeline item in TimelineItemDetailActivity.
        ActivityUtil.startActivity(this, TimelineItemDetailActivity.createIntent(mTimelineItem))
    }

    companion object {
        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): ParentsAssignmentDetailFragment =
            ParentsAssignmentDetailFragment().applyArguments {
                // Only the item is stored, under the same "timeline_item" key the other detail
                // fragments use.
                putParcelable("timeline_item", timelineItem)
            }
    }
}
