/*
 * Declares one lookup that sends a school id as a query parameter and returns that school's
 * SchoolAdministrator or null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.SchoolAdministrator
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface SchoolAdministratorsService {

    /**
     * @param schoolId id of the school
     */
    @GET(url = "/school_administrators")
    fun getSchoolAdministrator(
        @Query schoolId: Long
    ): SchoolAdministrator?
}
