/*
 * Declares the library storage endpoints: one reads the storage info, the other asks for S3 upload
 * parameters for a file name and size. The bucket is taken from AppSettings.current at each call.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

interface LibraryStorageService {

    @GET(url = "/library_storage")
    fun getLibraryStorage(): LibraryStorage

    @GET(url = "/library_storage/s3_upload_params")
    fun getLibraryS3UploadParams(
        @Query filename: String,
        @Query filesize: Long,
        @Query bucket: String = AppSettings.current.s3UploadBucket
    ): S3UploadParams
}
