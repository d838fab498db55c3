/*
 * Declares the GET of one district, with its numeric ID placed in the URL path.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.District
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path

interface DistrictsService {
    @GET(url = "/districts/{districtId}")
    fun getDistrictById(@Path districtId: Long): District
}
