/*
 * Declares the relationship calls: list one student's relationships as a page, create a
 * relationship, and delete one by the id placed in the path.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Relationship
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface RelationshipsService {
    @GET(url = "/relationships")
    fun getRelationshipsPage(
        @Query studentId: Long
    ): PageResult<Relationship>

    /**
     * Every body field is optional and nothing here checks which ones are set. The credential pair
     * and the parent code are separate arguments, and relation is sent as "other" unless given.
     */
    @POST(url = "/relationships")
    fun createRelationship(
        // existing child username
        @BodyField studentUsername: String? = null,
        // existing child password
        @BodyField studentPassword: String? = null,
        // generated parent code
        @BodyField parentCode: String? = null,
        // relationship type, default value is "other"
        @BodyField relation: String? = "other"
    ): Relationship?

    @DELETE(url = "/relationships/{id}")
    fun deleteRelationshipById(
        @Path id: String
    )
}
