/*
 * Declares one argument-free PUT on the read_all path for school join-request rejection histories.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.PUT

interface SchoolRejectJoinRequestHistoriesService {
    @PUT(url = "/school_reject_join_request_histories/read_all")
    fun updateSchoolRejectRead()
}
