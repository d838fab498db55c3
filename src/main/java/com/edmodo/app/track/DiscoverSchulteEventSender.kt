/*
 * Tracks a Schulte event by recording the given value and the current local hour.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

interface DiscoverSchulteEventSender : ITrackingData {
	fun send(propertyValue: String) {
		this.send {
			putString("schulte_event", propertyValue)
			putInt("local_hour", DateUtil.getCurrentHour())
		}
	}
}
