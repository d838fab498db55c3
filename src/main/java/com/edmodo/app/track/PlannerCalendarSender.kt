/*
 * Sends the event and adds target_type only when one is given, so the no-argument call adds no
 * property.
 */
package com.edmodo.app.track

interface PlannerCalendarSender : ITrackingData {
    fun send(targetType: String? = null) {
        send(this) {
            if (targetType != null) {
                putString("target_type", targetType)
            }
        }
    }
}
