/*
 * Records an arbitrary key/value pair plus the local hour. The pair is skipped when the key is
 * null or empty.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

interface DiscoverResourceContentEventSender : ITrackingData {
	fun send(eventKey: String?, eventValue: String?) {
		this.send {
			if (!eventKey.isNullOrEmpty()) {
				putString(eventKey, eventValue)
			}
			putInt("local_hour", DateUtil.getCurrentHour())
		}
	}
}
