/*
 * Builds OkHttp request bodies in three encodings: JSON, multipart form data with attached files,
 * and URL-encoded form strings. Each public builder can first pass its input to an
 * EdmodoRequestLogger. For multipart bodies the plain form fields are added first, then one part
 * per file URI. Each file is read either straight from disk or through the application's content
 * resolver, using a streaming body whose length comes from the resolver's asset descriptor.
 */
package com.edmodo.app.model.network

import android.net.Uri
import com.edmodo.app.Edmodo
import com.edmodo.app.util.FileUtil
import java.io.File
import java.io.InputStream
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

object EdmodoRequestBodyConstructor {

    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val MULTIPART_FORM_DATA = MultipartBody.FORM
    private val FORM_URLENCODED = "application/x-www-form-urlencoded; charset=utf-8".toMediaType()
    private val OCTET_STREAM = "application/octet-stream".toMediaType()

    @JvmStatic
    fun constructJsonRequestBody(bodyParams: Map<String, Any?>?, logger: EdmodoRequestLogger? = null): RequestBody {
        // A null map becomes an empty object, so the body is "{}" rather than empty; map values go
        // through JSONObject's own map conversion.
        val requestJsonBody = if (bodyParams != null) JSONObject(bodyParams) else JSONObject()
        return constructJsonRequestBody(requestJsonBody.toString(), logger)
    }

    @JvmStatic
    fun constructJsonRequestBody(bodyString: String?, logger: EdmodoRequestLogger? = null): RequestBody {
        logger?.logRequestBody(bodyString)
        // A null string is sent as an empty body that is still typed as JSON.
        return (bodyString ?: "").toRequestBody(JSON)
    }

    @JvmStatic
    fun constructMultiPartRequestBody(bodyParams: Map<String, Any?>?, fileUris: Map<String, Uri>, logger: EdmodoRequestLogger? = null): RequestBody {
        val multiPartBuilder = MultipartBody.Builder().setType(MULTIPART_FORM_DATA)
        if (bodyParams != null && bodyParams.isNotEmpty()) {
            for ((key, value) in bodyParams) {
                // Null values are dropped instead of being sent as text; every other value is sent
                // as its toString().
                if (value != null) {
                    multiPartBuilder.addFormDataPart(key, value.toString())
                }
            }
        }

        if (fileUris.isNotEmpty()) {
            for ((key, fileUri) in fileUris) {
                val uriScheme = fileUri.scheme
                val fileName = FileUtil.getFileName(fileUri)
                val mimeType = FileUtil.getMimeType(fileUri)
                // A missing or unparsable MIME type falls back to application/octet-stream.
                val mediaType = mimeType?.toMediaTypeOrNull() ?: OCTET_STREAM

                if (uriScheme == null || uriScheme == "file") {
                    val file = File(fileUri.path)
                    multiPartBuilder.addFormDataPart(key, fileName, file.asRequestBody(mediaType))
                } else {
                    // Non-file URIs are read through the content resolver
                    try {
                        val inputStream = Edmodo.getInstance().contentResolver.openInputStream(fileUri)
                        // If opening returns null or throws, that file part is left out and the
                        // rest of the body is still built.
                        if (inputStream != null) {
                            multiPartBuilder.addFormDataPart(key, fileName, createInputStreamBody(mediaType, inputStream, getContentLength(fileUri)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Only the form fields are logged, not the file parts.
        logger?.logRequestBody(bodyParams)
        return multiPartBuilder.build()
    }

    /**
     * The size the content resolver reports for the URI, or -1 when it is not known.
     */
    private fun getContentLength(uri: Uri): Long {
        return try {
            Edmodo.getInstance().contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length } ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    private fun createInputStreamBody(mediaType: MediaType, inputStream: InputStream, contentLength: Long): RequestBody {
        return object : RequestBody() {
            override fun contentType(): MediaType? = mediaType

            /**
             * The size reported for the URI, not available(), which is only a hint; -1 when it is
             * not known.
             */
            override fun contentLength(): Long {
                return contentLength
            }

            override fun writeTo(sink: BufferedSink) {
                // use closes the input stream after copying, so this body can deliver its bytes
                // only once.
                inputStream.source().use(sink::writeAll)
            }
        }
    }

    @JvmStatic
    fun constructFormStringRequestBody(bodyString: String?, logger: EdmodoRequestLogger? = null): RequestBody {
        logger?.logRequestBody(bodyString)
        // The string is sent exactly as given, so callers must pass text that is already
        // URL-encoded; null becomes an empty body.
        return (bodyString ?: "").toRequestBody(FORM_URLENCODED)
    }
}
