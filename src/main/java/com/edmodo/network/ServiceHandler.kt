package com.edmodo.network

import android.net.Uri
import com.edmodo.library.util.JsonUtil
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLConnection
import okhttp3.OkHttpClient
import okhttp3.Request

interface ServiceHandler {
    val baseUrl: String?
        get() = null

    val bareToken: String?
        get() = null

    fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    fun addHeaders(headers: MutableMap<String, String>) {
        // Do nothing~~
    }

    /**
     * 对于没有@Guest注解的方法
     * 框架会在每次调用之前都会调用这个函数，你可以在这里检查并刷新你的token
     * 当返回false时，框架不会发起网络请求，而是抛出一个[NeedLoginException]
     * 默认返回true
     */
    fun checkAndRefreshBareToken(): Boolean {
        return true
    }

    /**
     * Passed to LogInterceptor as a per-request check; the default false leaves logging on.
     */
    fun disableLog(request: Request): Boolean {
        return false
    }

    fun convertParamName(name: String): String {
        return JsonUtil.snakeCaseToUnderscoreCase(name)
    }

    /**
     * Opens the content of a file sent by a @Multipart request; by default only file: Uris can be
     * read (a handler with a Context opens content: Uris through its ContentResolver).
     */
    fun openInputStream(uri: Uri): InputStream? {
        return uri.path?.takeIf { uri.scheme == null || uri.scheme == "file" }?.let { FileInputStream(it) }
    }

    /**
     * The file name sent with a @Multipart file part.
     */
    fun getFileName(uri: Uri): String? {
        return uri.lastPathSegment
    }

    /**
     * The media type of a @Multipart file part; null sends it as application/octet-stream.
     */
    fun getMimeType(uri: Uri): String? {
        return getFileName(uri)?.let { URLConnection.guessContentTypeFromName(it) }
    }

    /**
     * 当访问Service时，如果出现异常，由该函数捕获，然后交由用户处理
     */
    fun onException(e: Exception) {
        // This default rethrows, so the proxy returns null only if this is overridden to swallow
        // the exception.
        throw e
    }
}
