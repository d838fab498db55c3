/*
 * Reports whether the user has any classes, checking a cached preference first and querying groups
 * only while that flag is false.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey

suspend fun isClassesCreated(): Boolean {
    var isClassesCreated = SharedPref.get(SharedPrefKey.USER_CLASSES_CREATED)
    if (!isClassesCreated) {
        val result = OneAPI.group.getGroups(perPage = 1)
        if (result != null && result.total > 0) {
            isClassesCreated = true
            // The flag is stored once true, so later calls skip the network; a null result or zero
            // total leaves it false.
            SharedPref.set(SharedPrefKey.USER_CLASSES_CREATED, true)
        }
    }
    return isClassesCreated
}
