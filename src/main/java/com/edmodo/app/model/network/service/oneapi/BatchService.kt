/*
 * Declares one POST that sends a list of typed batch request bodies together and returns one
 * combined BatchResponse.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.batch.BatchResponse
import com.edmodo.app.model.params.BatchRequestBody
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface BatchService {
    @POST(url = "/batch")
    fun <T> batchGroupInvitation(@BodyField requests: List<BatchRequestBody<T>>
    ): BatchResponse
}
