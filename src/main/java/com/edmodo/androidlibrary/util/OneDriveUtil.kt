/*
 * Detects URLs whose host contains sharepoint.com and, for those URLs, appends a download query to
 * the URL.
 */
package com.edmodo.androidlibrary.util

import kotlin.jvm.JvmStatic

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object OneDriveUtil {
    private fun getHost(host: String): String? {
        // Returns null when the string cannot be parsed as an http or https URL, so such input is
        // never treated as SharePoint.
        return host.toHttpUrlOrNull()?.toUrl()?.host
    }

    @JvmStatic
    fun getFixedUrl(url: String?): String? {
        var newUrl = url
        if (newUrl != null) {
            val host = getHost(newUrl)
            if (host != null && host.contains("sharepoint.com")) {
                newUrl += "?download=1"
            }
        }
        return newUrl
    }

    @JvmStatic
    fun hasSharePointUrl(url: String?): Boolean {
        if (url != null) {
            val host = getHost(url)
            if (host != null && host.contains("sharepoint.com")) {
                return true
            }
        }
        return false
    }
}
