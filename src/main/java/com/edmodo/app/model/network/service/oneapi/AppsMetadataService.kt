/*
 * Fetches app metadata as a guest call and caches it with a timeout of 3600000.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.network.http.BaseUrl
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Guest

interface AppsMetadataService {

    @GET(url = "/apps_metadata")
    @Cache(timeout = 3600000)
    @Guest
    fun getAppsMetadata(@BaseUrl baseUrl: String =
                                if (Session.getCurrentUserId()<=0)
                                    AppSettings.currentMainEnvSettings.serverPath
                                else
                                    AppSettings.current.serverPath): AppMetadata

}
