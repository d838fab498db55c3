/*
 * Holds the known backend host names, the persisted choice among them, and the merged property set
 * for that choice. Setting selectedEnv saves the choice and rebuilds current.
 * currentMainEnvSettings and currentRoutingEnvSettingsList build fresh property sets from
 * current.routingEnvArray on each read. getProperties joins four delegates into one object and
 * passes it through DebugSettings.delegate.
 */
package com.edmodo.app.application.env

import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

object AppSettings {
    // Environment Constants
    const val ENV_LOCAL                    = "localhost"
    const val ENV_PROD                     = "edmodo.com"        // Use this environment for production
    const val ENV_PROD_BAHRAIN             = "edmodo.net"        // Use this environment for production Bahrain
    const val ENV_QABRANCH                 = "edmodoqabranch.com"
    const val ENV_TESTMODO                 = "testmodo.com"
    const val ENV_SINGAPORE                = "edmodo.sg"

    // Selected environment, loaded from preferences and falling back to production
    @JvmStatic
    var selectedEnv = ""
        get() : String {
            // An empty field means the value has not been loaded yet, so the stored preference is
            // tried first and production is the fallback. An empty stored value therefore also
            // resolves to ENV_PROD.
            if (field.isEmpty()) field =
                SharedPref.get(SharedPrefKey.EDMODO_ENV)
            if (field.isEmpty()) field =
                ENV_PROD
            return field
        }
        set(value) {
            // The field must be assigned before current is rebuilt, because getProperties reads
            // selectedEnv by default.
            field = value
            SharedPref.set(SharedPrefKey.EDMODO_ENV, value)

            // Update current environment properties
            current = getProperties()
        }


    // Configures per-environment settings
    @JvmField
    val PROD_ENV_ARRAY = arrayOf(ENV_PROD, ENV_PROD_BAHRAIN)
    @JvmField
    val DEBUG_ENV_ARRAY = arrayOf(ENV_TESTMODO, ENV_QABRANCH, ENV_SINGAPORE, ENV_LOCAL)
    @JvmField
    val ALL_ENV_ARRAY = PROD_ENV_ARRAY + DEBUG_ENV_ARRAY

    interface AllProperties : AppProperties, EnvBuildTypeProperties, EnvProperties, GeneralProperties {
    }

    @JvmField
    var current : AllProperties = getProperties()

    // Consolidated Environment Settings
    @JvmStatic
    val currentMainEnvSettings : AllProperties get() = getProperties(current.routingEnvArray[0])
    @JvmStatic
    val currentRoutingEnvSettingsList : List<AllProperties> get() = current.routingEnvArray.map(::getProperties)


    private fun getProperties(envName: String = selectedEnv) : AllProperties {
        val base = object : AllProperties,
                AppProperties by AppProperties.create(),
                EnvBuildTypeProperties by EnvBuildTypeProperties.create(envName),
                EnvProperties by EnvProperties.create(envName),
                GeneralProperties by GeneralProperties.DEFAULT {}
        return DebugSettings.delegate(base)
    }
}
