/*
 * Exposes the session's current user id as a function object.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.Session

internal object CurrentUserId : () -> Long {

    override fun invoke() = Session.getCurrentUserId()
}
