/*
 * Narrows the generic filter contract to assignment users.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentUser

interface IUserFilter: IAssignmentFilter<AssignmentUser> {

}
