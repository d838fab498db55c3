/*
 * Wraps the generic Drive listing call with helpers that turn a folder id or a search text into a
 * Drive q filter. q is left null when the input is null or empty.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse

fun GoogleDriveService.getGoogleDriveFolder(folderId: String?, pageToken: String?): GoogleDriveFilesResponse {

    fun parseQuery(folderId: String?): String? {
        if (folderId.isNullOrEmpty()) {
            return null
        }
        // For "root", items shared with the user are listed alongside its children. A folder "abc"
        // instead gives "'abc' in parents and trashed = false".
        if (folderId == "root") {
            return "('$folderId' in parents or sharedWithMe) and trashed = false"
        }
        return "'$folderId' in parents and trashed = false"
    }
    return getGoogleDriveFolder(orderBy = "folder,modifiedDate desc,title", q = parseQuery(folderId), pageToken = pageToken)
}

fun GoogleDriveService.queryGoogleDrive(query: String?, pageToken: String?): GoogleDriveFilesResponse {

    fun parseQuery(query: String?): String? {
        if (query.isNullOrEmpty()) {
            return null
        }
        // Backslashes and quotes must be escaped inside a Drive query string literal
        return "title contains '${query.replace("\\", "\\\\").replace("'", "\\'")}' and trashed = false"
    }

    return getGoogleDriveFolder(q = parseQuery(query), pageToken = pageToken)
}
