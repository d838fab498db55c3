/*
 * Four sort orders: by name or by grade, each ascending or descending.
 */
package com.edmodo.app.page.todo.assignment.tool

enum class Sort {
    NAME_ASC,
    NAME_DESC,
    GRADE_ASC,
    GRADE_DESC
}
