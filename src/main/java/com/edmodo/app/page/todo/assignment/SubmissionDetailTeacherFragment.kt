/*
 * Shows a teacher one recipient's submission: its text response, its attachments and, if both
 * score and total are present, its grade. The grade button opens GradeActivity for a result. A
 * RESULT_OK reply updates the in-memory grade and the display, then passes RESULT_OK on to the
 * host. mAssignmentRecipient is restored from the saved state or the arguments and saved again in
 * onSaveInstanceState, so an edited grade survives recreation.
 */
package com.edmodo.app.page.todo.assignment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.page.todo.quiz.GradeActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Fragment used to show student submission detail to teacher.
 */
class SubmissionDetailTeacherFragment : BaseFragment() {
    private var mAssignmentRecipient: AssignmentRecipient? = null

    override fun getLayoutId(): Int = R.layout.fragment_submission_detail_teacher

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gradeButton = requireView().findViewById<Button>(R.id.button_grade)
        // The lambda reads mAssignmentRecipient at click time, so the latest grade set in
        // onActivityResult goes to GradeActivity.
        gradeButton?.setOnClickListener {
            ActivityUtil.startActivityForResult(
                    this@SubmissionDetailTeacherFragment,
                    GradeActivity.createIntent(mAssignmentRecipient),
                    REQUEST_GRADE_ACTIVITY,
            )
        }
        val submission = mAssignmentRecipient?.assignmentSubmission
        val grade = submission?.grade
        // A grade missing either part counts as ungraded; for example score "8" with a blank total
        // hides the grade container and labels the button "grade".
        if (grade == null || grade.gradeTotal.isNullOrBlank() ||
                grade.gradeScore.isNullOrBlank()) {
            val gradeContainer = requireView().findViewById<RelativeLayout>(R.id.grade_container)
            gradeContainer?.visibility = View.GONE
            requireView().findViewById<Button>(R.id.button_grade)?.setText(R.string.grade)
        } else {
            setGrade(grade)
        }
        val assignmentAttachmentsLayout = requireView().findViewById<AttachmentsLinearLayout>(R.id.submission_attachments)
        // A null submission passes null attachments and leaves the text response empty.
        assignmentAttachmentsLayout.init(submission?.attachments, true)
        val assignmentTextView = requireView().findViewById<TextView>(R.id.text_view_assignment_text_response)
        assignmentTextView.text = submission?.content
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_GRADE_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                val grade = data?.getParcelableExtra<Grade?>("grade")
                if (grade != null) {
                    // The grade is stored only when a submission exists, but the display is
                    // updated either way.
                    if (mAssignmentRecipient?.assignmentSubmission != null) {
                        mAssignmentRecipient?.assignmentSubmission?.grade = grade
                    }
                    setGrade(grade)
                }
                // Sent on any RESULT_OK, even when no grade extra came back.
                setResult(Activity.RESULT_OK)
            }
        } else {
            // Only REQUEST_GRADE_ACTIVITY is handled here; all other codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Score "8" with total "10" formats score_x_of_x with both values. A null or empty total
     * returns the bare score "8", which is reachable only through setGrade from onActivityResult.
     * A null context gives null.
     */
    private fun toScoreString(context: Context?, gradeScore: String?, gradeTotal: String?): String? {
        if (gradeTotal.isNullOrEmpty()) {
            return gradeScore
        }
        return context?.getString(
                R.string.score_x_of_x,
                gradeScore,
                gradeTotal,
        )
    }

    private fun setGrade(grade: Grade) {
        requireView().findViewById<RelativeLayout>(R.id.grade_container)?.visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.button_grade)?.setText(R.string.edit_grade)
        requireView().findViewById<TextView>(R.id.text_view_grade)?.text =
            toScoreString(context, grade.gradeScore, grade.gradeTotal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is preferred over the arguments, so a grade changed after creation is
        // not replaced by the original one on recreation.
        val args = savedInstanceState ?: arguments
        args?.let {
            mAssignmentRecipient = it.getParcelable(ASSIGNMENT_RECIPIENT)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ASSIGNMENT_RECIPIENT, mAssignmentRecipient)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val REQUEST_GRADE_ACTIVITY = 904
        private const val ASSIGNMENT_RECIPIENT = "assignment_recipient"

        fun newInstance(assignmentRecipient: AssignmentRecipient?): SubmissionDetailTeacherFragment {
            return SubmissionDetailTeacherFragment().applyArguments {
                putParcelable(ASSIGNMENT_RECIPIENT, assignmentRecipient)
            }
        }
    }
}
