/*
 * Creates, reads, updates and deletes agendas, addressed by an id in the path. Create and update
 * send the same five body fields: title, recipients, sections, start and end. Start and end are
 * strings that go out exactly as the caller formatted them.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.params.AgendaRecipientParam
import com.edmodo.app.model.params.AgendaSectionParam
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

interface AgendasService {

    @GET(url = "/agendas/{agendaId}")
    fun getAgendaById(@Path("agendaId") agendaId: Long): Agenda

    @POST(url = "/agendas")
    fun createAgenda(@BodyField title: String,
                     @BodyField agendaRecipients: AgendaRecipientParam,
                     @BodyField agendaSections: List<AgendaSectionParam>,
                     @BodyField startAt: String,
                     @BodyField endAt: String)
            : Agenda

    /**
     * Every field is required, so each update resends the full agenda, not only the changed
     * fields. The id goes in the path, not the body.
     */
    @PUT(url = "/agendas/{agendaId}")
    fun updateAgenda(@Path("agendaId") agendaId: Long,
                     @BodyField title: String,
                     @BodyField agendaRecipients: AgendaRecipientParam,
                     @BodyField agendaSections: List<AgendaSectionParam>,
                     @BodyField startAt: String,
                     @BodyField endAt: String)
            : Agenda

    /**
     * Returns nothing, so success is known only from the call completing without error.
     */
    @DELETE(url = "/agendas/{agendaId}")
    fun deleteAgendaById(@Path("agendaId") agendaId: Long)

}
