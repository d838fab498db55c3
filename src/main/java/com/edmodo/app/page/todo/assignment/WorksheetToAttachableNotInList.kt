/*
 * Function object whose invoke builds a message naming an attachable absent from a list.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.datastructure.Attachable

internal class WorksheetToAttachableNotInList(val attachable: Attachable) : () -> String {
    override fun invoke(): String {
        return "attachable not in list:$attachable"
    }

}
