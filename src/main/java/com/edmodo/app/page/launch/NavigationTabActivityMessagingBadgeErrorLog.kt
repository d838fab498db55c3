/*
 * Lazily built log message for failing to get the unread message count.
 */
package com.edmodo.app.page.launch

internal inline val NavigationTabActivityMessagingBadgeErrorLog: () -> String
    get() = { "Unable to get Unread Message Count" }
