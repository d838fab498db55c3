package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import com.edmodo.app.model.datastructure.stream.TimelineItem

/**
 * Used to create the factory for instantiating the Assignment Composer with a [TimelineItem]
 *
 * @param timelineItem the [TimelineItem] from which the assignment is created
 */
 private class AssignmentComposerNewInstanceTimelineItem(
    private val timelineItem: TimelineItem) : Function2<Bundle, AssignmentComposerFragment, Unit> {

    override fun invoke(args: Bundle, fragment: AssignmentComposerFragment) {
        // Stored under "timeline_item"; the assignment is built from this item rather than from
        // recipient lists.
        args.putParcelable("timeline_item", timelineItem)
    }
}
