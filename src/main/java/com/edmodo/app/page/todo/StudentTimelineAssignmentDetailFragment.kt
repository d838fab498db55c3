/*
 * Shows a student's view of one timeline assignment and lets them change its state. When the view
 * is created, it picks the call-to-action text, the dates shown and the bottom-sheet options from
 * the assignment's submission and done flag. A chosen option either opens the item detail activity
 * for a result or sends a status update. A successful update, or result 900 from that activity,
 * sets result 900 and finishes this page. The timeline item and detail content come from the base
 * fragment and are read, not replaced.
 */
package com.edmodo.app.page.todo

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.put.UpdateTimelineStatusRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.kotlin.applyArguments

class StudentTimelineAssignmentDetailFragment : TimelineAssignmentDetailFragment(), ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_timeline_assignment_detail
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This click listener is attached in every case, so the item detail activity can always be
        // opened from the call-to-action.
        val assignmentDetailTextView = requireView().findViewById<TextView>(R.id.text_view_assignment_cta)
        assignmentDetailTextView?.setOnClickListener { startAssignmentDetailActivity() }

        val timelineContent = mTimelineItem?.content

        if (timelineContent is Assignment) {
            val options = ArrayList<BottomSheetOption>()
            // The state is editable only with no submission object and a latest-submission count
            // of zero or less. For example, a null submission with a count of 0 shows the edit
            // icon, while a count of 1 takes the submitted branch even without a submission
            // object.
            if (timelineContent.submission == null && mTimelineItem!!.numLatestSubmissions <= 0) {
                val editImageView = requireView().findViewById<ImageView>(R.id.image_view_edit)
                editImageView?.visibility = View.VISIBLE

                if (mTimelineItem!!.isMarkedAsDone) {
                    val assignmentCTATextView = requireView().findViewById<TextView>(R.id.text_view_assignment_cta)
                    assignmentCTATextView?.setText(R.string.open_assignment)
                    // A done item shows the time it was marked done, and its only state option is
                    // undoing that mark.
                    mTimelineDetailContent?.setCompletionDate(mTimelineItem!!.markedAsDoneAt)
                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_INCOMPLETE, getString(R.string.mark_as_incomplete)))
                } else {
                    val assignmentCTATextView = requireView().findViewById<TextView>(R.id.text_view_assignment_cta)
                    assignmentCTATextView?.setText(R.string.turn_in_assignment)

                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_SUBMIT, getString(R.string.turn_in_assignment)))
                    options.add(BottomSheetOption(OPTION_IS_MARKED_AS_COMPLETE, getString(R.string.mark_as_complete)))
                }
            } else {
                val editImageView = requireView().findViewById<ImageView>(R.id.image_view_edit)
                editImageView?.visibility = View.GONE

                val assignmentCTATextView = requireView().findViewById<TextView>(R.id.text_view_assignment_cta)
                assignmentCTATextView?.setText(R.string.view_submission)

                // The submitted branch adds no state options; it shows the submission date and
                // grade instead.
                mTimelineDetailContent?.setSubmissionDate(timelineContent.submittedAt)
                mTimelineDetailContent?.setGrade(timelineContent.grade)
            }

            // Cancel is always appended last. In the submitted branch it is the only option, and
            // the edit icon that opens the sheet is hidden.
            options.add(BottomSheetOption(OPTION_IS_CANCEL, getString(R.string.cancel)))

            val editImageView = requireView().findViewById<ImageView>(R.id.image_view_edit)
            // The click lambda captures the option list built above, so the sheet reflects the
            // state at view creation, not later changes.
            editImageView?.setOnClickListener {
                val listSelectionBottomSheetFragment = ListSelectionBottomSheetFragment.newInstance(null, options)
                listSelectionBottomSheetFragment.setListener(this@StudentTimelineAssignmentDetailFragment)
                listSelectionBottomSheetFragment.showOnResume(this@StudentTimelineAssignmentDetailFragment)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // This is the request code passed in startAssignmentDetailActivity; other request
            // codes go to the base class.
            1800 -> {
                // Other result codes for the detail page are ignored.
                when (resultCode) {
                    900 -> {
                        setResult(900)

                        // Finish this page
                        finish()
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun startAssignmentDetailActivity() {
        ActivityUtil.startActivityForResult(this, TimelineItemDetailActivity.createIntent(mTimelineItem), 1800)
    }

    /**
     * Ids come from the companion constants; Cancel and any unknown id fall through to the empty
     * branch.
     */
    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        when (option.id) {
            OPTION_IS_MARKED_AS_COMPLETE -> {
                markQuizSubmissionStatus(true)
            }
            OPTION_IS_MARKED_AS_INCOMPLETE -> {
                markQuizSubmissionStatus(false)
            }
            OPTION_IS_MARKED_AS_SUBMIT -> {
                startAssignmentDetailActivity()
            }
            else -> {
                // Do nothing.
            }
        }
    }

    /**
     * The request carries the item id and the new flag and is queued. Only success is handled
     * here, so on failure the page stays open unchanged.
     */
    private fun markQuizSubmissionStatus(isMarkedAsDone: Boolean) {
        UpdateTimelineStatusRequest(mTimelineItem?.id, isMarkedAsDone, object : NetworkCallback<TimelineItem>() {
            override fun onSuccess(response: TimelineItem?) {
                setResult(900)

                // Finish this page
                finish()
                // The new flag is copied onto the returned item before posting, so event
                // subscribers see the updated state.
                response?.isMarkedAsDone = isMarkedAsDone
                EventBusUtil.post(SubscribeEvent.TimelineItemMarkAsDoneChanged(response))
            }
        }).addToQueue()
    }

    companion object {
        private const val OPTION_IS_MARKED_AS_COMPLETE = 1001
        private const val OPTION_IS_MARKED_AS_INCOMPLETE = 1002
        private const val OPTION_IS_MARKED_AS_SUBMIT = 1003
        private const val OPTION_IS_CANCEL = 1004

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?) = StudentTimelineAssignmentDetailFragment().applyArguments {
            putParcelable("timeline_item", timelineItem)
        }
    }
}
