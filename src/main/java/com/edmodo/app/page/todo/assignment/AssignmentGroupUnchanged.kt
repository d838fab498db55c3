/*
 * Private singleton function that returns the fixed text "assignment group not change" on each
 * call.
 */
package com.edmodo.app.page.todo.assignment

private object AssignmentGroupUnchanged : () -> String {
    override fun invoke(): String = "assignment group not change"
}
