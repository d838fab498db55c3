/*
 * Suspend lambda that reports whether the session's current user is a student.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User

import kotlinx.coroutines.CoroutineScope

val isStudentUser: suspend CoroutineScope.() -> Boolean = {
    Session.getCurrentUserType() == User.TYPE_STUDENT
}
