/*
 * Exposes the S3 service interface, built by BaseAPI's factory with ThirdPartyHandler supplying
 * the server settings.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.BaseAPI
import com.edmodo.app.model.network.base.ThirdPartyHandler
import com.edmodo.app.model.network.service.S3Service

object ThirdPartyAPI : BaseAPI(ThirdPartyHandler) {

    interface AllServices : S3Service

    val service: AllServices
        get() = service()

}
