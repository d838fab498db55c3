/*
 * Wraps the classmates request for a given user in a suspend lambda that runs only when invoked.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.network.OneAPI

internal fun classmatesDef(userId: Long) = suspend {
    OneAPI.service.getClassMates(1, userId)
}
