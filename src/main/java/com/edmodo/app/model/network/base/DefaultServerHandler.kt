/*
 * Shared ServiceHandler behaviour for concrete handlers: one OkHttpClient from NetworkManager,
 * common request headers, error conversion, and file access by Uri through the app's content
 * resolver. Every member here is final, so subclasses can only fill in what ServiceHandler leaves
 * open, such as the base URL and token handling.
 */
package com.edmodo.app.model.network.base

import android.net.Uri
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.network.NetworkManager
import com.edmodo.app.model.network.toNetworkError
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.network.ServiceHandler
import okhttp3.OkHttpClient
import java.io.FileNotFoundException
import java.io.InputStream

abstract class DefaultServerHandler : ServiceHandler {

    final override fun getOkHttpClient(): OkHttpClient {
        return NetworkManager.getOkHttpClient()
    }

    final override fun addHeaders(headers: MutableMap<String, String>) {
        // Keeps the headers the parent adds first, then sets app, version, device and language
        // headers, overwriting any entries with the same names.
        super.addHeaders(headers)
        headers["User-Agent"] = AppSettings.current.userAgent
        headers["Edmodo-Request-Type"] = "normal"
        headers["Version-Code"] = AppUtil.getVersionCode().toString()
        // A missing Android ID gives an empty header value rather than a null entry.
        headers["Device-UID"] = DeviceUtil.getAndroidId().orEmpty()
        headers["Accept-Language"] = DeviceUtil.toLanguageTag()
    }

    /**
     * Logs, then always throws: the deepest cause is converted to the app's network error, so
     * callers receive that instead of the wrapper exception.
     */
    final override fun onException(e: Exception) {
        LogUtil.e(e)
        throw e.findRootCause().toNetworkError()
    }

    final override
    @Throws(FileNotFoundException::class)
    fun openInputStream(uri: Uri): InputStream? {
        return Edmodo.getInstance().contentResolver.openInputStream(uri)
    }

    final override fun getFileName(uri: Uri): String? {
        return FileUtil.getFileName(uri)
    }

    final override fun getMimeType(uri: Uri): String? {
        return FileUtil.getMimeType(uri)
    }
}
