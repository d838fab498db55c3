/*
 * Keeps remote-configured settings: a discover resource config list, looked up by deep link path
 * or resource id, and two sign-up limit values. Each fetch method first activates earlier fetched
 * Firebase Remote Config values, then starts a new fetch and, on success, reads the active values.
 * The discover list lives in a private field that starts from a built-in default and is replaced
 * by parsed JSON. The sign-up values are saved through ABTestUtils and read back by
 * checkSignUpEmailLimit.
 */
package com.edmodo.androidlibrary.util

import android.text.TextUtils
import com.edmodo.app.model.datastructure.auth.LimitEmailSuffixList
import com.edmodo.app.model.datastructure.discover.DiscoverResourceConfig
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FirebaseRemoteConfigHelper {

    const val DISCOVER_APP_RESOURCE_LIST = "Discover_App_Resource_List"

    /**
     * Null until getDiscoverResourceConfigList first runs, so lookups before that return null;
     * afterwards it holds the default list until the parsed remote JSON replaces it from a
     * background coroutine.
     */
    private var discoverResourceConfigList: List<DiscoverResourceConfig>? = null

    @JvmStatic
    fun getDiscoverResourceConfigList() {
        getDefaultDiscoverResourceConfigList()

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // activateFetched makes the most recent earlier fetch active, and getString reads only
        // active values, so a value fetched by this call takes effect only after a later
        // activation.
        firebaseRemoteConfig.activateFetched()
        firebaseRemoteConfig.fetch()
            .addOnSuccessListener {
                // Parsing runs on an IO coroutine, off the success callback's thread.
                launchIO {
                    val discoverResourceConfigListString = firebaseRemoteConfig
                        .getString(DISCOVER_APP_RESOURCE_LIST)

                    discoverResourceConfigList = JsonUtil
                        .fromJson<List<DiscoverResourceConfig>>(
                            discoverResourceConfigListString,
                            object : TypeReference<List<DiscoverResourceConfig>>() {}
                        )

                    LogUtil.d { discoverResourceConfigListString }
                }
            }
            .addOnFailureListener {
                LogUtil.w(it)
            }
    }

    private fun getDefaultDiscoverResourceConfigList() {
        discoverResourceConfigList = listOf(
            DiscoverResourceConfig(
                46243,
                148295765,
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
        // Returns the first config whose deepLinkPath equals the argument, or null; a null list is
        // scanned as empty, and a null argument matches only a config whose path is null.
        for (discoverResourceConfig in discoverResourceConfigList ?: emptyList()) {
            if (deepLinkPath == discoverResourceConfig.deepLinkPath) {
                return discoverResourceConfig
            }
        }

        return null
    }

    @JvmStatic
    fun getDiscoverResourceConfig(resourceId: Long): DiscoverResourceConfig? {
        // Same first-match scan as the path lookup, compared by resourceId.
        for (discoverResourceConfig in discoverResourceConfigList ?: emptyList()) {
            if (resourceId == discoverResourceConfig.resourceId) {
                return discoverResourceConfig
            }
        }

        return null
    }

    ///////////////////////////////////////////////////////////////////////////
    // sign up email limit
    ///////////////////////////////////////////////////////////////////////////

    const val DEFAULT_LIMIT_EMAIL_SUFFIX_LIST = "{\"list\":[\"edu.eg\"]}"

    /**
     * Stores the two raw strings without parsing them; checkSignUpEmailLimit parses the suffix
     * list again on each call.
     */
    @JvmStatic
    fun getSignUpEmailLimit() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.activateFetched()
        firebaseRemoteConfig.fetch()
            .addOnSuccessListener {
                val limitTeacherSignUp = firebaseRemoteConfig
                    .getString("Limit_Egypt_Teacher_Sign_Up")
                ABTestUtils.saveAbTestState("Limit_Egypt_Teacher_Sign_Up", limitTeacherSignUp)

                val limitEmailSuffixList = firebaseRemoteConfig
                    .getString("Egypt_Email_Suffix_List")
                ABTestUtils.saveAbTestState("Egypt_Email_Suffix_List", limitEmailSuffixList)

                LogUtil.i { "Firebase, limitTeacherSignUp: $limitTeacherSignUp, limitEmailSuffixList: $limitEmailSuffixList" }
            }
            .addOnFailureListener {
                LogUtil.w(it)
            }
    }

    @JvmStatic
    fun checkSignUpEmailLimit(inputEmail: String?): Boolean {
        val limitTeacherSignUp = ABTestUtils.getAbTestState("Limit_Egypt_Teacher_Sign_Up")
        LogUtil.i { "limitTeacherSignUp: $limitTeacherSignUp" }
        // Only the value "disabled", in any case, turns the limit off; null, empty or any other
        // value goes on to the suffix check.
        if (isDisabled(limitTeacherSignUp)) {
            return false
        }

        var limitEmailSuffixList = ABTestUtils.getAbTestState("Egypt_Email_Suffix_List")
        LogUtil.i { "limitEmailSuffixList: $limitEmailSuffixList" }
        // A missing or empty stored list falls back to the built-in default JSON.
        if (TextUtils.isEmpty(limitEmailSuffixList)) {
            limitEmailSuffixList = DEFAULT_LIMIT_EMAIL_SUFFIX_LIST
        }

        return isLimitEmail(limitEmailSuffixList, inputEmail)
    }

    private fun isDisabled(key: String?): Boolean {
        return "disabled".equals(key, ignoreCase = true)
    }

    private fun isLimitEmail(limitEmailSuffixList: String?, inputEmail: String?): Boolean {
        val suffixList = JsonUtil.fromJson(limitEmailSuffixList, LimitEmailSuffixList::class.java)

        return suffixList?.list?.find { suffix ->
            inputEmail?.trim()?.endsWith(suffix ?: "", ignoreCase = true) ?: false
        } != null
    }
}
