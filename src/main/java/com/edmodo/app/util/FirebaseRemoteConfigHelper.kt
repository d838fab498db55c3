/*
 * Keeps an in-memory list of discover resource configs and the sign-up email restriction settings,
 * both fed from remote config. getDiscoverResourceConfigList seeds the list with one built-in
 * entry, picks a remote key from the A/B flag and the platform domain, and then replaces the list
 * asynchronously. The two getDiscoverResourceConfig lookups search whichever list is current at
 * call time. getSignUpEmailLimit fetches two remote values and stores them through ABTestUtils.
 * checkSignUpEmailLimit reads them back later, so it only sees values that an earlier fetch has
 * already saved.
 */
package com.edmodo.app.util

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.auth.LimitEmailSuffixList
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig
import com.edmodo.library.core.LogUtil
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import kotlin.jvm.JvmStatic

object FirebaseRemoteConfigHelper
{
    // Fallback used by checkSignUpEmailLimit when no suffix list is stored; it is parsed into
    // LimitEmailSuffixList, so it must keep the shape of an object holding a "list" array.
    const val DEFAULT_LIMIT_EMAIL_SUFFIX_LIST = "{\"list\":[\"edu.eg\"]}"

    // Remote config keys: the first is used when merchandising is off, and the others are picked
    // by platform domain when it is on.
    const val DISCOVER_APP_RESOURCE_LIST = "Discover_App_Resource_List"
    const val QABRANCH_DISCOVER_APP_RESOURCE_LIST = "QABranch_Discover_App_Resource_List"
    const val BAHRAIN_DISCOVER_APP_RESOURCE_LIST = "Bahrain_Discover_App_Resource_List"
    const val PRODUCTION_DISCOVER_APP_RESOURCE_LIST = "Production_Discover_App_Resource_List"

    // Null until getDiscoverResourceConfigList first runs; both lookups return null while it is
    // still null.
    private var discoverResourceConfigList: List<DiscoverResourceConfig>? = null

    @JvmStatic
    fun getDiscoverResourceConfigList() {
        // Seeding first lets lookups made before the fetch returns find the built-in entry; each
        // call also resets to it, dropping any earlier fetched list until the new callback runs.
        getDefaultDiscoverResourceConfigList()
        var firebaseUrl = PRODUCTION_DISCOVER_APP_RESOURCE_LIST

        if (ABTestUtils.isDiscoverMerchandisingEnabled()) {
            // Example: the domain "bahrain.platform.example" selects the Bahrain key, and any
            // domain not listed falls back to the production key.
            firebaseUrl = when (AppSettings.current.platformDomain) {
                "qabranch.platform.example" -> QABRANCH_DISCOVER_APP_RESOURCE_LIST
                "platform.example" -> PRODUCTION_DISCOVER_APP_RESOURCE_LIST
                "bahrain.platform.example" -> BAHRAIN_DISCOVER_APP_RESOURCE_LIST
                else -> PRODUCTION_DISCOVER_APP_RESOURCE_LIST
            }
        } else {
            firebaseUrl = DISCOVER_APP_RESOURCE_LIST
        }


        // This fetch is asynchronous: the list is replaced only when the callback runs, and then
        // wholesale by whatever the JSON parses to, unless it parses to nothing.
        RemoteConfigUtil.fetchString(firebaseUrl) { discoverResourceConfigLis ->
            discoverResourceConfigList = JsonUtil.fromJson(discoverResourceConfigLis,
                object : TypeReference<List<DiscoverResourceConfig>>() {}) ?: discoverResourceConfigList
            LogUtil.d {
                "$discoverResourceConfigLis"
            }
        }
    }

    private fun getDefaultDiscoverResourceConfigList() {
        // With this single built-in entry, a lookup by its deep-link path succeeds even when no
        // remote data has arrived.
        discoverResourceConfigList = listOf(
            DiscoverResourceConfig(
                46243L,
                148295765L,
                "/discover/activitystudio",
                "app",
                "App",
                "activitystudio_webview",
                "activitystudio_event",
                false,
                "production"
            )
        )
    }

    @JvmStatic
    fun getDiscoverResourceConfig(deepLinkPath: String?): DiscoverResourceConfig? {
        // Returns the first match in list order, so duplicate paths resolve to the earliest entry.
        discoverResourceConfigList?.forEach {
            if (deepLinkPath == it.deepLinkPath) {
                return it
            }
        }

        return null
    }

    @JvmStatic
    fun getDiscoverResourceConfig(resourceId: Long): DiscoverResourceConfig? {
        // Same first-match rule as the path lookup, keyed on resourceId instead.
        discoverResourceConfigList?.forEach {
            if (resourceId == it.resourceId) {
                return it
            }
        }

        return null
    }

    @JvmStatic
    fun getSignUpEmailLimit() {
        // limit Egypt Teacher Sign Up
        RemoteConfigUtil.fetchString("Limit_Egypt_Teacher_Sign_Up") {
            // Stored under the same key it was fetched with, which is the key
            // checkSignUpEmailLimit reads back.
            ABTestUtils.saveAbTestState("Limit_Egypt_Teacher_Sign_Up", it)
            LogUtil.i { "Firebase, limitTeacherSignUp: $it" }
        }

        // email suffix list
        RemoteConfigUtil.fetchString("Egypt_Email_Suffix_List") {
            ABTestUtils.saveAbTestState("Egypt_Email_Suffix_List", it)
            LogUtil.i { "Firebase, limitEmailSuffixList: $it" }
        }
    }

    @JvmStatic
    fun checkSignUpEmailLimit(inputEmail: String?): Boolean {
        val limitTeacherSignUp = ABTestUtils.getAbTestState("Limit_Egypt_Teacher_Sign_Up")
        LogUtil.i { "limitTeacherSignUp: $limitTeacherSignUp" }

        // Any stored value other than "disabled" in any letter case, including null, turns the
        // restriction on; for example, "Disabled" returns false at once, while null goes on to the
        // suffix check.
        if (!isDisabled(limitTeacherSignUp)) {
            var limitEmailSuffixList = ABTestUtils.getAbTestState("Egypt_Email_Suffix_List")
            LogUtil.i { "limitEmailSuffixList: $limitEmailSuffixList" }

            // A missing or empty stored list falls back to the built-in default.
            limitEmailSuffixList = if (limitEmailSuffixList.isNullOrEmpty()) {
                DEFAULT_LIMIT_EMAIL_SUFFIX_LIST
            } else {
                limitEmailSuffixList
            }

            return isLimitEmail(limitEmailSuffixList, inputEmail)
        }

        return false
    }

    private fun isDisabled(key: String?): Boolean {
        // Calling equals on the literal lets a null key through safely, and a null key yields
        // false.
        return "disabled".equals(key, true)
    }

    private fun isLimitEmail(limitEmailSuffixList: String, inputEmail: String?): Boolean {
        var limitEmail: String? = null
        val list = JsonUtil.fromJson(limitEmailSuffixList, LimitEmailSuffixList::class.java)

        for (str in list?.list ?: listOf()) {
            if (inputEmail?.trim()?.endsWith(str ?: "", true) == true) {
                limitEmail = str
                break
            }
        }

        return limitEmail != null
    }
}
