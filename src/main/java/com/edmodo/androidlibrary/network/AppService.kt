/*
 * Declares Retrofit endpoints that fetch app metadata and post action-tracking payloads. Both
 * endpoints are marked @Guest.
 */
package com.edmodo.androidlibrary.network

import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.androidlibrary.network.base.Cache
import com.edmodo.androidlibrary.network.base.Guest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * App services APIs
 */
interface AppService {

    @Guest
    @Cache(
        timeout = 86400000L,
    )
    @GET("/apps_metadata")
    fun getAppsMetadata(): AppMetadata

    /**
     * bodyParams becomes the POST request body, and the response is returned as a String.
     */
    @Guest
    @POST("/action_trackings")
    fun tracking(@Body bodyParams: Map<String, Any>): String
}
