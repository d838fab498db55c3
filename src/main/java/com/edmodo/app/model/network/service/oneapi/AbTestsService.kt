/*
 * Fetches A/B test values from the "/ab_tests" endpoint with service_name=maestro, and each call
 * returns a map from test key to value. getAbTestByKey and getMultiAbTests run SaveAbTestToSession
 * after the response, so their values are stored through ABTestUtils. The other two variants skip
 * that step. getAbTestWithoutCachePrivate can also aim the request at another base URL.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.util.ABTestUtils
import com.edmodo.network.http.After
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AbTestsService {

    @After(callback = SaveAbTestToSession::class)
    @GET(url = "/ab_tests/{key}?service_name=maestro")
    @Guest
    fun getAbTestByKey(@Path key: String, @Query forceRefresh: Boolean = false): Map<String, String>

    @GET(url = "/ab_tests/{key}?service_name=maestro")
    @Guest
    fun getAbTestWithoutCachePrivate(
            @Path key: String,
            @Query forceRefresh: Boolean = false,
            @BaseUrl baseUrl: String = AppSettings.currentMainEnvSettings.serverPath
    ): Map<String, String>

    @GET(url = "/ab_tests/{key}?service_name=maestro")
    @Guest
    fun getAbTestWithoutCache(
            @Path key: String,
            @Query forceRefresh: Boolean = false
    ): Map<String, String>


    @After(callback = SaveAbTestToSession::class)
    @GET(url = "/ab_tests?service_name=maestro")
    fun getMultiAbTests(@Query names: String, @Query userId: Long = Session.getCurrentUserId()): Map<String, String>

    /**
     * Reads the first call argument, which is the key or the comma-joined names. For "a,b" it
     * saves result["a"] under "a" and result["b"] under "b". A key missing from the result, or a
     * null result, saves null.
     */
    class SaveAbTestToSession : After.InvokeAfter<Map<String, String>> {
        override fun invoke(args: Array<out Any?>?, result: Map<String, String>?) {
            (args?.getOrNull(0) as? String)?.let {
                it.split(",").forEach {
                    ABTestUtils.saveAbTestState(it, result?.get(it))
                }
            }
        }

    }

}
