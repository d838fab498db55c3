/*
 * Builds a GET to library_storage/s3_upload_params carrying the bucket, file name and file size as
 * URL parameters, with the response parsed into S3UploadParams.
 */
package com.edmodo.app.model.network.get

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.OneAPIRequest

/**
 * Request the parameters needed to upload a file to S3.
 *
 * @see S3UploadParams
 */
class GetS3UploadParamsRequest(
    filename: String?,
    fileSize: Long,
    callback: NetworkCallbackWithHeaders<S3UploadParams>?
) : OneAPIRequest<S3UploadParams>(
    Method.GET,
    "library_storage/s3_upload_params",
    callback
) {
    init {
        // The bucket is read from the current app settings when the request is built, not supplied
        // by the caller.
        addUrlParam("bucket", AppSettings.current.s3UploadBucket)
        addUrlParam("filename", filename)
        addUrlParam("filesize", fileSize)
    }
}
