/*
 * Lists the pages a modal can be checked against. isMainPage treats CLASS as the main page for
 * students, and STREAM for teachers and every other user type.
 */
package com.edmodo.app.page.launch.navigation.modal

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User

enum class Page {
    STREAM,
    CLASS,
    DISCOVER,
    MESSAGING,
    NOTIFICATION,
    WHATS_DUE,
    SETTINGS;

    fun isMainPage(): Boolean {
        val isMainPage: Boolean
        isMainPage = when (Session.getCurrentUserType()) {
            User.TYPE_TEACHER -> this == STREAM
            User.TYPE_STUDENT -> this == CLASS
            else -> this == STREAM
        }
        return isMainPage
    }
}
