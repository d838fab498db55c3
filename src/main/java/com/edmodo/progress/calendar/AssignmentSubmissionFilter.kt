/*
 * Matches calendar rows whose timeline content is the assignment named by a submission-change
 * event.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

class AssignmentSubmissionFilter(
    private val event: SubscribeEvent.AssignmentSubmissionChange
): IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem>{
    override fun check(t: CalendarTimelineItem?): Boolean {
        val content = t?.timelineItem?.content
        return if(content is Assignment){
            content.id == event.assignmentId
        }else{
            // Rows without assignment content, null rows included, never match here, whatever id
            // the event carries.
            false
        }
    }

}
