/*
 * Sends the event with the publisher id under the camel-case publisherId key.
 */
package com.edmodo.app.track

interface PublisherIdSender : ITrackingData {
  /** Send publisherId event */
  fun send(publisherId: Long) {
    send(this) { putLong(PROPERTY.PUBLISHERID, publisherId) }
  }
}
