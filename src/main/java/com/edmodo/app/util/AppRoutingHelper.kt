/*
 * Picks the routing environment the app talks to and stores the user's last one in shared
 * preferences. Country or identity lookups call OneAPI inside withIO. A returned official domain
 * is accepted only if it appears in the current settings' routingEnvArray, and it then becomes
 * AppSettings.selectedEnv through syncEnv. The sorted-array functions do not select anything; they
 * return an ordered candidate set with the looked-up domain first.
 */
package com.edmodo.app.util

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.authentication.AppRouting
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getEnvViaCountry
import com.edmodo.app.model.network.service.getEnvViaIdentity
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.library.core.kotlin.withIO
import java.util.Locale
import kotlin.jvm.JvmStatic

object AppRoutingHelper {

    /**
     * Reads and writes go straight to SharedPref, so nothing is cached in this object.
     */
    @JvmStatic
    var lastUserEnv: String
        get() = SharedPref.get(SharedPrefKey.LAST_USER_ENV)
        set(value) {
            SharedPref.set(SharedPrefKey.LAST_USER_ENV, value)
        }

    private fun getDeviceCountryEnv(): String = AppSettings.current.getEnvByCountryCode(DeviceUtil.getCountry())

    internal fun useDefaultRoute() {
        var env = lastUserEnv
        val array = AppSettings.current.routingEnvArray
        // Fallback chain: a blank or unlisted saved env gives way to the device country env, and
        // that gives way to envName, which is used without checking it against the array.
        if (env.isBlank() || !array.contains(env)) {
            env = getDeviceCountryEnv()
            if (!array.contains(env)) {
                env = AppSettings.current.envName
            }
        }
        syncEnv(env)
    }

    internal fun syncEnv(env: String) {
        AppSettings.selectedEnv = env
    }

    private fun LinkedHashSet<String>.addIfInRange(env: String?, array: Array<String>): Boolean {
        // The && order means add runs only for a non-blank, listed env; add also returns false for
        // a duplicate, and callers ignore the result.
        return !env.isNullOrBlank() && array.contains(env) && add(env)
    }

    // Order: routed domain, last user env, device country env, then the rest of the routing envs
    internal suspend fun getSortedEnvArray(block: (suspend () -> AppRouting?)? = null): LinkedHashSet<String> {
        val array = AppSettings.current.routingEnvArray
        val lastUserEnv = lastUserEnv
        val deviceCountryEnv = getDeviceCountryEnv()
        // The block runs before the set is built, so the lookup finishes first; a null block or
        // null result leaves no routed domain.
        val routingDomain = block?.invoke()?.officialDomain
        return linkedSetOf<String>().apply {
            addIfInRange(routingDomain, array)
            addIfInRange(lastUserEnv, array)
            addIfInRange(deviceCountryEnv, array)
            // addAll does not move entries that are already present. For example, array [a,b,c]
            // with routed domain b and last env c gives [b,c,a].
            addAll(array)
        }
    }

    suspend fun syncEnvViaCountry(
        countryCode: String?,
        handleRequestFailed: Boolean = true,
        errorCallback: ((NetworkError) -> Unit)? = null,
    ): Boolean {

        val appRouting = try {
            withIO {
                // The code is uppercased with the English locale, while
                // getSortedEnvArrayViaCountry passes it unchanged.
                OneAPI.oauth.getEnvViaCountry(countryCode?.uppercase(Locale.ENGLISH))
            }
        } catch (e: NetworkError) {
            errorCallback?.invoke(e)
            null
        }
        val officialDomain = appRouting?.officialDomain
        if (!officialDomain.isNullOrBlank() &&
            AppSettings.current.routingEnvArray.contains(officialDomain)
        ) {
            withIO {
                syncEnv(officialDomain)
            }
            return true
        }
        // When this is false, selectedEnv is left unchanged and the caller only gets false.
        if (handleRequestFailed) {
            withIO {
                useDefaultRoute()
            }
        }
        return false
    }

    suspend fun syncEnvViaIdentity(
        identity: String?,
        errorCallback: ((NetworkError) -> Unit)? = null,
    ): Boolean {
        val appRouting = try {
            withIO {
                OneAPI.oauth.getEnvViaIdentity(identity)
            }
        } catch (e: NetworkError) {
            when {
                // A 404 is rethrown to the caller; any other error is reported and treated as no
                // result.
                e.statusCode == 404 -> throw e
                else -> errorCallback?.invoke(e)
            }

            null
        }

        val officialDomain = appRouting?.officialDomain
        if (!officialDomain.isNullOrBlank() &&
            AppSettings.current.routingEnvArray.contains(officialDomain)
        ) {
            withIO {
                syncEnv(officialDomain)
            }
            return true
        }

        // Unlike syncEnvViaCountry, there is no default-route fallback here.
        return false
    }

    suspend fun getSortedEnvArrayViaCountry(
        countryCode: String?,
        errorCallback: ((NetworkError) -> Unit)? = null,
    ): LinkedHashSet<String> {
        return getSortedEnvArray {
            try {
                withIO {
                    OneAPI.oauth.getEnvViaCountry(countryCode)
                }
            } catch (e: NetworkError) {
                errorCallback?.invoke(e)
                null
            }
        }
    }

    @Throws(NetworkError::class)
    suspend fun getSortedEnvArrayViaIdentity(
        identity: String?,
        handle404: Boolean,
        successCallback: (() -> Unit)? = null,
        errorCallback: ((NetworkError) -> Unit)? = null,
    ): LinkedHashSet<String> {
        return getSortedEnvArray {
            try {
                val result = withIO {
                    OneAPI.oauth.getEnvViaIdentity(identity)
                }
                // successCallback fires only for a non-null result.
                result?.apply { successCallback?.invoke() }
            } catch (e: NetworkError) {
                when {
                    // With handle404 set, the 404 escapes through getSortedEnvArray, because the
                    // block is invoked there; without it, the 404 is reported like any other
                    // error.
                    e.statusCode == 404 && handle404 -> throw e
                    else -> errorCallback?.invoke(e)
                }

                null
            }
        }
    }

}
