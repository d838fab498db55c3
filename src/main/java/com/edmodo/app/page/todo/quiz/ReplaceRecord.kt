/*
 * Bundles start and end integers with a replacement string, compared by value.
 */
package com.edmodo.app.page.todo.quiz

data class ReplaceRecord(val start: Int, val end: Int, val replaceText: String)
