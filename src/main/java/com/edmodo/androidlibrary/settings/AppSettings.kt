package com.edmodo.androidlibrary.settings

import androidx.preference.PreferenceManager
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.util.SharedPrefUtil
import org.json.JSONException
import org.json.JSONObject
import com.edmodo.app.application.env.AppSettings as CurrentSettings

/**
 * The library's static view of the app's settings: the environment's addresses and client
 * credentials, read from the current environment ([CurrentSettings.current]); in debug builds the
 * addresses that [DomainDetail] holds replace them.
 */
object AppSettings {

    private const val KEY_EDMODO_ENV = "edmodo_env"
    private const val KEY_EXTERNAL_APP_ENV = "external_app_env"
    private const val EXTERNAL_APP_ENV_PRODUCTION = "production"
    private const val EXTERNAL_APP_ENV_STAGING = "staging"

    private val current get() = CurrentSettings.current

    /** The overrides apply only where debug settings are enabled. */
    private val overrides: DomainDetail?
        get() = if (current.isDebugSettingEnabled) DomainDetail.INSTANCE else null

    @JvmStatic
    fun getServerPath(): String = overrides?.serverPath ?: current.serverPath

    @JvmStatic
    fun getWebPath(): String = overrides?.webPath ?: current.webPath

    @JvmStatic
    val newWebPath: String
        get() = overrides?.newWebPath ?: current.newWebPath

    @JvmStatic
    fun getWaterboyServerPath(): String = overrides?.waterboyServerPath ?: current.waterboyServerPath

    @JvmStatic
    fun getPipemanServerPath(): String = overrides?.pipemanServerPath ?: current.pipemanServerPath

    /** Snapshot's API is served with the environment's other services (at its server path). */
    @JvmStatic
    fun getSnapshotServerPath(): String = overrides?.snapshotServerPath ?: current.serverPath

    /** The games site is served with the environment's other services (at its server path). */
    @JvmStatic
    fun getPlayServerPath(): String = overrides?.playServerPath ?: current.serverPath

    @JvmStatic
    val platformDomain: String
        get() = current.platformDomain

    @JvmStatic
    fun getUrlGroupInvitePrefix(): String = current.urlGroupInvitePrefix

    @JvmStatic
    fun getUserAgent(): String = current.userAgent

    @JvmStatic
    fun getGoogleWebClientId(): String = current.googleWebClientId

    @JvmStatic
    fun getOneApiClientId(): String = current.oneApiClientId

    @JvmStatic
    fun getOneApiClientSecret(): String = current.oneApiClientSecret

    @JvmStatic
    fun getOneApiClientRedirectUri(): String = current.oneApiClientRedirectUri

    @JvmStatic
    fun getSnapshotClientId(): String = SnapshotConfig.getClientId()

    /** Every environment but production is a development server. */
    @JvmStatic
    fun useDevServer(): Boolean = current.envName !in CurrentSettings.PROD_ENV_ARRAY

    @JvmStatic
    fun getMatomoSiteUrl(): String = current.matomoSiteUrl

    @JvmStatic
    fun getMatomoSiteId(): Int = current.matomoSiteId

    @JvmStatic
    fun getMatomoPageBaseUrl(): String = current.matomoPageBaseUrl

    @JvmStatic
    fun getCommunityGuidelinesUrl(): String = current.communityGuidelinesUrl

    @JvmStatic
    fun getDiscoverLearnMoreUrl(): String = current.discoverLearnMoreUrl

    @JvmStatic
    fun getDiscoverEkbUrl(): String = current.discoverEkbUrl

    @JvmStatic
    fun getActivityStudioDeepLinkUrl(): String = current.activityStudioDeepLinkUrl

    @JvmStatic
    val hnpDeepLink: String
        get() = current.hnpDeepLink

    @JvmStatic
    val jumpStartDeepLinkUrl: String
        get() = current.jumpStartDeepLinkUrl

    @JvmStatic
    val schulteDeepLinkUrl: String
        get() = current.schulteDeepLinkUrl

    @JvmStatic
    val survivorDeepLinkUrl: String
        get() = current.survivorDeepLinkUrl

    @JvmStatic
    val firewordsDeepLinkUrl: String
        get() = current.firewordsDeepLinkUrl

    @JvmStatic
    fun getRewardsHelpPath(): String = "${getWebPath()}/rewards/help"

    @JvmStatic
    fun getRewardsFaqPath(): String = "${getWebPath()}/rewards/faq"

    @JvmStatic
    fun getRewardsTermsOfServicePath(): String = "${getWebPath()}/rewards/terms"

    /** The environments the debug settings offer. */
    @JvmStatic
    fun getDebugEdmodoEnvArray(): Array<String> = CurrentSettings.ALL_ENV_ARRAY.clone()

    /** The environment picked in the debug settings; the current one until one is picked. */
    @JvmStatic
    fun getSelectedDebugEdmodoEnv(): String =
        defaultPreferences().getString(KEY_EDMODO_ENV, null) ?: CurrentSettings.selectedEnv

    /** The environments of the external apps (games, partner resources) the debug settings offer. */
    @JvmStatic
    fun getDebugExternalAppEnvArray(): Array<String> =
        arrayOf(EXTERNAL_APP_ENV_PRODUCTION, EXTERNAL_APP_ENV_STAGING)

    @JvmStatic
    fun getSelectedDebugExternalAppEnv(): String =
        defaultPreferences().getString(KEY_EXTERNAL_APP_ENV, null) ?: EXTERNAL_APP_ENV_PRODUCTION

    /** External apps use their staging content when picked so in the debug settings of a debug build. */
    @JvmStatic
    fun isExternalAppStagingEnv(): Boolean =
        current.isDebugSettingEnabled && getSelectedDebugExternalAppEnv() == EXTERNAL_APP_ENV_STAGING

    private fun defaultPreferences() =
        PreferenceManager.getDefaultSharedPreferences(BaseEdmodoContext.getInstance())

    /**
     * The addresses set by hand in the debug settings (a null one: the environment's own). Kept in
     * the global preferences as one JSON object.
     */
    class DomainDetail {
        var serverPath: String? = null
        var webPath: String? = null
        var newWebPath: String? = null
        var waterboyServerPath: String? = null
        var snapshotServerPath: String? = null
        var playServerPath: String? = null
        var pipemanServerPath: String? = null

        companion object {
            private const val KEY_DOMAIN_DETAIL = "edmodo_env_detail"

            /** Read from the preferences once, on first use. */
            @JvmField
            val INSTANCE: DomainDetail = DomainDetail().apply { read() }
        }

        fun clear() {
            serverPath = null
            webPath = null
            newWebPath = null
            waterboyServerPath = null
            snapshotServerPath = null
            playServerPath = null
            pipemanServerPath = null
        }

        /** Replaces these values with the stored ones. */
        fun read() {
            clear()
            val stored = SharedPrefUtil.globalPref.getString(KEY_DOMAIN_DETAIL)
            if (stored.isEmpty()) return
            try {
                val json = JSONObject(stored)
                fun get(name: String): String? = if (json.isNull(name)) null else json.optString(name)
                serverPath = get("server_path")
                webPath = get("web_path")
                newWebPath = get("new_web_path")
                waterboyServerPath = get("waterboy_server_path")
                snapshotServerPath = get("snapshot_server_path")
                playServerPath = get("play_server_path")
                pipemanServerPath = get("pipeman_server_path")
            } catch (e: JSONException) {
                clear()
            }
        }

        fun save() {
            val json = JSONObject()
            json.put("server_path", serverPath)
            json.put("web_path", webPath)
            json.put("new_web_path", newWebPath)
            json.put("waterboy_server_path", waterboyServerPath)
            json.put("snapshot_server_path", snapshotServerPath)
            json.put("play_server_path", playServerPath)
            json.put("pipeman_server_path", pipemanServerPath)
            SharedPrefUtil.globalPref.putString(KEY_DOMAIN_DETAIL, json.toString())
        }
    }
}
