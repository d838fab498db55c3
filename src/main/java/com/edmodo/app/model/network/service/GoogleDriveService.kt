/*
 * Declares Google Drive v2 calls for listing files, sharing by link and deleting, plus an OAuth
 * token-info lookup. Each is an annotated interface method whose parameters map to query, path or
 * body values.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveScopes
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GoogleDriveService {

    /**
     * Defaults ask for pages of 20, sorted folders first and then by title. q and pageToken have
     * no defaults, so every caller must pass them, null included.
     */
    @GET(url = "/drive/v2/files")
    fun getGoogleDriveFolder(
        @Query maxResults: Int = 20,
        @Query orderBy: String = "folder,title",
        @Query q: String?,
        @Query pageToken: String?
    ): GoogleDriveFilesResponse

    @POST(url = "/drive/v2/files/{fileId}/permissions")
    fun changeGoogleDrivePermission(
        @Path fileId: String,
        @BodyField role: String = "reader",
        @BodyField type: String = "anyone",
        @BodyField withLink: Boolean = true
    )

    @DELETE(url = "/drive/v2/files/{fileId}")
    fun deleteGoogleDriveItemByFileId(
        @Path fileId: String
    )

    @GET(url = "/oauth2/v1/tokeninfo")
    fun getGoogleDriveScopes(): GoogleDriveScopes
}
