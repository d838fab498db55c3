/*
 * Fetches one school by its id, placed in the URL path.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.School
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

interface SchoolService {

    @GET(url = "/schools/{schoolId}")
    fun getSchool(@Path schoolId: Long): School
}
