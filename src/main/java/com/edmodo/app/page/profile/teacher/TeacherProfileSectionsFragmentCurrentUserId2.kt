/*
 * Supplies the current session's user id each time it is invoked.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.Session

internal object TeacherProfileSectionsFragmentCurrentUserId2 : () -> Long {
    override fun invoke(): Long = Session.getCurrentUserId()
}
