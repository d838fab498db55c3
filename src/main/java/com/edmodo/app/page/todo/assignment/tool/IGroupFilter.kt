/*
 * Narrows the generic filter contract to assignment groups.
 */
package com.edmodo.app.page.todo.assignment.tool

import com.edmodo.app.page.todo.assignment.data.AssignmentGroup

interface IGroupFilter: IAssignmentFilter<AssignmentGroup> {

}
