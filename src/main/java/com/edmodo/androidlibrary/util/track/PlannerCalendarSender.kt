/*
 * Sends the implementing TrackPlannerCalendar, adding target_type only when one is given.
 */
package com.edmodo.androidlibrary.util.track

interface PlannerCalendarSender {
    fun send(targetType: String? = null){
        with(this as TrackPlannerCalendar) {
            targetType?.let { putString("target_type", it) }
            send()
        }
    }

}
