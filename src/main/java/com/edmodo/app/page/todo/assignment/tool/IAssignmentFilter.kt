/*
 * Parcelable predicate over T that carries a display label.
 */
package com.edmodo.app.page.todo.assignment.tool

import android.os.Parcelable

interface IAssignmentFilter<T>: Parcelable {
    fun filter(data: T): Boolean
    val label: String
}
