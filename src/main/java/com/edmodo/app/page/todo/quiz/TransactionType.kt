/*
 * Names three quiz modes, with TYPE_DEFAULT aliasing the preview mode.
 */
package com.edmodo.app.page.todo.quiz

enum class TransactionType {
    TYPE_TAKE_QUIZ,
    TYPE_VIEW_RESULT,
    TYPE_QUIZ_PREVIEW;

    companion object {

        val TYPE_DEFAULT = TYPE_QUIZ_PREVIEW
    }
}
