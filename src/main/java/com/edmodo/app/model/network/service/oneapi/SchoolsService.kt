/*
 * Declares the school calls: fetch by numeric id, search a page by query text, look up by code,
 * and create a school from eight required string fields.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface SchoolsService {

    @GET(url = "/schools/{schoolId}")
    fun getSchoolById(@Path schoolId: Long): School?

    @GET(url = "/schools")
    fun getSchoolPage(@Query query: String): PageResult<School>

    @Guest
    @GET(url = "/schools/find_by_code/{code}")
    fun getSchoolByCode(@Path code: String): School?

    @POST(url = "/schools")
    fun createSchool(
        @BodyField name: String,
        @BodyField address: String,
        @BodyField city: String,
        @BodyField state: String,
        @BodyField zipCode: String,
        @BodyField countryId: String,
        @BodyField startLevel: String,
        @BodyField endLevel: String
    ): School?
}
