/*
 * Builds OkHttp request bodies: JSON from a map or a string, URL-encoded forms from a string, and
 * multipart forms that mix text fields with files named by Uri. Each public builder can hand what
 * it sends to an EdmodoRequestLogger before returning. A file part is read either from a plain
 * path on disk or from a stream opened through the app's content resolver. The size of a resolver
 * stream is looked up separately, so OkHttp can send a length when one is known.
 */
package com.edmodo.androidlibrary.network

import android.net.Uri
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.app.util.FileUtil
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink
import okio.source
import org.json.JSONObject
import java.io.File
import java.io.InputStream

object EdmodoRequestBodyConstructor {

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val MULTIPART_FORM_DATA = MultipartBody.FORM
    private val FORM_URLENCODED = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()
    private val OCTET_STREAM = "application/octet-stream".toMediaType()

    @JvmStatic
    fun constructJsonRequestBody(bodyParams: Map<String, Any>?, logger: EdmodoRequestLogger? = null): RequestBody {
        // A null map still yields a valid JSON object, the two-character text {}, rather than an
        // empty body.
        val bodyString = if (bodyParams != null) JSONObject(bodyParams).toString() else JSONObject().toString()
        return constructJsonRequestBody(bodyString, logger)
    }

    @JvmStatic
    fun constructJsonRequestBody(bodyString: String?, logger: EdmodoRequestLogger? = null): RequestBody {
        logger?.logRequestBody(bodyString)
        // The logger sees the null as given, but the body that is sent is then empty.
        return (bodyString ?: "").toRequestBody(JSON)
    }

    @JvmStatic
    fun constructMultiPartRequestBody(bodyParams: Map<String, Any?>?, fileUris: Map<String, Uri>, logger: EdmodoRequestLogger? = null): RequestBody {
        return MultipartBody.Builder().setType(MULTIPART_FORM_DATA).apply {
            if (bodyParams != null && bodyParams.isNotEmpty()) {
                for ((key, value) in bodyParams) {
                    // Null values are dropped rather than sent as the text null; other values go
                    // through toString, so a number 3 becomes the field text 3.
                    if (value != null) {
                        addFormDataPart(key, value.toString())
                    }
                }
            }

            for ((key, uri) in fileUris) {
                val scheme = uri.scheme
                val fileName = FileUtil.getFileName(uri)
                val fileMimeType = FileUtil.getMimeType(uri)
                // Falls back to a generic binary type when no MIME type is found or the string
                // does not parse.
                val mediaType = fileMimeType?.toMediaTypeOrNull() ?: OCTET_STREAM
                // Anything that is not a plain file is read through the content resolver.
                if (scheme != null && scheme != "file") {
                    try {
                        // If the resolver returns no stream, or opening throws, this file part is
                        // left out and the rest of the form is still built.
                        BaseEdmodoContext.getInstance().contentResolver.openInputStream(uri)?.let { inputStream ->
                            addFormDataPart(key, fileName, createInputStreamBody(mediaType, inputStream, getContentLength(uri)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A null scheme also lands here, so a bare path Uri is read straight from disk
                    // just like a file Uri.
                    addFormDataPart(key, fileName, File(uri.path).asRequestBody(mediaType))
                }
            }

            // Only the text fields are logged; file parts are not.
            logger?.logRequestBody(bodyParams)
        }.build()
    }

    /**
     * The size the content resolver reports for the Uri, or -1 when it is not known.
     */
    private fun getContentLength(uri: Uri): Long {
        return try {
            BaseEdmodoContext.getInstance().contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    private fun createInputStreamBody(mediaType: MediaType, inputStream: InputStream, contentLength: Long): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return mediaType
            }

            /**
             * The size reported for the Uri, not available(), which is only an estimate; -1 when
             * it is not known.
             */
            override fun contentLength(): Long {
                return contentLength
            }

            override fun writeTo(sink: BufferedSink) {
                // use closes the source, and with it the stream, after the first full copy, so
                // this body hands over its bytes only once.
                inputStream.source().use { source ->
                    sink.writeAll(source)
                }
            }
        }
    }

    @JvmStatic
    fun constructFormStringRequestBody(bodyString: String?, logger: EdmodoRequestLogger? = null): RequestBody {
        logger?.logRequestBody(bodyString)
        return (bodyString ?: "").toRequestBody(FORM_URLENCODED)
    }
}
