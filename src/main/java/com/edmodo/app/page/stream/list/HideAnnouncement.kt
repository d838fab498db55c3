/*
 * Asks the announce service to hide one announcement, chosen by its id, and ignores any result.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.network.OneAPI

internal fun hideAnnouncement(announcement: Announcement) {
    OneAPI.announce.hideAnnouncements(announcement.id)
}
