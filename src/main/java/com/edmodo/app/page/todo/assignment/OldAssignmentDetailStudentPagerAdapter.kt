/*
 * Supplies the three tabs of a student's assignment detail screen, building a new fragment per
 * position from one timeline item and its attachments.
 */
package com.edmodo.app.page.todo.assignment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter

class OldAssignmentDetailStudentPagerAdapter(
    manager: FragmentManager?,
    private val timelineItem: TimelineItem?,
    private val attachments: List<Attachable>?
) : RegisteredFragmentPagerAdapter(manager) {

    private val titles = Edmodo.getStringArray(R.array.assignment_detail_titles)
    /**
     * Null when the content is missing or is not an Assignment; the comments tab then uses
     * assignment id 0.
     */
    private val assignment: Assignment? = timelineItem?.content as? Assignment

    override fun getItem(position: Int): Fragment = when (position) {
        TAB_SUBMISSION -> StudentSubmissionDetailFragment.newInstance(assignment, attachments)
        TAB_INSTRUCTION -> StudentInstructionDetailFragment.newInstance(timelineItem)
        else -> {
            val isParent = Session.isParent()
            val studentId = if (isParent) {
                val idParts = timelineItem?.id?.split(':')
                // For parents, the student id is the third colon-separated part of the item id, so
                // "a:b:42" gives 42; a shorter id or a non-numeric part gives 0.
                idParts?.getOrNull(2)?.toLongOrNull() ?: 0L
            } else {
                Session.getCurrentUserId()
            }
            StudentCommentsDetailFragment.newInstance(assignment?.id ?: 0, studentId)
        }
    }

    /**
     * Returns null rather than throwing when the title array is shorter than getCount.
     */
    override fun getPageTitle(position: Int): String? = titles.getOrNull(position)

    override fun getCount() = 3

    companion object {
        const val TAB_SUBMISSION = 0
        const val TAB_INSTRUCTION = 1
        const val TAB_COMMENTS = 2
    }
}
