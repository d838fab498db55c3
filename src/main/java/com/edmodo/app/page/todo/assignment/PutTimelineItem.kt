/*
 * Function object that holds one timeline item. When it is called with a bundle and a fragment, it
 * caches that item into the bundle through CacheHelper.putParcelCache under the key
 * "timeline_item".
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.library.util.cache.CacheHelper

private class PutTimelineItem(private val timelineItem: TimelineItem) : (Bundle, AssignmentViewFragment) -> Unit {
    override fun invoke(bundle: Bundle, fragment: AssignmentViewFragment) {
        CacheHelper.putParcelCache(bundle, timelineItem, "timeline_item", timelineItem)
    }

}
