package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.S3UploadParams

/**
 *    File Service related functions
 */


/**
 * Get Post Attachment upload parameters.
 */
fun FilesService.getAttachmentS3UploadParams(filename: String?): S3UploadParams =
        getFileS3UploadParams(filename, AppSettings.current.s3UploadBucket)

/**
 * Get Group Image upload parameters.
 */
fun FilesService.getGroupImageS3UploadParams(filename: String?, groupId: Long): S3UploadParams =
        getFileS3UploadParams(filename, AppSettings.current.s3UploadGroupImageBucket, groupImage = true, groupId = groupId)

/**
 * Get Avatar upload parameters.
 */
fun FilesService.getAvatarS3UploadParams(avatarFormat: String?, isLarge: Boolean): S3UploadParams =
        getFileS3UploadParams(avatar = true, avatarFormat = avatarFormat,
                avatarSize = if (isLarge) "large" else "small")
