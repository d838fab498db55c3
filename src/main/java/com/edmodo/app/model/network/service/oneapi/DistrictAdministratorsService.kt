/*
 * Declares the lookup of a district's administrator by district ID, returned as a single object
 * rather than a page.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.DistrictAdministrator
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface DistrictAdministratorsService {

    @GET(url = "/district_administrators")
    fun getDistrictAdmin(@Query districtId: Long): DistrictAdministrator
}
