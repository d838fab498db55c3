/*
 * Declares the request for S3 upload parameters for a file, a group image or an avatar.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface FilesService {
    /**
     * Every parameter is optional and defaults to null, so callers set only the ones that apply to
     * their kind of upload.
     */
    @GET(url = "/files/s3_upload_params")
    fun getFileS3UploadParams(@Query filename: String? = null,
                              @Query bucket: String? = null,
                              @Query groupImage: Boolean? = null,
                              @Query groupId: Long? = null,
                              @Query avatar: Boolean? = null,
                              @Query avatarFormat: String? = null,
                              @Query avatarSize: String? = null): S3UploadParams
}
