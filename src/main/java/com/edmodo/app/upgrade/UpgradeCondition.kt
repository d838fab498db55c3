package com.edmodo.app.upgrade

import com.edmodo.app.util.DeviceUtil
import java.util.Locale

/**
 * Tells whether the rules of an upgrade entry apply to this device. A rule names who it is for:
 * "all", "country:XX" (an ISO country code) or "continent:XX" (a continent code, see
 * [CountryContinentMap]); the entry applies if any of its rules does.
 */
class UpgradeCondition(
        private val country: String = DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale()
) {
    private val continent: String by lazy { CountryContinentMap()[country] }

    fun calculate(rules: List<String>): Boolean = rules.any { matches(it) }

    private fun matches(rule: String): Boolean {
        val (key, value) = rule.trim().split(':', limit = 2).let { it[0] to it.getOrNull(1)?.trim() }
        return when (key.lowercase(Locale.ENGLISH)) {
            "all" -> true
            "country" -> value.equals(country, ignoreCase = true)
            "continent" -> value.equals(continent, ignoreCase = true)
            else -> false
        }
    }
}
