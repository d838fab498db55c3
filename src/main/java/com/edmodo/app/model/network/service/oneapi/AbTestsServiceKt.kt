package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.equalsIgnoreCase

/**
 * Reads from the main environment server with the default forceRefresh of false.
 */
fun AbTestsService.getEgyptOnbNextEnabledAbTest() = getAbTestWithoutCachePrivate("mobile-egypt-onb-next-enabled")

/*
* this method is for main environment (egy,cas...) not for the current environment (dev, stg..)
* */
fun AbTestsService.isMainAbTestEnabledWithoutCache(key: String): Boolean {
    // Any value other than "enabled", ignoring case, counts as disabled, including a missing key
    // or null map.
    return try {
        getAbTestWithoutCachePrivate(key)?.get(key).equalsIgnoreCase("enabled")
    } catch (e: NetworkError) {
        LogUtil.e(e) { "Could not fetch the ab flag from the backend" }
        false
    }
}
