/*
 * Picks which backend environment a login should use and walks through the alternatives when a
 * login attempt fails, keeping that choice in AppSettings.selectedEnv. resetEnvList loads a
 * country-sorted environment list if none is known yet, then selects the first environment not yet
 * tried. getEnvStatusByEmail marks the current environment as tried for that email and may ask the
 * backend to sync by identity. It then reports ERROR_ENV, NEXT_ENV or NO_ENV. The tried
 * environments per email survive parceling, so the retry state outlives the host's recreation.
 */
package com.edmodo.app.page.auth.login

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.withIO

/**
 * envMap gives every known environment key the same full list, so the list is found whichever
 * environment is selected. checkedEnvMap may hold a null key when it is used before any email is
 * set.
 */
data class OAuthLoginRoutingHelper(
    private val envMap: MutableMap<String, List<String>> = mutableMapOf(),
    private var email: String? = null,
    private val checkedEnvMap: MutableMap<String?, MutableSet<String>> = mutableMapOf()
) : Parcelable {

    companion object {
        const val ERROR_ENV = "error_env"
        const val NO_ENV = "no_env"
        const val NEXT_ENV = "next_env"
        private const val SYNC_404 = "sync_404"
        private const val SYNC_FAIL = "sync_fail"
        private const val SYNC_SUCCESS = "sync_success"
        @JvmField
        val CREATOR = object : Parcelable.Creator<OAuthLoginRoutingHelper> {
            override fun createFromParcel(source: Parcel): OAuthLoginRoutingHelper {
                val envMap = mutableMapOf<String, List<String>>().apply {
                    // The reads must stay in exactly the order and with the same counts that
                    // writeToParcel writes them.
                    repeat(source.readInt()) { put(source.readString(), source.createStringArrayList()) }
                }
                val email = source.readString()
                val checkedEnvMap = mutableMapOf<String?, MutableSet<String>>().apply {
                    repeat(source.readInt()) {
                        put(source.readString(), mutableSetOf<String>().apply {
                            repeat(source.readInt()) { add(source.readString()) }
                        })
                    }
                }
                return OAuthLoginRoutingHelper(
                    envMap, email, checkedEnvMap
                )
            }

            override fun newArray(size: Int): Array<OAuthLoginRoutingHelper?> = arrayOfNulls(size)
        }
    }

    private val envList: List<String>
        get() = envMap[AppSettings.selectedEnv] ?: listOf()

    /**
     * Reading this property inserts an empty set for the current email when none exists, so even a
     * read changes checkedEnvMap.
     */
    private val checkedEnvSet: MutableSet<String>
        get() = checkedEnvMap[email] ?: mutableSetOf<String>().also { checkedEnvMap[email] = it }

    private fun getNextEnv(): String {
        // With the list [a, b, c] and a checked set of {a}, this returns b. When every environment
        // has been tried, it returns an empty string and callers leave the selection unchanged.
        return envList.find { it !in checkedEnvSet } ?: ""
    }

    suspend fun resetEnvList() {
        // The country lookup runs only when the selected environment has no list. After that,
        // every key in the list resolves to the same list.
        if (envList.isEmpty()) {
            val sortedEnvs = withIO {
                val country = DeviceUtil.getCountry()
                AppRoutingHelper.getSortedEnvArrayViaCountry(country) {
                    LogUtil.e(it) { "Could not fetch the routing via country from the server" }
                }
            }
            val sortedEnvList = sortedEnvs.toList()
            sortedEnvs.forEach { envKey ->
                envMap[envKey] = sortedEnvList
            }
        }
        val nextEnv = getNextEnv()
        if (nextEnv.isNotEmpty()) {
            AppSettings.selectedEnv = nextEnv
        }
    }

    suspend fun getEnvStatusByEmail(email: String): String {
        var result = SYNC_FAIL
        val currentEnv = AppSettings.selectedEnv
        this.email = email
        val notCheckedEnvCount = checkedEnvSet.size
        checkedEnvSet.add(currentEnv)
        // The backend is only asked on the first attempt for this email, and only when there is more than one environment
        if (notCheckedEnvCount == 0 && envList.size > 1) {
            try {
                val syncSuccess = withIO {
                    AppRoutingHelper.syncEnvViaIdentity(email) {
                        LogUtil.e { "Could not fetch the routing via username from the backend" }
                    }
                }

                result = if (syncSuccess) {
                    SYNC_SUCCESS
                } else {
                    SYNC_FAIL
                }
            } catch (error: NetworkError) {
                // Any other status code keeps SYNC_FAIL and falls through to the next-environment
                // path. Exceptions that are not NetworkError propagate to the caller.
                if (error.statusCode == 404) {
                    result = SYNC_404
                }
            }
        }
        return when {
            // AppSettings.selectedEnv is read again after the sync. If it still equals the
            // environment captured before the call, the result is ERROR_ENV.
            result == SYNC_SUCCESS -> if (AppSettings.selectedEnv == currentEnv) {
                ERROR_ENV
            } else {
                NEXT_ENV
            }
            result == SYNC_404 -> NO_ENV
            else -> {
                // If a is selected and the sync fails, b is selected and NEXT_ENV is returned. A
                // later call with b skips the backend because the checked set is already
                // non-empty.
                val nextEnv = getNextEnv()
                if (nextEnv.isNotEmpty()) {
                    AppSettings.selectedEnv = nextEnv
                    NEXT_ENV
                } else {
                    NO_ENV
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The fields are written in the order that createFromParcel reads them: size and entries of
     * envMap, then email, then each email key with its set size and members.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(envMap.size)
        envMap.forEach {
            writeString(it.key)
            writeStringList(it.value)
        }
        writeString(email)
        writeInt(checkedEnvMap.size)
        checkedEnvMap.forEach {
            writeString(it.key)
            writeInt(it.value.size)
            it.value.forEach(this::writeString)
        }
    }
}
