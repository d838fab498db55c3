/*
 * Declares the agenda endpoints. Each method's annotations place its arguments in the URL path,
 * the query string or the request body, and its return type is the parsed response.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AgendaRecipientParam
import com.edmodo.app.model.params.AgendaSectionParam
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AgendaService {

    /**
     * Returns one page of agenda users for an agenda, filtered by the given status string.
     */
    @GET("/agenda_users")
    fun getAgendaUsersByStatus(
        @Query agendaId: Long,
        @Query page: Int,
        @Query status: String
    ): PageResult<AgendaUserResult>

    @POST("/agendas")
    fun createAgenda(
        @BodyField title: String?,
        @BodyField agendaRecipients: AgendaRecipientParam,
        @BodyField agendaSections: List<AgendaSectionParam>,
        @BodyField startAt: String?,
        @BodyField endAt: String?
    ): Agenda

    /**
     * Takes the same body fields as createAgenda plus the agenda id in the path, so callers supply
     * every field again when updating.
     */
    @PUT("/agendas/{agendaId}")
    fun updateAgenda(
        @Path agendaId: Long,
        @BodyField title: String?,
        @BodyField agendaRecipients: AgendaRecipientParam,
        @BodyField agendaSections: List<AgendaSectionParam>,
        @BodyField startAt: String?,
        @BodyField endAt: String?
    ): Agenda

    @GET("/agendas/{agendaId}")
    fun getAgenda(@Path agendaId: Long): Agenda

    /**
     * Marks an agenda viewed; the id goes in the query string rather than the path, and the
     * response comes back as a raw String.
     */
    @PUT("/agenda_users/viewed")
    fun updateAgendaViewStatus(@Query agendaId: Long): String

    @DELETE("/agendas/{agendaId}")
    fun deleteAgenda(@Path agendaId: Long)
}
