/*
 * Declares a POST to /flagged_resources that reports a resource by id with a reason id and extra
 * text. The source defaults to "discover_resource".
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface FlaggedResourcesService {

    @POST(url = "/flagged_resources")
    fun reportFlaggedResource(@BodyField source: String = "discover_resource",
                              @BodyField sourceId: Long,
                              @BodyField reasonId: Long,
                              @BodyField additionalInfo: String
    )
}
