/*
 * Declares the calls on connections between two users: a paged list, lookup of one pair, creation,
 * a status update and deletion. Creation and update return the resulting Connection, and deletion
 * returns nothing.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ConnectionsService {

    @GET(url = "/connections")
    fun getConnections(@Query userId: Long,
                       @Query page: Int,
                       @Query perPage: Int): PageResult<Connection>

    /**
     * Uses the same /connections path as getConnections but narrows it to the pair userId and
     * user2Id, with status defaulting to "all"; the result is still a PageResult even though one
     * pair is asked for.
     */
    @GET(url = "/connections")
    fun getConnection(@Query userId: Long,
                      @Query user2Id: Long,
                      @Query status: String = "all"): PageResult<Connection>

    @POST(url = "/connections")
    fun createConnection(@BodyField user2Id: Long): Connection

    /**
     * connectionId is a String path value, while createConnection takes the other user's Long ID;
     * the new status goes in the body.
     */
    @PUT(url = "/connections/{connectionId}")
    fun updateConnection(@Path connectionId: String,
                         @BodyField status: String): Connection


    @DELETE(url = "/connections/{connectionId}")
    fun deleteConnectionById(@Path connectionId: String)
}
