/*
 * Reads one page of an agenda's users filtered by a status string. Also marks an agenda as viewed.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Query

interface AgendaUsersService {

    @GET(url = "/agenda_users")
    fun getAgendaUsersByStatus(@Query("agenda_id") agendaId: Long, @Query("page") page: Int, @Query("status") status: String)
            : PageResult<AgendaUserResult>?

    @PUT(url = "/agenda_users/viewed")
    fun updateAgendaViewStatus(@Query("agenda_id") agendaId: Long)

}
