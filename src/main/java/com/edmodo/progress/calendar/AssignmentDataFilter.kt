/*
 * Matches calendar rows whose timeline content is an assignment with the given id.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

class AssignmentDataFilter(private val id: Long?):
    IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem>{
    override fun check(t: CalendarTimelineItem?): Boolean {
        val content = t?.timelineItem?.content
        return if(content is Assignment){
            content.id == id
        }else{
            // Rows without assignment content, null rows included, match only when the filter id
            // is null.
            id == null
        }
    }

}
