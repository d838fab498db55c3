/*
 * Declares the library item endpoints; most creation methods post to the same /library_items path
 * and differ in the body fields they fill. Their defaults are copied from a Link, Embed or
 * EdmodoLibraryItem argument. Unannotated parameters such as parentFolderId or link only feed the
 * defaults of the annotated ones.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.EdmodoLibraryItemItemParam
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldAcceptNull
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface LibraryItemsService {

    /**
     * Values for the type body field that createLinkLibraryItem and createEmbedLibraryItem send by
     * default.
     */
    object Type {

        const val LINK = "link"
        const val EMBED = "embed"
    }

    @GET(url = "/library_items/{id}")
    fun getLibraryItemById(@Path id: Long): EdmodoLibraryItem

    /**
     * parentFolderId becomes one of two query fields: null sends neither, 0 or below sends
     * root=true, and 5 sends parentId=5. page has no default but follows parameters that have
     * defaults, so a call that skips those defaults must name it.
     */
    @GET(url = "/library_items")
    fun getLibraryItems(
        parentFolderId: Long? = null,
        isAttachedFromLibrary: Boolean = false,
        @Query ownerType: String? = null,
        @Query ownerId: Long? = null,
        @Query types: String? =
            when {
                // The library-attachment case is checked before the session role, so a teacher
                // attaching from the library gets the shorter list, without assignment,
                // quiz_content, note or zoom_recording.
                isAttachedFromLibrary -> "folder,file,link,embed,shared_item,sym_link"
                Session.isTeacher() -> "folder,file,link,embed,shared_item,sym_link,assignment," +
                        "quiz_content,note,zoom_recording"
                // A session that is neither teacher nor student sends types as null.
                Session.isStudent() -> "folder,file,link,embed,shared_item,sym_link,zoom_recording"
                else -> null
            },
        @Query query: String? = null,
        @Query root: Boolean? =
            if (parentFolderId != null && parentFolderId <= 0) true
            else null,
        @Query parentId: Long? =
            if (parentFolderId != null && parentFolderId > 0) parentFolderId
            else null,
        @Query sort: String? = "modified_date",
        @Query sortDirection: String? = "descending",
        @Query page: Int,
        @Query perPage: Int = 10,
    ): PageResult<EdmodoLibraryItem>

    @POST(url = "/library_items")
    fun saveToLibrary(
        @BodyField description: String?,
        @BodyField type: String?,
        @BodyField(name = "item.title") title: String?,
        @BodyField(name = "item.link_url") linkUrl: String?,
    ): EdmodoLibraryItem

    /**
     * The id is sent as a string under item.id, and both addToMyResources and item.clone default
     * to true.
     */
    @POST(url = "/library_items")
    fun cloneLibraryItem(
        @BodyField type: String?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField(name = "item.clone") clone: Boolean = true,
        @BodyField(name = "item.id") id: String?,
    ): EdmodoLibraryItem

    /**
     * @param cloneItemId
     * The source library item to be copied from.
     * @param parentId
     * The destination folder id.
     */
    @BodyFieldAcceptNull
    @POST(url = "/library_items")
    fun copyLibraryItem(@BodyField cloneItemId: Long, @BodyField parentId: Long): EdmodoLibraryItem

    @POST(url = "/library_items")
    fun createLinkLibraryItem(
        link: Link?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField type: String? = Type.LINK,
        @BodyField(name = "item.link_url") linkUrl: String? = link?.linkUrl,
        @BodyField(name = "item.thumb_url") thumbUrl: String? = link?.thumbUrl,
        @BodyField(name = "item.title") title: String? = link?.title,
    ): EdmodoLibraryItem

    /**
     * item.id takes the embed's own id, alongside its content, thumbnail and title.
     */
    @POST(url = "/library_items")
    fun createEmbedLibraryItem(
        embed: Embed?,
        @BodyField addToMyResources: Boolean = true,
        @BodyField type: String? = Type.EMBED,
        @BodyField(name = "item.content") content: String? = embed?.content,
        @BodyField(name = "item.id") id: Long? = embed?.id,
        @BodyField(name = "item.thumb_url") thumbUrl: String? = embed?.thumbUrl,
        @BodyField(name = "item.title") title: String? = embed?.title,
    ): EdmodoLibraryItem

    /**
     * Copies the fields of libraryItem into the body. By default an ownerId or parentId of 0 or
     * less is sent as null, and the nested item is built through
     * EdmodoLibraryItemItemParam.create.
     */
    @POST(url = "/library_items")
    fun createLibraryItem(
        libraryItem: EdmodoLibraryItem?,
        @BodyField type: String? = libraryItem?.type,
        @BodyField position: Int? = libraryItem?.position,
        @BodyField favorite: Boolean? = libraryItem?.isFavorite,
        @BodyField shared: Boolean? = libraryItem?.isShared,
        @BodyField id: Long? = libraryItem?.id,
        @BodyField ownerType: String? = libraryItem?.ownerType,
        @BodyField ownerId: Long? = libraryItem?.ownerId?.takeIf { it > 0 },
        @BodyField parentId: Long? = libraryItem?.parentId?.takeIf { it > 0 },
        @BodyField item: EdmodoLibraryItemItemParam? = EdmodoLibraryItemItemParam.create(libraryItem?.item),
    ): EdmodoLibraryItem

    /**
     * parentId is nullable here, and, like copyLibraryItem, this method carries
     * BodyFieldAcceptNull.
     */
    @BodyFieldAcceptNull
    @PUT(url = "/library_items/{id}")
    fun moveLibraryItem(@Path id: Long, @BodyField parentId: Long?): EdmodoLibraryItem

    @DELETE(url = "/library_items/{id}")
    fun deleteLibraryItemById(@Path id: Long)
}
