package com.edmodo.app.model.datastructure.library

import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Implementations supply the type string; the numeric form is always derived from it.
 */
interface EdmodoLibraryItemType {

    val type: String?

    /**
     * Derived from type, so it is left out of JSON to keep it from being written or read back.
     */
    @get:JsonIgnore
    val typeInt: Int
        get() = getItemTypeInt(type)

    companion object {

        // Maps a library item type string to its numeric type; 404 for unknown types.
        fun getItemTypeInt(type: String?): Int {
            // A null type is not matched and falls through to the log call and the 404 result.
            if (type != null) {
                when (type) {
                    "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL" -> return 9
                    "folder" -> return 0
                    "file" -> return 1
                    "link" -> return 2
                    "embed" -> return 3
                    "assignment" -> return 4
                    "quiz_content" -> return 5
                    "note" -> return 6
                    "shared_item" -> return 7
                    "sym_link" -> return 8
                    "zoom_recording" -> return 10
                }
            }
            // Unknown types are logged rather than thrown, so callers always get a number.
            ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type: $type"))
            return 404
        }

        // Maps a numeric type back to its type string; "unknown" for unmapped values.
        fun getItemTypeString(typeInt: Int): String {
            // Value 9 has no case here, so it maps to "unknown" and does not round-trip.
            return when (typeInt) {
                0 -> "folder"
                1 -> "file"
                2 -> "link"
                3 -> "embed"
                4 -> "assignment"
                5 -> "quiz_content"
                6 -> "note"
                7 -> "shared_item"
                8 -> "sym_link"
                10 -> "zoom_recording"
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Invalid library item type."))
                    "unknown"
                }
            }
        }
    }
}
