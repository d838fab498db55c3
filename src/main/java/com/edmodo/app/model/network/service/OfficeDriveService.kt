/*
 * Describes Microsoft Graph OneDrive calls for listing, searching, paging, creating folders,
 * deleting, moving and making share links. Parent ids become a path segment through default
 * parameter values. getNextPageItems takes a full next-page URL rather than a templated path.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveShareLink
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.PATCH
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query
import com.edmodo.network.http.Url

interface OfficeDriveService {

    @GET(url = "/v1.0/me/drive/{parentPath}/children")
    fun getOneDriveItems(
        parentId: String?,
        @Path parentPath: String = when {
            // Null, empty or "root" all target the drive root. An id "abc" gives "items/abc", so
            // the request path becomes /v1.0/me/drive/items/abc/children.
            parentId.isNullOrEmpty() || parentId == "root" -> "root"
            else -> "items/$parentId"
        },
        @Query(name = "\$top") pageSize: Int = 20
    ): OneDriveLibraryItem.OneDrivePageResult

    @GET(url = "/v1.0/me/drive/root/search(q='{q}')")
    fun getSearchOneDriveItems(
        query: String,
        @Query(name = "\$top") pageSize: Int = 20,
        @Path q: String = query.replace("'", "''")
    ): OneDriveLibraryItem.OneDrivePageResult

    @GET
    fun getNextPageItems(
        @Url nextPage: String
    ): OneDriveLibraryItem.OneDrivePageResult

    @POST(url = "/v1.0/me/drive/{parentPath}/children")
    fun createOneDriveFolder(
        parentId: String?,
        @BodyField name: String,
        @BodyField folder: Map<String, String> = emptyMap(),
        @Path parentPath: String = when {
            parentId.isNullOrEmpty() || parentId == "root" -> "root"
            else -> "items/$parentId"
        }
    )

    @DELETE(url = "/v1.0/me/drive/items/{itemId}")
    fun deleteOneDriveItemById(
        @Path itemId: String
    )

    @PATCH(url = "/v1.0/me/drive/items/{itemId}")
    @BodyFieldPrefix(name = "parentReference.")
    fun moveOneDriveItem(
        @Path itemId: String,
        @BodyField path: String
    )

    @POST(url = "/v1.0/me/drive/items/{itemId}/microsoft.graph.createLink")
    fun createShareLink(
        @Path itemId: String,
        @BodyField type: String = "view"
    ): OneDriveShareLink
}
