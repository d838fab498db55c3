/*
 * Declares general endpoints for app metadata, action tracking, A/B test flags and fetching a
 * tracking URL. Every method except getFatbirdTracking is marked @Guest.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.app.util.ABTestUtils
import com.edmodo.network.http.After
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.Body
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import com.edmodo.network.http.Url

/**
 * Service for general API calls not related to a specific functional area.
 */

interface AppService {

    /**
     * The base URL default is worked out at call time. With no logged-in user id (≤ 0) it uses the
     * main environment's server path, and otherwise the current one. Results are cached for one
     * hour in milliseconds.
     */
    @GET("/apps_metadata")
    @Guest @Cache(timeout = 60 * 60 * 1000L)
    fun getAppsMetadata(@BaseUrl baseUrl : String = if(Session.getCurrentUserId() <= 0) AppSettings.currentMainEnvSettings.serverPath
    else AppSettings.current.serverPath): AppMetadata

    @Guest
    @POST("/action_trackings")
    fun tracking(@Body body: Map<String, Any?>): String

    @Guest
    @After(SaveAbTestToSession::class)
    @GET("ab_tests/{key}?service_name=maestro")
    fun abTest(@Path key: String, @Query forceRefresh: Boolean = false): Map<String, String>

    /**
     * Targets the main environment's server by default and, unlike abTest, has no save hook.
     */
    @Guest
    @GET("/ab_tests/{key}?service_name=maestro")
    fun abTestWithoutCachePrivate(@Path key: String, @Query forceRefresh: Boolean = false, @BaseUrl baseUrl: String = AppSettings.currentMainEnvSettings.serverPath): Map<String, String>

    @Guest
    @GET("ab_tests/{key}?service_name=maestro")
    fun abTestWithoutCache(@Path key: String, @Query forceRefresh: Boolean = false): Map<String, String>

    @GET
    fun getFatbirdTracking(@Url url: String)

    class SaveAbTestToSession : After.InvokeAfter<Map<String, String>> {

        // Takes the key from the first call argument, which is abTest's path key, and saves that
        // key's value from the result. A null result saves null, and a non-String first argument
        // saves nothing.
        override fun invoke(args: Array<out Any?>?, result: Map<String, String>?) {
            (args?.getOrNull(0) as? String)?.let { key ->
                ABTestUtils.saveAbTestState(key, result?.get(key))
            }
        }
    }
}
