/*
 * Supplies a fixed error message about failing to update a quiz submission.
 */
package com.edmodo.app.page.todo.quiz

internal object QuizUpdateSubmissionErrorMessage : () -> String {
    override fun invoke(): String = "Error updating quiz submission."
}
