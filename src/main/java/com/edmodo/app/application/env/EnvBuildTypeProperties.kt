/*
 * Chooses the matomo site URL and page base URL. All three variants share site id 4 through
 * EnvBuildTypeBase and differ only in these two URLs. create() returns DebugType whenever the
 * debug setting flag is on, whatever envName is.
 */
package com.edmodo.app.application.env

/**
 * Build Type-related properties
 */
interface EnvBuildTypeProperties {
    val matomoSiteId : Int
    val matomoSiteUrl : String
    val matomoPageBaseUrl : String

    abstract class EnvBuildTypeBase : EnvBuildTypeProperties {
        override val matomoSiteId : Int get() = 4
    }
    object DebugType : EnvBuildTypeBase() {
        override val matomoSiteUrl : String get() = "https://matomo.trymodo.com/matomo.php"
        override val matomoPageBaseUrl : String get() = "https://matomo.android-trymodo.com"
    }
    object ProdReleaseType : EnvBuildTypeBase() {
        override val matomoSiteUrl : String get() = "https://matomo.edmodo.com/matomo.php"
        override val matomoPageBaseUrl: String get() = "https://matomo.android-edmodo.com"
    }
    object ProdBahrainReleaseType : EnvBuildTypeBase() {
        override val matomoSiteUrl : String get() = "https://matomo.edmodo.net/matomo.php"
        override val matomoPageBaseUrl: String get() = "https://matomo.android-edmodo.net"
    }
    companion object {
        fun create(envName: String) : EnvBuildTypeProperties =
                if (GeneralProperties.isDebugSettingEnabled) DebugType
                else when (envName) {
                    AppSettings.ENV_PROD_BAHRAIN -> ProdBahrainReleaseType
                    else -> ProdReleaseType
                }
    }
}
