/*
 * Matches calendar rows whose timeline content is a task with the given id.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.datastructure.stream.Task
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

class TaskDataFilter(private val id: Long?): IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem>{
    override fun check(t: CalendarTimelineItem?): Boolean {
        val content = t?.timelineItem?.content
        return if(content is Task){
            content.id == id
        }else{
            // Rows without task content, null rows included, match only when the filter id is
            // null.
            id == null
        }
    }
}
