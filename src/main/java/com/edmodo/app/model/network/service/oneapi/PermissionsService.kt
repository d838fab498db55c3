/*
 * Queries permission lists for a reply, an event or a message. Each URL fixes resource_type in its
 * query string, and the reply URL also fixes the actions. The argument supplies the content for
 * replies or the id for events and messages.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Permission
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface PermissionsService {

    @GET(url = "/permissions?actions=create,retrieve,update,destroy&resource_type=reply")
    fun getReplyPermission(@Query content: String): List<Permission>

    @GET(url = "/permissions?resource_type=event")
    fun getEventPermission(@Query id: Long): List<Permission>

    @GET(url = "/permissions?resource_type=message")
    fun getMessagePermission(@Query id: Long): List<Permission>

}
