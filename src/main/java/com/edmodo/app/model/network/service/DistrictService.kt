/*
 * Declares one read of a district by id, whose result type allows null.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.District
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

interface DistrictService {
    @GET(url = "/districts/{districtId}")
    fun getDistrict(
        @Path districtId: Long
    ): District?
}
