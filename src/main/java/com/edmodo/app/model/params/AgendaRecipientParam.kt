/*
 * Wraps an agenda recipient's groups as id-only request parameters.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaRecipient

class AgendaRecipientParam(val groups: List<AgendaRecipientIdParam> = emptyList()) {

    class AgendaRecipientIdParam(val id: Long)

    companion object {

        fun encodeRecipient(agendaRecipient: AgendaRecipient?): AgendaRecipientParam {
            // A null recipient or group list yields no groups, while a null group is kept with id
            // 0.
            return AgendaRecipientParam(agendaRecipient?.groups
                    .orEmpty()
                    .map { AgendaRecipientIdParam(it?.id ?: 0) })

        }

    }
}
