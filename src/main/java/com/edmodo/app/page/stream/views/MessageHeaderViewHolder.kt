/*
 * Formats the recipient summary for a timeline message header from a recipient list. At most three
 * users and three groups are kept, with parent groups counted as groups. One of several localized
 * templates is then chosen by how many names remain. A "more" variant is used when recipients were
 * cut or more than four remain.
 */
package com.edmodo.app.page.stream.views

import android.content.Context

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.recipients.RecipientList

import kotlin.math.min

/**
 * Builds the recipient summary of a timeline message from at most three users and three groups.
 *
 * @return The formatted recipient names, or null if there are no recipients
 */
fun RecipientList?.getTimelineMessageShowingRecipientNames(context: Context): String? {
    this ?: return null

    // Null lists and null entries are dropped; parent groups are appended after groups, so they
    // share the three-group cap.
    val allUsers = (this.users ?: listOf()).filterNotNull()
    val allGroups = (this.groups ?: listOf()).filterNotNull() + (this.parentGroups ?: listOf()).filterNotNull()

    return when {
        (allUsers.isNotEmpty() || allGroups.isNotEmpty()) -> {

            // Users come first, so with five users and two groups the kept list holds three users
            // followed by two groups.
            val allRecipients = allUsers.subList(0, min(3, allUsers.size)) +
                    allGroups.subList(0, min(3, allGroups.size))

            // For that example, five users exceed three, so the flag is true. Two users and three
            // groups also set it, because five kept names exceed four even though nothing was
            // capped.
            val shouldGivePlus = allUsers.size > 3 || allGroups.size > 3 || allRecipients.size > 4

            val names: List<String?> = allRecipients.map { recipient -> recipient.name }

            // Five or six kept names reach the last branch, which formats only the first four.
            when (names.size) {
                0 -> null
                1 -> names[0]
                2 -> return context.getString(R.string.two_recipients, names[0], names[1])
                3 -> if (shouldGivePlus)
                    context.getString(R.string.more_than_three_recipients, names[0], names[1], names[2])
                else
                    context.getString(R.string.three_recipients, names[0], names[1], names[2])
                else -> if (shouldGivePlus)
                    context.getString(R.string.more_than_four_recipients, names[0], names[1], names[2], names[3])
                else
                    context.getString(R.string.four_recipients, names[0], names[1], names[2], names[3])
            }
        }
        else -> null
    }
}
