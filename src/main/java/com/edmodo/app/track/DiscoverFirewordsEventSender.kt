/*
 * Sends this event with firewords_event set to propertyValue, plus local_hour from
 * DateUtil.getCurrentHour().
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

internal interface DiscoverFirewordsEventSender : ITrackingData {

  fun send(propertyValue: String) {
    send(this) {
      putString("firewords_event", propertyValue)
      putInt("local_hour", DateUtil.getCurrentHour())
    }
  }
}
