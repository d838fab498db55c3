/*
 * Sends this event, adding source when it is non-null and agenda_id unless it is the default -1.
 */
package com.edmodo.app.track

internal interface AgendaSourceIdSender : ITrackingData {

  fun send(source: String?, agendaId: Long = -1) {
    send(this) {
      if (source != null) {
        putString("source", source)
      }
      if (agendaId != -1L) {
        putLong("agenda_id", agendaId)
      }
    }
  }
}
