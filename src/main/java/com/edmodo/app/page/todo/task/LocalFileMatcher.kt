/*
 * Predicate that matches only LocalFile attachments whose id equals the wrapped file's id; any
 * other Attachable type never matches.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.LocalFile

internal class LocalFileMatcher(private val localFile: LocalFile) : (Attachable) -> Boolean {
    override fun invoke(model: Attachable) = model is LocalFile && localFile.id == model.id
}
