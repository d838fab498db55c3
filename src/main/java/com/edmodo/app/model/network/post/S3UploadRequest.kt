/*
 * Uploads one file to an S3 bucket as a multipart POST. Both the target URL and the form fields
 * come from S3UploadParams, not from a relative path. constructRequestBody wraps the multipart
 * body so that upload progress reaches the callback when the callback supports it.
 */
package com.edmodo.app.model.network.post

import android.net.Uri
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.EdmodoRequest
import com.edmodo.app.model.network.EdmodoRequestBodyConstructor
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkUploadCallback
import com.edmodo.app.model.network.base.ProgressRequestBody
import java.util.Collections
import okhttp3.RequestBody

/**
 * An [EdmodoRequest] to upload a file to a Amazon AWS S3 bucket.
 */
class S3UploadRequest(private val fileUri: Uri?,
                      private val s3UploadParams: S3UploadParams,
                      callback: NetworkCallback<Void>?)
    : EdmodoRequest<Void>(Method.POST, null, callback) {

    init {
        noTimeout = true
    }

    /**
     * The full URL comes from the upload params, which stands in for the null passed to the
     * superclass constructor.
     */
    override fun constructBaseUrl() = s3UploadParams.url

    override fun constructRequestBody(): RequestBody {
        fileUri?.let {
            val uploadPayload = s3UploadParams.uploadPayload

            val fileParams = Collections.singletonMap(FILE, it)

            val multiPartRequestBody = EdmodoRequestBodyConstructor.constructMultiPartRequestBody(
                    uploadPayload,
                    fileParams,
                    logger)

            // Progress is forwarded only to a NetworkUploadCallback; any other callback gets no
            // byte-count updates.
            return ProgressRequestBody(multiPartRequestBody) { bytesTransferred, contentLength ->
                if (networkCallback is NetworkUploadCallback) {
                    (networkCallback as NetworkUploadCallback).onPercentUpdated(bytesTransferred, contentLength)
                }
            }
        }

        // Without a file there is nothing to attach, so the superclass's default body is used.
        return super.constructRequestBody()
    }

    companion object {

        private const val FILE = "file"
    }
}
