/*
 * Sends this event, adding agenda_id unless it is the default -1 and context unless it is null.
 */
package com.edmodo.app.track

internal interface AgendaIdContextSender : ITrackingData {

  fun send(agendaId: Long = -1, context: String?) {
    send(this) {
      if (agendaId != -1L) {
        putLong("agenda_id", agendaId)
      }
      if (context != null) {
        putString("context", context)
      }
    }
  }
}
