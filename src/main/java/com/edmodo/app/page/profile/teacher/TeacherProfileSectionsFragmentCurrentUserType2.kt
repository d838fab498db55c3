/*
 * Supplies the current session's user type each time it is invoked.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.model.Session

internal object TeacherProfileSectionsFragmentCurrentUserType2 : () -> Int {
    override fun invoke(): Int = Session.getCurrentUserType()
}
