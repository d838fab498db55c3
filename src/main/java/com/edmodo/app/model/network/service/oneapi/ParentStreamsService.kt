/*
 * Fetches the parent's stream source containers as a list, with @Cache(forceRequest = true) on the
 * call.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentStreamSourceContainer
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET

interface ParentStreamsService {

    @GET(url = "/parent_streams")
    @Cache(forceRequest = true)
    fun getParentStreamsContainers(): List<ParentStreamSourceContainer>
}
