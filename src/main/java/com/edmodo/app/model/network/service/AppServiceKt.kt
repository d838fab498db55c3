/*
 * Helpers over abTestWithoutCachePrivate, which targets the main environment's server. A flag
 * counts as on only when its value equals "enabled", ignoring case. A NetworkError is logged and
 * gives false.
 */
@file:JvmName("AppServiceKt")

package com.edmodo.app.model.network.service

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase

fun AppService.getEgyptOnbNextEnabledAbTest(): Map<String, String> {
    return abTestWithoutCachePrivate("mobile-egypt-onb-next-enabled")
}

fun AppService.isMainAbTestEnabledWithoutCache(key: String): Boolean {
    return try {
        abTestWithoutCachePrivate(key = key)?.get(key).equalsIgnoreCase("enabled")
    } catch (networkException: NetworkError) {
        LogUtil.e(networkException) { "Could not fetch the ab flag from the backend" }
        false
    }
}
