/*
 * Supplies the fixed error text for a failed library item clone.
 */
package com.edmodo.app.page.todo.quiz

internal object CloneQuizContentLibraryItemErrorMessage : () -> String {

    override fun invoke(): String = "Error cloning library item."
}
