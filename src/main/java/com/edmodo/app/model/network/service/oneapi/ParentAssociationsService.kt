/*
 * Links a parent to an entity through a code and deletes such links by id. The entity type
 * defaults to "group", and the delete call returns nothing.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentAssociation
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface ParentAssociationsService {

    @POST(url = "/parent_associations")
    fun createParentAssociation(
            @BodyField parentId: Long,
            @BodyField groupCode: String,
            @BodyField entityType: String = "group"): ParentAssociation

    @DELETE(url = "/parent_associations/{id}")
    fun deleteParentAssociationsById(@Path id: Long)
}
