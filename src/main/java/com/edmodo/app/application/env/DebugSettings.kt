/*
 * Holds optional endpoint and credential overrides that replace values of
 * AppSettings.AllProperties when debug settings are enabled and the environment name is
 * "localhost". The current set lives in the companion's INSTANCE, which is loaded lazily from
 * SharedPref as JSON and written back by save. delegate wraps a base properties object so that
 * each getter reads INSTANCE first and falls back to base field by field. readSettings merges
 * named presets from a string resource and from a file in the external cache dir, and
 * writeSettingsToFile stores that merged list with the current set on top.
 */
package com.edmodo.app.application.env

import com.edmodo.app.Edmodo
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonInclude
import java.io.File

/**
 * Every field is nullable and defaults to null; a null field means no override, so delegate uses
 * the base value for it.
 */
data class DebugSettings(
    /** A user friendly name of these settings, used to tell entries of the settings list apart. */
    var name: String? = null,

    var serverPath: String? = null,
    var oneApiClientId: String? = null,
    var oneApiClientSecret: String? = null,
    var shortWebPath: String? = null,
    var webPath: String? = null,
    var newWebPath: String? = null,
    var waterboyServerPath: String? = null,
    var pipemanServerPath: String? = null,
    var fatbirdServerPath: String? = null,
    var firebaseServerPath: String? = null,
    var goServerPath: String? = null,
    var urlGroupInvitePrefix: String? = null,
    var platformDomain: String? = null,
    var s3UploadBucket: String? = null,
    var s3UploadGroupImageBucket: String? = null,
    var matomoSiteUrl: String? = null,
    var matomoPageBaseUrl: String? = null
) {
    companion object {

        // Lazily loaded from SharedPref on first access.
        var INSTANCE: DebugSettings? = null
            get() {
                // On first access read() fills the backing field, so the getter returns non-null
                // from then on unless INSTANCE is set back to null.
                if (field == null) {
                    read()
                }
                return field
            }

        /**
         * Delegate setting from object [INSTANCE] to [AppSettings.AllProperties] class.
         * If not in debug mode, then this method does nothing.
         * @param base the properties used for every value that [INSTANCE] does not set.
         */
        fun delegate(base: AppSettings.AllProperties): AppSettings.AllProperties {
            // Both conditions must hold; with debug enabled but envName "production", base is
            // returned unchanged. Otherwise the anonymous object forwards every member of
            // AllProperties to base except the overrides below.
            return if (!base.isDebugSettingEnabled || base.envName != "localhost") base
            else object : AppSettings.AllProperties by base {
                /**
                 * Each override reads INSTANCE at call time, not when delegate runs, so a later
                 * clear, read or edit of INSTANCE changes what the returned object reports.
                 */
                override fun getServerPath(): String? = INSTANCE?.serverPath ?: base.serverPath
                override fun getOneApiClientId(): String? = INSTANCE?.oneApiClientId ?: base.oneApiClientId
                override fun getOneApiClientSecret(): String? = INSTANCE?.oneApiClientSecret ?: base.oneApiClientSecret
                override fun getShortWebPath(): String? = INSTANCE?.shortWebPath ?: base.shortWebPath
                override fun getWebPath(): String? = INSTANCE?.webPath ?: base.webPath
                override fun getNewWebPath(): String? = INSTANCE?.newWebPath ?: base.newWebPath
                override fun getWaterboyServerPath(): String? = INSTANCE?.waterboyServerPath ?: base.waterboyServerPath
                override fun getPipemanServerPath(): String? = INSTANCE?.pipemanServerPath ?: base.pipemanServerPath
                override fun getFatbirdServerPath(): String? = INSTANCE?.fatbirdServerPath ?: base.fatbirdServerPath
                override fun getFirebaseServerPath(): String? = INSTANCE?.firebaseServerPath ?: base.firebaseServerPath
                override fun getGoServerPath(): String? = INSTANCE?.goServerPath ?: base.goServerPath
                override fun getUrlGroupInvitePrefix(): String? = INSTANCE?.urlGroupInvitePrefix ?: base.urlGroupInvitePrefix
                override fun getPlatformDomain(): String? = INSTANCE?.platformDomain ?: base.platformDomain
                override fun getS3UploadBucket(): String? = INSTANCE?.s3UploadBucket ?: base.s3UploadBucket
                override fun getS3UploadGroupImageBucket(): String? = INSTANCE?.s3UploadGroupImageBucket ?: base.s3UploadGroupImageBucket
                /**
                 * These two are non-null String properties, so the elvis falls back to base's
                 * non-null value.
                 */
                override val matomoSiteUrl: String get() = INSTANCE?.matomoSiteUrl ?: base.matomoSiteUrl
                override val matomoPageBaseUrl: String get() = INSTANCE?.matomoPageBaseUrl ?: base.matomoPageBaseUrl
            }
        }

        fun clear() {
            // Resets every field to null, so delegate uses base for all values; nothing is
            // persisted until save is called.
            INSTANCE = DebugSettings()
        }

        fun save() {
            // Reading INSTANCE here goes through the lazy getter, so the stored JSON is loaded
            // first if nothing was loaded yet.
            SharedPref.set(SharedPrefKey.EDMODO_ENV_DETAIL, JsonUtil.toJson(INSTANCE))
        }

        /**
         * Read values from SharePref if any exists.
         * Once this method is called , then [INSTANCE] value will never be null.
         */
        fun read() {
            // If fromJson returns null, an empty DebugSettings is used instead.
            INSTANCE = JsonUtil.fromJson(SharedPref[SharedPrefKey.EDMODO_ENV_DETAIL], DebugSettings::class.java)
                ?: DebugSettings()
        }

        fun readSettings(): Array<DebugSettings> {
            val assetsSettingsList: Array<DebugSettings>? = try {
                // The resource is looked up by name at run time; any failure, such as a missing
                // resource or invalid JSON, leaves this source null instead of throwing.
                val id = Edmodo.getInstance().resources
                    .getIdentifier("debug_settings_list_json", "string", Edmodo.getInstance().packageName)
                val assetsSettings: String = Edmodo.getInstance().resources.getString(id)
                 JsonUtil.fromJson(assetsSettings, Array<DebugSettings>::class.java)
            } catch (e: Exception) {
                null
            }

            val cacheFileSettings: Array<DebugSettings>? = try {
                // Lines are joined without separators before parsing; a missing file or unparsable
                // JSON yields null.
                val cacheSettings = File(Edmodo.getInstance().externalCacheDir, "debug-settings-list.json").readLines().joinToString("")
                 JsonUtil.fromJson(cacheSettings, Array<DebugSettings>::class.java)
            } catch (e: Exception) {
                null
            }

            // Keys are names, so entries with a null name collapse to one. mutableMapOf keeps
            // insertion order: with resource presets A,B and file presets B,C, the result is A, B
            // from the resource, then C.
            val map = mutableMapOf<String?, DebugSettings>()
            assetsSettingsList?.forEach { ds ->
                // Settings from the string resource are added first and win on equal names.
                if (!map.containsKey(ds.name)) {
                    map[ds.name] = ds
                }
            }
            cacheFileSettings?.forEach { ds ->
                // Then add settings from the file in the cache folder not listed yet.
                if (!map.containsKey(ds.name)) {
                    map[ds.name] = ds
                }
            }

            return map.values.toTypedArray()
        }

        fun writeSettingsToFile(): String? {
            return try {
                val list = readSettings().toMutableList()
                // The current set replaces any preset with the same name and goes to index 0; with
                // presets A,B,C and a current set named B, the list becomes current B, A, C.
                INSTANCE?.also { cs ->
                    list.removeAll { it.name == cs.name }
                    list.add(0, cs)
                }
                val file = File(Edmodo.getInstance().externalCacheDir, "debug-settings-list.json")
                // A copy of the shared mapper is configured to leave out null fields, so
                // JsonUtil.mapper itself is not changed.
                val json = JsonUtil.mapper.copy()
                    .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                    .writerWithDefaultPrettyPrinter()
                    .writeValueAsString(list)
                file.writeText(json)
                // Returns the written file's canonical path on success; any exception above yields
                // null.
                file.canonicalPath
            } catch (e: Exception) {
                null
            }
        }
    }
}
