/*
 * Handles the response for one calendar section request: the received items go to the fragment's
 * calendar helper to update the cache under calendarKey, and a failure only marks that section's
 * status as loaded.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.NetworkError
import java.util.Date

class SectionDataCallback(val fragment: StudentPlannerCalendarFragment, val calendarKey: String, val minDate: Date, val maxDate: Date) : NetworkCallbackWithHeaders<List<TimelineItem>> {

    override fun onSuccess(response: List<TimelineItem>, headers: Map<String, String>?) {
        fragment.calendarHelper.updateSectionCache(calendarKey, response, OnSuccessUpdate(this, response))
    }

    override fun onError(error: NetworkError) {
        fragment.calendarHelper.getSectionStatus(calendarKey).setLoaded()
    }
}
