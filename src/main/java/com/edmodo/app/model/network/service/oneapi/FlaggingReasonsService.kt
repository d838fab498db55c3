/*
 * Declares a GET to /flagging_reasons that returns the FlagReason list for a source, which
 * defaults to "discover_resource".
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.flag.FlagReason
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface FlaggingReasonsService {

    @GET(url = "/flagging_reasons")
    fun getFlaggingReason(@Query source: String = "discover_resource"): List<FlagReason>

}
