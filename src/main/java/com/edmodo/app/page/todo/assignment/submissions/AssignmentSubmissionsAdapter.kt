/*
 * Shows a list of assignment submissions, one section per submission, and tracks which submissions
 * are expanded. Items in the backing list map to sections by index. Each section has a sequence
 * header and one body item that holds the submission. The adapter passes itself to both holder
 * types, so they can read the expanded state through isSubmissionExpand and toggle it through
 * handleSubmissionSequenceClick. setList resets that state every time the list is replaced.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

private const val TYPE_SEQUENCE_HEADER = 2002

/**
 * Each submission forms its own section with one body item; the sequence header is shown
 * only when there is more than one submission.
 */
class AssignmentSubmissionsAdapter(
        private val isGrader: Boolean = false,
        private val callback: AssignmentSubmissionViewHolder.Callback,
        private val resubmissionCallback: AssignmentSubmissionViewHolder.RequestResubmissionCallback? = null) : BaseRecyclerAdapter<AssignmentSubmission>(), OnSubmissionVisibilityChangedListener, AssignmentSubmissionSequenceViewHolder.Callback {

    /**
     * Expanded state per submission index.
     */
    private val statusMap = mutableMapOf<Int, Boolean>()

    /**
     * Finds the submission by equality, swaps it in place and refreshes the body item of its
     * section; a null or unknown submission changes nothing.
     */
    override fun updateById(submission: AssignmentSubmission?) {
        if (submission == null) return
        val index = list.indexOf(submission)
        if (index < 0 || index >= list.size) return

        list[index] = submission
        notifySectionChildChanged(index, 0)
    }

    /**
     * Section headers become sequence headers and section items become submission bodies; anything
     * else falls back to the unknown-type holder.
     */
    override fun getBodyItemViewType(adapterPosition: Int): Int {
        val sectionItemType = getSectionItemType(adapterPosition)
        // 2001: submission body, 404: unknown type
        return when (sectionItemType) {
            EDM_SECTION_TYPE_HEADER -> TYPE_SEQUENCE_HEADER
            EDM_SECTION_TYPE_ITEM -> TYPE_NORMAL
            else -> TYPE_UNKNOWN
        }
    }

    override fun getRealItem(adapterPosition: Int): Any? {
        // A body item's section position is the submission's index, since each section holds
        // exactly one item.
        return if (isBodyItem(adapterPosition)) {
            list[getSectionPositionFromPosition(adapterPosition)]
        } else super.getRealItem(adapterPosition)
    }

    override fun calculateSectionData(): MutableList<EdmSection> {
        val count = list.size
        return list.map { EdmSection(1, count > 1, false) }.toMutableList()
    }

    /**
     * The sequence holder gets this adapter both as the expanded-state listener and as its click
     * callback.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                TYPE_SEQUENCE_HEADER -> AssignmentSubmissionSequenceViewHolder(parent, this, this)
                TYPE_NORMAL -> AssignmentSubmissionViewHolder(parent, isGrader, callback, resubmissionCallback, this)
                else -> UnknownTypeViewHolder(parent)
            }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // sectionPos doubles as the submission index; both holders also get the total count, for
        // example index 1 of 3.
        val sectionPos = getSectionPositionFromPosition(position)
        val submission = list.getOrNull(sectionPos)
        val size = list.size
        when (getItemViewType(position)) {
            TYPE_SEQUENCE_HEADER -> {
                // A holder whose type does not match the view type is skipped by the safe casts
                // rather than failing.
                val sequenceHolder = holder as? AssignmentSubmissionSequenceViewHolder
                sequenceHolder?.setSubmissionSequence(sectionPos, size)
            }
            TYPE_NORMAL -> {
                val submissionHolder = holder as? AssignmentSubmissionViewHolder
                submissionHolder?.setSubmission(sectionPos, size, submission)
            }
        }
    }

    override fun setList(list: List<AssignmentSubmission?>?) {
        // Only the first submission starts expanded, so three submissions give {0: true, 1: false,
        // 2: false}; the map is rebuilt before the base adapter receives the list, so any binding
        // that call triggers reads the new state.
        statusMap.clear()

        (list ?: emptyList()).filterNotNull().forEachIndexed { index, _ ->
            statusMap[index] = index == 0
        }
        super.setList(list)
    }

    override fun isSubmissionExpand(submissionIndex: Int): Boolean {
        // Indices with no entry count as collapsed.
        return statusMap[submissionIndex] ?: false
    }

    /**
     * Returns false and changes nothing when the index has no entry. Otherwise it flips the state,
     * for example index 1 from false to true, rebuilds the section data and refreshes that
     * section's body item.
     */
    override fun handleSubmissionSequenceClick(submissionIndex: Int): Boolean {
        val status = statusMap[submissionIndex]
        val result = status != null
        status?.let {
            statusMap[submissionIndex] = !it
            doRefactorSectionData()
            notifySectionChildChanged(submissionIndex, 0)
        }
        return result
    }
}
