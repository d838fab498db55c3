/*
 * Saves a link to the library through the API, and shows a success toast only when the call
 * returns non-null.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ToastUtil

suspend fun addAnnouncementToLibrary(description: String, title: String, url: String) {
    if (OneAPI.library.saveToLibrary(description, "link", title, url) != null) {
        // Students see the backpack message; everyone else sees the library message.
        ToastUtil.showLong(if (Session.isStudent()) R.string.add_to_backpack_success else R.string.add_to_library_success)
    }
}
