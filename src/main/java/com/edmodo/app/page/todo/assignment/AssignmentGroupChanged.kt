/*
 * Private singleton function that returns the fixed text "assignment group change" on each call.
 */
package com.edmodo.app.page.todo.assignment

private object AssignmentGroupChanged : () -> String {
    override fun invoke(): String = "assignment group change"
}
