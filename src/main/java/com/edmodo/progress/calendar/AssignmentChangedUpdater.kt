/*
 * Acts as an update callback that replaces a timeline item's content with the event's assignment;
 * null items are skipped.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem

internal class AssignmentChangedUpdater(private val event: SubscribeEvent.AssignmentOpr):
    (TimelineItem?)->Unit{
    override fun invoke(t: TimelineItem?) {
        t?.let{
            it.content = event.assignment
        }
    }
}
