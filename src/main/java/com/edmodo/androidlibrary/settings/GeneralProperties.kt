package com.edmodo.androidlibrary.settings

/**
 * Environment-dependent URLs, paths and debug selections that the library reads through this
 * interface.
 */
interface GeneralProperties {
    /**
     * Choices offered for the debug environment pickers; the selected values are exposed as plain
     * strings below.
     */
    val debugExternalAppEnvArray: Array<CharSequence>
    val debugEdmodoEnvArray: Array<CharSequence>

    val platformDomain: String
    val matomoSiteId: Int
    val matomoPageBaseUrl: String
    val matomoSiteUrl: String
    val serverPath: String
    val webPath: String
    val newWebPath: String
    val pipemanServerPath: String
    val playServerPath: String
    val waterboyServerPath: String
    val snapshotServerPath: String
    val rewardsHelpPath: String
    val rewardsFaqPath: String
    val rewardsTermsOfServicePath: String
    val urlPostPrefix: String
    val urlGroupInvitePrefix: String
    val hnpDeepLink: String
    val communityGuidelinesUrl: String
    val discoverLearnMoreUrl: String
    val oneApiClientRedirectUri: String
    val discoverEkbUrl: String
    val firewordsDeepLinkUrl: String

    val jumpStartDeepLinkUrl: String
    val activityStudioDeepLinkUrl: String
    val collectionDeepLinkUrl: String
    val schulteDeepLinkUrl: String
    val survivorDeepLinkUrl: String
    val selectedDebugEdmodoEnv: String
    val selectedDebugExternalAppEnv: String

    /**
     * Returns if the environment selected is staging
     */
    fun isExternalAppStagingEnv(): Boolean
    fun useDevServer(): Boolean

    }
