/*
 * Decides whether an attachment, a publisher message or an attachment list points at content the
 * app treats as unavailable, by matching link titles against a fixed list. It can also show a
 * dialog when that happens. The checks are independent of each other and share only the title
 * list.
 */
package com.edmodo.app.page.discover

import android.app.Activity
import android.content.Context

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.PublisherLinkUtil

object UnavailableResource {

    /**
     * Titles are compared by exact, case-sensitive equality with a Link's title.
     */
    val unavailableTitles = listOf(
            "JumpStart Academy",
            "Schulte Challenge",
            "Survivor Game",
            "JumpStart Academy Math")

    fun isUnavailable(link: Attachable?): Boolean {
        return link is ActivityStudio ||
                (link is Link && unavailableTitles.contains(link.title))
    }

    fun isUnavailablePublisher(message: Message?): Boolean {
        return PublisherLinkUtil.getPublisherLink(message)?.let {
            unavailableTitles.contains(it.title)
        } ?: run {
            false
        }
    }

    /**
     * Only a list with exactly one element can match, so empty or multi-item lists give false;
     * unlike the single-attachment check, an ActivityStudio here is not flagged.
     */
    fun isUnavailable(attachmentList: List<Attachable>): Boolean {
        return attachmentList.singleOrNull()?.let {
            if (it is Link) {
                unavailableTitles.contains(it.title)
            } else {
                false
            }
        } ?: run {
            false
        }
    }

    fun showError(context: Context?) {
        AlertDialogFactory.showUnavailableResourceDialog(context as? Activity)
    }
}
