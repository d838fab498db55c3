/*
 * Reads string values from Firebase Remote Config, whose defaults come from a bundled XML
 * resource. fetchString either fetches and activates fresh values or only activates already
 * fetched ones, then reads the key once that task succeeds. getString reads the currently active
 * value at once.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.LogUtil
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object RemoteConfigUtil {
    /**
     * Each access calls getInstance and sets the XML defaults again.
     */
    private val remoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(R.xml.firebase_default_remote_configs)
        }

    fun fetchString(key: String, fetchIfNeeded: Boolean = true, onFail: (() -> Unit)? = null, onSuccess: (String) -> Unit) {
        fetchOrActivate(remoteConfig, fetchIfNeeded)
            .addOnSuccessListener {
                val string = remoteConfig.getString(key)
                LogUtil.d { "cache ${fetchIfNeeded.not()}, value is $string" }
                onSuccess(string)
            }.addOnFailureListener {
                LogUtil.e(it)
                onFail?.invoke()
            }
    }

    fun getString(key: String): String {
        return remoteConfig.getString(key)
    }

    /**
     * When isFetch is false, no network fetch is made.
     */
    private fun fetchOrActivate(remoteConfig: FirebaseRemoteConfig, isFetch: Boolean): Task<Boolean> {
        return if (isFetch) {
            remoteConfig.fetchAndActivate()
        } else {
            remoteConfig.activate()
        }
    }
}
