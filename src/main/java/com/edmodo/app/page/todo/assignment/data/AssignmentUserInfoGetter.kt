/*
 * Exposes the id of a submitter, which implementers must supply.
 */
package com.edmodo.app.page.todo.assignment.data

interface AssignmentUserInfoGetter {

    val submitterId: Long

}
