/*
 * Extension helpers that fix getRoutingEnv's userAction: "login" with an identity, or "register"
 * with a country code. The other optional argument and the base URL keep their defaults.
 */
@file:JvmName("RegionMapsServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.authentication.AppRouting

fun RegionMapsService.getEnvViaIdentity(
    // user identity
    identity: String? = null
): AppRouting? {
    return getRoutingEnv("login", identity)
}

fun RegionMapsService.getEnvViaCountry(
    // country code
    countryCode: String? = null
): AppRouting? {
    return getRoutingEnv("register", countryCode = countryCode)
}
