/*
 * Exposes the Google Drive service interface, built by BaseAPI's factory with GoogleHandler
 * supplying the server settings.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.app.model.network.service.GoogleDriveService

object GoogleAPI : BaseAPI(GoogleHandler) {

    interface AllServices : GoogleDriveService
    val service: AllServices
            get() = service()

}
