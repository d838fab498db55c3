/*
 * Exposes WaterBoyService through ServiceFactory with WaterBoyHandler, using the same reified
 * helper as OneAPI. The interface type comes from the property's declared type, and every read
 * asks the factory again.
 */
package com.edmodo.app.model.network

import com.edmodo.app.model.network.base.WaterBoyHandler
import com.edmodo.app.model.network.service.WaterBoyService
import com.edmodo.network.ServiceFactory

object WaterBoyAPI {
    private inline fun <reified T: Any> service() : T =
            ServiceFactory.getOrCreate(T::class.java, WaterBoyHandler)

    val service: WaterBoyService
        get() = service()
}
