package com.edmodo.app.page.todo.task

import com.edmodo.app.model.Session
import com.edmodo.app.model.network.get.GetCustomClassesRequest

/**
 * Retrieves the current student's classes
 */
suspend fun loadStudentClasses() = GetCustomClassesRequest(Session.getCurrentUserId().toString(),
        null).requestResult()
