package com.edmodo.app.page.todo.task

import com.edmodo.app.model.network.get.GetGroupMembershipsRequest

/**
 * Retrieves the current teacher's classes
 */
suspend fun loadTeacherClasses() = GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null).requestResult()
