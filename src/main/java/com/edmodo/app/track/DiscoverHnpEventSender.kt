/*
 * Sends this event with hnp_event set to propertyValue and local_hour from
 * DateUtil.getCurrentHour().
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

internal interface DiscoverHnpEventSender : ITrackingData {

  fun send(propertyValue: String) {
    send(this) {
      putString("hnp_event", propertyValue)
      putInt("local_hour", DateUtil.getCurrentHour())
    }
  }
}
