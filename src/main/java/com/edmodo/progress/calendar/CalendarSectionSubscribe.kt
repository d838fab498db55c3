/*
 * Builds one month's section data when an observable is subscribed: it loads a section cache for
 * the calendar key into the shared status, then emits the merge of that cache's items for the year
 * and month.
 */
package com.edmodo.progress.calendar

import com.edmodo.progress.calendar.cache.CalendarSectionCache
import com.edmodo.progress.calendar.cache.CalendarSectionStatus
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CalendarSectionSubscribe<T>(
    private val fragment: StudentPlannerCalendarFragment,
    private val sectionStatus: CalendarSectionStatus,
    private val calendarKey: String,
    private val year: Int,
    private val month: Int
) :
    ObservableOnSubscribe<CalendarSectionAndScheme> {

    override fun subscribe(emitter: ObservableEmitter<CalendarSectionAndScheme>) {
        sectionStatus.cache = CalendarSectionCache(calendarKey)
        // Only one value is emitted; onComplete is never called here.
        emitter.onNext(
            fragment.calendarHelper.mergeSectionData(
                year,
                month,
                sectionStatus.cache?.timelineItems
            )
        )

    }
}
