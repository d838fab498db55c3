/*
 * Delegates all OneApiHandler behaviour but sends requests to the separate waterboyServerPath
 * instead.
 */
package com.edmodo.app.model.network.base

import com.edmodo.app.application.env.AppSettings
import com.edmodo.network.ServiceHandler

object WaterBoyHandler : ServiceHandler by OneApiHandler {
    override val baseUrl: String
        get() = AppSettings.current.waterboyServerPath
}
