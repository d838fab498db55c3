/*
 * Function object that, when invoked, builds a message naming an attachable missing from a list.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable

internal class AttachableToWorksheetNotInList(val attachable: Attachable) : () -> String {
    override fun invoke(): String {
        return "attachable not in list:$attachable"
    }
}
