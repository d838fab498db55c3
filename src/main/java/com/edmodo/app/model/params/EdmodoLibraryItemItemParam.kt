/*
 * Builds the request body used to send an attachable to the server. The constructor is private, so
 * instances come only from create. create checks the attachable's runtime type and fills just the
 * fields that type needs, leaving the rest null. Library items, folders, links and files are
 * handled; any other type, or null, gives a null result.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem

/**
 * 这是要把一个attachable发送给服务器时的实体
 */
class EdmodoLibraryItemItemParam private constructor(val sharedLibraryItemId: Long? = null
                                                     , val sharedResourceType: String? = null
                                                     , val name: String? = null
                                                     , val title:String? = null
                                                     , val linkUrl:String? = null
                                                     , val id:Long? = null
                                                     , val thumbUrl:String? = null
                                                     , val s3Name:String? = null
                                                     , val size:Long? = null){
    companion object {

        /**
         * The type checks run in the order EdmodoLibraryItem, Folder, Link, File, and the first
         * match wins. An object matching several of these types is encoded by the earliest branch.
         */
        fun create(attachable: Attachable?): EdmodoLibraryItemItemParam? {
            var item:EdmodoLibraryItemItemParam? = null
            if (attachable is EdmodoLibraryItem) {
                // A non-positive id, such as 0, is sent as null instead of 0. sharedResourceType
                // copies the item's type unchanged.
                item = EdmodoLibraryItemItemParam(sharedLibraryItemId = if (attachable.id > 0L) attachable.id else null
                                                  , sharedResourceType = attachable.type)
            } else if (attachable is Folder) {
                // Folders send only their name.
                item = EdmodoLibraryItemItemParam(name = attachable.name)
            } else if (attachable is Link) {
                // Links send their title and linkUrl, with every other field left null.
                item = EdmodoLibraryItemItemParam(title = attachable.title
                                                  , linkUrl = attachable.linkUrl)
            } else if (attachable is File) {
                // The file's title goes into name. As with library items, id is nulled when it is
                // not positive.
                item = EdmodoLibraryItemItemParam(name = attachable.title
                                                  , id = if (attachable.id > 0) attachable.id else null
                                                  , thumbUrl = attachable.thumbUrl
                                                  , s3Name = attachable.s3Name
                                                  , size = attachable.size)
            }
            // Still null when no branch matched.
            return item
        }

    }


}
