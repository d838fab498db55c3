/*
 * Declares create, read, update and delete calls for custom classes, each holding a name and a
 * color. Listing defaults to the signed-in user's ID from Session; creation returns the new
 * CustomClass, while update and delete return nothing.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface CustomClassesService {

    /**
     * The default is read from Session on each call that omits userIds, and it is converted to a
     * String.
     */
    @GET(url = "/custom_classes")
    fun getCustomClasses(@Query
                         userIds: String = Session.getCurrentUserId().toString()
                            ): PageResult<CustomClass>

    @POST(url = "/custom_classes")
    fun createCustomClass(@BodyField className: String,
                          @BodyField color: String
                         ): CustomClass

    /**
     * Update names its ID customClassesId and delete names it classId; in each method the
     * parameter name matches the placeholder in that method's own URL.
     */
    @PUT(url = "/custom_classes/{customClassesId}")
    fun updateCustomClass(@Path customClassesId: Long,
                          @BodyField className: String,
                          @BodyField color : String)


    @DELETE(url = "/custom_classes/{classId}")
    fun deleteCustomClassById(@Path classId: Long)
}
