/*
 * Supplies default send overloads for agenda events. Each overload casts the receiver to
 * TrackAgenda (throwing ClassCastException if it is not one), stores whichever optional fields
 * were supplied, then casts to TrackingData and calls its send. A value of -1 for an ID and null
 * for a string both mean the field is left out, so callers pass only what they know.
 */
package com.edmodo.app.track

interface AgendaSender {
    fun send(agendaId: Long = -1L) {
        this as TrackAgenda
        // For example, send(42L) adds agenda_id=42, while -1L sends without it.
        if (agendaId != -1L) {
            putLong("agenda_id", agendaId)
        }
        (this as TrackingData).send()
    }

    fun send(source: String?, agendaId: Long = -1L) {
        this as TrackAgenda
        if (source != null) {
            putString("source", source)
        }
        if (agendaId != -1L) {
            putLong("agenda_id", agendaId)
        }
        (this as TrackingData).send()
    }

    /**
     * Because the defaulted agendaId comes before context, omitting it needs a named argument, as
     * in send(context = "x").
     */
    fun send(agendaId: Long = -1L, context: String?) {
        this as TrackAgenda
        if (agendaId != -1L) {
            putLong("agenda_id", agendaId)
        }
        if (context != null) {
            putString("context", context)
        }
        (this as TrackingData).send()
    }

    fun send(source: String?, agendaId: Long = -1L, recipientId: Long = -1L, type: String?) {
        this as TrackAgenda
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
        (this as TrackingData).send()
    }

    fun send(source: String?, operation: String?) {
        this as TrackAgenda
        if (source != null) {
            putString("source", source)
        }
        if (operation != null) {
            putString("operation", operation)
        }
        (this as TrackingData).send()
    }

    fun send() {
        (this as TrackAgenda as TrackingData).send()
    }

    fun sendSyntax(syntax: String?) {
        this as TrackAgenda
        if (syntax != null) {
            putString("rich_text_syntax", syntax)
        }
        (this as TrackingData).send()
    }
}
