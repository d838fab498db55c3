/*
 * Builds a clone request from any Attachable: the type name comes from the item's runtime class
 * and the id from its identifier interface.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.datastructure.StringIdentifiable

fun LibraryItemsService.cloneLibraryItem(item: Attachable?): EdmodoLibraryItem {
    // An unrecognised item, including null, is logged and leaves type null; the request is still
    // sent.
    val type = when (item) {
        is File -> "file"
        is Link -> "link"
        is Embed -> "embed"
        is QuizContent -> "quiz_content"
        is Assignment -> "assignment"
        else -> {
            val e = IllegalArgumentException("Invalid attachable type: $item")
            ExceptionLogUtil.log(e)
            null
        }
    }
    // A long id is turned into text, so 42 is sent as "42".
    val id = when (item) {
        is LongIdentifiable -> item.id.toString()
        is StringIdentifiable -> item.id
        else -> {
            ExceptionLogUtil.log(
                IllegalArgumentException("Invalid attachable id: $item")
            )
            null
        }
    }
    // Each failed lookup logs on its own, so a null item logs twice before the call is made.
    return cloneLibraryItem(type, id = id)
}
