/*
 * Binds the header row for one submission in a list. The row shows an ordinal label counted down
 * from the total, plus an arrow and divider that reflect whether that submission is expanded.
 * Expansion state is read from OnSubmissionVisibilityChangedListener. Taps go to Callback, whose
 * answer decides whether the row re-reads that state.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.ibm.icu.text.MessageFormat

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.assignment_submission_sequence_item.*

class AssignmentSubmissionSequenceViewHolder(
    parent: ViewGroup,
    private val callback: Callback,
    private val visibilityCallback: OnSubmissionVisibilityChangedListener,
    override val containerView: View = parent.inflate(R.layout.assignment_submission_sequence_item)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    interface Callback {

        /**
         * return whether to attempt update ui
         */
        fun handleSubmissionSequenceClick(submissionIndex: Int): Boolean
    }

    fun setSubmissionSequence(submissionIndex: Int, submissionTotalCount: Int) {
        val isExpand = visibilityCallback.isSubmissionExpand(submissionIndex)
        // Index 0 gets the highest ordinal. With 3 submissions, index 0 is labelled from 3 ("3rd"
        // in English) and index 2 from 1.
        tvOrder.text = itemView.context.toOrdinalSubmission(submissionTotalCount - submissionIndex)
        setSubmissionStatus(isExpand)

        // The listener captures this bind's index. A negative index ignores the tap, and the arrow
        // is refreshed only when the callback returns true.
        flOrderContainer.setOnClickListener(500) {
            if (submissionIndex < 0) {
                return@setOnClickListener
            }
            if (callback.handleSubmissionSequenceClick(submissionIndex)) {
                val isExpand = visibilityCallback.isSubmissionExpand(submissionIndex)
                setSubmissionStatus(isExpand)
            }
        }
    }

    private fun setSubmissionStatus(expand: Boolean) {
        if (expand) {
            expand()
        } else {
            collapsed()
        }
    }

    // Expanded rows hide the divider and point the arrow up; collapsed rows show the divider and
    // point it down.
    private fun expand() {
        vLine.visibility = View.GONE
        ivArrow.setImageResource(R.drawable.svg_ic_arrow_up_gray)
    }

    private fun collapsed() {
        vLine.visibility = View.VISIBLE
        ivArrow.setImageResource(R.drawable.svg_ic_arrow_down_gray)
    }

    private fun Context.toOrdinalSubmission(sequence: Int): String {
        // Untranslated placeholder text falls back to English ordinals
        val isDummyI18n = getString(R.string.n_submission, "") == " Submission"
        // ICU MessageFormat's ordinal type formats the number for the chosen locale before it is
        // put into the string resource.
        val default = if (isDummyI18n) Locale.ENGLISH else Locale.getDefault()
        return getString(
            R.string.n_submission,
            MessageFormat("{0,ordinal}", default).format(arrayOf(sequence))
        )
    }
}
