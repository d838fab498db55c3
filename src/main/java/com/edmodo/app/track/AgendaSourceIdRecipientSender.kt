/*
 * Sends this event with optional source, agenda_id, recipient_id and type; an id left at -1 or a
 * null string leaves that key out.
 */
package com.edmodo.app.track

internal interface AgendaSourceIdRecipientSender : ITrackingData {

  fun send(source: String?, agendaId: Long = -1, recipientId: Long = -1, type: String?) {
    send(this) {
      if (source != null) {
        putString("source", source)
      }
      if (agendaId != -1L) {
        putLong("agenda_id", agendaId)
      }
      if (recipientId != -1L) {
        putLong("recipient_id", recipientId)
      }
      if (type != null) {
        putString("type", type)
      }
    }
  }
}
