package com.edmodo.app.page.todo.task

import com.edmodo.app.model.network.get.GetGroupMembershipsRequest

/**
 * Retrieves the current teacher's classes
 */
suspend fun loadTeacherClasses() = GetGroupMembershipsRequest(groupId = 0L, page = 0L,
        status = null, callback = null).requestResult()
