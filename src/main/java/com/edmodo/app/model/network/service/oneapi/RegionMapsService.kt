/*
 * Declares one routing lookup on /region_maps that returns an AppRouting or null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.authentication.AppRouting
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest
import com.edmodo.network.http.Query

interface RegionMapsService {

    /**
     * userAction is the only required argument. The base URL defaults to the current main
     * environment's server path, read on each call because Kotlin evaluates default arguments per
     * call, and a caller may pass another host.
     */
    @Guest
    @GET(url = "/region_maps")
    fun getRoutingEnv(
        @Query userAction: String,
        // user identity, optional
        @Query identity: String? = null,
        // country code, optional
        @Query countryCode: String? = null,
        @BaseUrl baseUrl: String = AppSettings.currentMainEnvSettings.serverPath
    ): AppRouting?
}
