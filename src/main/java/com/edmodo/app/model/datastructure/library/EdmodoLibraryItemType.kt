/*
 * Gives library items a string type and a numeric form of it, with companion functions that
 * convert between the two. The typeInt getter works out its number from type on every read through
 * getItemTypeInt. It is excluded from Jackson serialization, so only the string appears in JSON. A
 * conversion that finds no match logs an IllegalArgumentException and returns a fallback value
 * instead of throwing.
 */
package com.edmodo.app.model.datastructure.library

import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface EdmodoLibraryItemType {

    /**
     * Raw type string; it may be null, and typeInt then becomes TYPE_UNKNOWN.
     */
    val type: String?

    @get:JsonIgnore
    val typeInt: Int
        get() = getItemTypeInt(type)

    companion object {

        // Maps a library item type string to its numeric type; 404 for unknown types.
        fun getItemTypeInt(type: String?): Int {
            if (type != null) {
                when (type) {
                    "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL" -> return EdmodoLibraryItem.TYPE_UP_ONE_LEVEL
                    "folder" -> return EdmodoLibraryItem.TYPE_FOLDER
                    "file" -> return EdmodoLibraryItem.TYPE_FILE
                    "link" -> return EdmodoLibraryItem.TYPE_LINK
                    "embed" -> return EdmodoLibraryItem.TYPE_EMBED
                    "assignment" -> return EdmodoLibraryItem.TYPE_ASSIGNMENT
                    "quiz_content" -> return EdmodoLibraryItem.TYPE_QUIZ_CONTENT
                    "note" -> return EdmodoLibraryItem.TYPE_NOTE
                    "shared_item" -> return EdmodoLibraryItem.TYPE_SHARED_ITEM
                    "sym_link" -> return EdmodoLibraryItem.TYPE_SYM_LINK
                    "zoom_recording" -> return EdmodoLibraryItem.TYPE_ZOOM_RECORDING
                }
            }
            // This is reached for null or for any string without an exact, case-sensitive match,
            // such as "Folder", so callers always get a value and never an exception.
            ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type: $type"))
            return EdmodoLibraryItem.TYPE_UNKNOWN
        }

        // Maps a numeric type back to its type string; "unknown" for unmapped values.
        fun getItemTypeString(typeInt: Int): String {
            return when (typeInt) {
                EdmodoLibraryItem.TYPE_FOLDER -> "folder"
                EdmodoLibraryItem.TYPE_FILE -> "file"
                EdmodoLibraryItem.TYPE_LINK -> "link"
                EdmodoLibraryItem.TYPE_EMBED -> "embed"
                EdmodoLibraryItem.TYPE_ASSIGNMENT -> "assignment"
                EdmodoLibraryItem.TYPE_QUIZ_CONTENT -> "quiz_content"
                EdmodoLibraryItem.TYPE_NOTE -> "note"
                EdmodoLibraryItem.TYPE_SHARED_ITEM -> "shared_item"
                EdmodoLibraryItem.TYPE_SYM_LINK -> "sym_link"
                EdmodoLibraryItem.TYPE_ZOOM_RECORDING -> "zoom_recording"
                else -> {
                    // Any number not matched above ends here, is logged and comes back as
                    // "unknown"; no branch names TYPE_UP_ONE_LEVEL.
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type."))
                    "unknown"
                }
            }
        }
    }
}
