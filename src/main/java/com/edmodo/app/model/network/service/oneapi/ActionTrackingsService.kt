/*
 * Requests a full URL given at call time, in one form that follows redirects and one that does
 * not. Also posts a free-form map to "/action_trackings".
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.network.http.Body
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.NoRedirect
import com.edmodo.network.http.POST
import com.edmodo.network.http.Url

interface ActionTrackingsService {


    @GET
    @NoRedirect
    fun getFatbirdTrackingWithoutRedirect(@Url url: String)


    @GET
    fun getFatbirdTracking(@Url url: String)


    /**
     * Returns the response body as a raw String.
     */
    @Guest
    @POST(url = "/action_trackings")
    fun tracking(@Body body: Map<String, Any?>) :String

}
