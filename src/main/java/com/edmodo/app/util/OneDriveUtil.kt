/*
 * Detects links whose host contains sharepoint.com and rewrites them to ask for a direct download.
 */
package com.edmodo.app.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object OneDriveUtil {
    private fun getHost(urlString: String): String? {
        return urlString
            .toHttpUrlOrNull()?.toUrl()
            ?.host
    }

    @JvmStatic
    fun getFixedUrl(url: String?): String? {
        return url?.let {
            getHost(it)
                ?.let { host ->
                    if (host.contains("sharepoint.com")) "$it?download=1" else null
                }
        }
        ?: url
    }

    @JvmStatic
    fun hasSharePointUrl(url: String?): Boolean {
        return url?.let {
            getHost(it)
                ?.contains("sharepoint.com") ?: false
        } ?: false
    }
}
