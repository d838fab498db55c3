/*
 * Sends this event with collection_id and a local_hour value taken from DateUtil.getCurrentHour().
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

internal interface DiscoverCollectionEventSender : ITrackingData {

  fun send(collectionId: Long) {
    send(this) {
      putLong("collection_id", collectionId)
      putInt("local_hour", DateUtil.getCurrentHour())
    }
  }
}
