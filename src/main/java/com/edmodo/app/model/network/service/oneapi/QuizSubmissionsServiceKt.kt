/*
 * Wraps the PDF download calls. Each wrapper builds a File under a download folder, adapts the
 * optional lambda to a progress listener, runs the call and then returns that File.
 */
package com.edmodo.app.model.network.service.oneapi

import android.os.Environment
import com.edmodo.app.Edmodo
import com.edmodo.network.toOnProgressListener

import java.io.File

/**
 * Extension method to [QuizSubmissionsService.downloadQuizSubmissions].
 */
fun QuizSubmissionsService.downloadQuizSubmissions(
    quizIds: List<Long>, fileName: String, progressListener: ((current: Long, max: Long) -> Unit)? = null): File {

    val file = File(getDownloadFolderFullPath(), fileName)
    // Ids [3, 7] become "3,7", and an empty list gives an empty string.
    downloadQuizSubmissions(quizIds.joinToString(","), file, progressListener?.toOnProgressListener())
    return file
}

/**
 * Extension method to [QuizSubmissionsService.downloadQuizSubmissionById].
 */
fun QuizSubmissionsService.downloadQuizSubmissionById(
        quizSubmissionId: Long, fileName: String, progressListener: ((Long, Long) -> Unit)? = null): File {

    val file = File(getDownloadFolderFullPath(), fileName)
    downloadQuizSubmissionById(quizSubmissionId, file, progressListener?.toOnProgressListener())
    return file
}

private fun getDownloadFolderFullPath(): String {

    val path = StringBuilder()
    // When storage is mounted, the path starts with the app's external files dir, or "" when that
    // dir is null. Otherwise the result is /edmodo/download/ at the root.
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        path.append(Edmodo.getInstance().getExternalFilesDir(null)?.absolutePath ?: "")
        path.append(File.separator)
    } else {
        path.append("/")
    }

    path.append("edmodo/download/")
    return path.toString()
}
