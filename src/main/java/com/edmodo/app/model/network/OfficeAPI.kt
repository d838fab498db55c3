/*
 * Exposes the Office drive service interface, built by BaseAPI's factory with OfficeHandler
 * supplying the server settings.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.OfficeHandler
import com.edmodo.app.model.network.service.OfficeDriveService

object OfficeAPI : BaseAPI(OfficeHandler) {

    interface AllServices : OfficeDriveService

    val service: AllServices
            get() = service()

}
