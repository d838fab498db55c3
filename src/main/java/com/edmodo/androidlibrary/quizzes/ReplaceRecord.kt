/*
 * ReplaceRecord holds a filled blank's start, exclusive end and inserted text.
 */
package com.edmodo.androidlibrary.quizzes

data class ReplaceRecord(val start: Int, val end: Int, val replaceText: String)
