/*
 * Converts between the library item type strings used in JSON and EdmodoLibraryItem's numeric
 * TYPE_ constants, and derives typeInt from any implementer's type string. Unrecognized input in
 * either direction is logged and mapped to a fallback instead of throwing.
 */
package com.edmodo.androidlibrary.datastructure.library

import com.edmodo.app.util.ExceptionLogUtil.log
import com.fasterxml.jackson.annotation.JsonIgnore

interface EdmodoLibraryItemType {

    /**
     * Implementers supply the raw type string, and typeInt recomputes the number from it on every
     * read.
     */
    val type: String?

    @get:JsonIgnore
    val typeInt: Int get() = getItemTypeInt(type)

    companion object {
        // Matching is exact and case-sensitive. Null or any other string, for example "Folder",
        // logs an IllegalArgumentException and yields TYPE_UNKNOWN, which is 404.
        fun getItemTypeInt(type: String?) =
                when (type) {
                    "folder" -> EdmodoLibraryItem.TYPE_FOLDER
                    "file" -> EdmodoLibraryItem.TYPE_FILE
                    "link" -> EdmodoLibraryItem.TYPE_LINK
                    "embed" -> EdmodoLibraryItem.TYPE_EMBED
                    "assignment" -> EdmodoLibraryItem.TYPE_ASSIGNMENT
                    "quiz_content" -> EdmodoLibraryItem.TYPE_QUIZ_CONTENT
                    "note" -> EdmodoLibraryItem.TYPE_NOTE
                    "shared_item" -> EdmodoLibraryItem.TYPE_SHARED_ITEM
                    "sym_link" -> EdmodoLibraryItem.TYPE_SYM_LINK
                    "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL" -> EdmodoLibraryItem.TYPE_UP_ONE_LEVEL
                    else -> {
                        log(IllegalArgumentException("Invalid library item type: $type"))
                        EdmodoLibraryItem.TYPE_UNKNOWN
                    }
                }

        // Used by EdmodoLibraryItem's older constructor. A number with no case here, for example
        // 404, is logged and becomes the string unknown, which getItemTypeInt would in turn map to
        // TYPE_UNKNOWN.
        fun getItemTypeString(typeInt: Int) =
                when (typeInt) {
                    EdmodoLibraryItem.TYPE_FOLDER -> "folder"
                    EdmodoLibraryItem.TYPE_FILE -> "file"
                    EdmodoLibraryItem.TYPE_LINK -> "link"
                    EdmodoLibraryItem.TYPE_EMBED -> "embed"
                    EdmodoLibraryItem.TYPE_ASSIGNMENT -> "assignment"
                    EdmodoLibraryItem.TYPE_QUIZ_CONTENT -> "quiz_content"
                    EdmodoLibraryItem.TYPE_NOTE -> "note"
                    EdmodoLibraryItem.TYPE_SHARED_ITEM -> "shared_item"
                    EdmodoLibraryItem.TYPE_SYM_LINK -> "sym_link"
                    else -> {
                        log(IllegalArgumentException("Invalid library item type."))
                        "unknown"
                    }
                }
    }
}
