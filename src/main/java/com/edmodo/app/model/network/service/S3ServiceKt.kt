/*
 * Adapts S3Service to File objects and lambda progress callbacks. Uploads go through uploadUri.
 * Downloads are placed under an app download folder after a check that the resolved file name
 * cannot escape it.
 */
package com.edmodo.app.model.network.service

import android.net.Uri
import android.os.Environment
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.S3UploadParams
import com.edmodo.network.toOnProgressListener
import java.io.File
import java.io.IOException
import java.util.UUID

fun S3Service.uploadFile(
    s3UploadParams: S3UploadParams?,
    file: File?,
    progress: ((current: Long, total: Long) -> Unit)? = null
): String {
    // A null file stays a null Uri instead of failing here.
    return uploadUri(s3UploadParams, file?.run { Uri.fromFile(this) }, progress)
}

fun S3Service.uploadUri(
    s3UploadParams: S3UploadParams?,
    file: Uri?,
    progress: ((current: Long, total: Long) -> Unit)? = null
): String {
    return upload(s3UploadParams?.url, s3UploadParams?.uploadPayload, file, progress?.toOnProgressListener())
}

fun S3Service.downloadFile(
    url: String?,
    fileName: String?,
    token: String? = null,
    progress: ((current: Long, total: Long) -> Unit)? = null
): File {
    val folder = File(getDownloadFolderFullPath())
    // A null name becomes a random UUID, so each such download gets a fresh file.
    val file = File(folder, fileName ?: UUID.randomUUID().toString())
    if (!isInsideFolder(folder, file)) {
        throw IOException("Download file name resolves outside the download folder: $fileName")
    }
    download(url, file, token, progress?.toOnProgressListener())
    return file
}

private fun isInsideFolder(folder: File, file: File): Boolean {
    // The trailing separator stops a sibling path such as ".../edmodo/download2/x" from passing.
    // Canonical paths resolve "..", so the name "../a" lands in ".../edmodo/a" and is rejected.
    val folderPath = folder.canonicalPath.trimEnd(File.separatorChar) + File.separator
    return file.canonicalPath.startsWith(folderPath)
}

// Uses the app's external files dir when external storage is mounted, the filesystem root otherwise
private fun getDownloadFolderFullPath(): String {
    val sb = StringBuilder()

    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        // If the external files dir is null, the path becomes "/edmodo/download/".
        sb.append(Edmodo.getInstance().getExternalFilesDir(null)?.absolutePath ?: "").append(File.separator)
    } else {
        sb.append("/")
    }
    sb.append("edmodo/download/")

    return sb.toString()
}
