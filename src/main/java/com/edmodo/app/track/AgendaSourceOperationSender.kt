/*
 * Sends this event with the source and operation strings, each added only when it is not null.
 */
package com.edmodo.app.track

internal interface AgendaSourceOperationSender : ITrackingData {

  fun send(source: String?, operation: String?) {
    send(this) {
      if (source != null) {
        putString("source", source)
      }
      if (operation != null) {
        putString("operation", operation)
      }
    }
  }
}
