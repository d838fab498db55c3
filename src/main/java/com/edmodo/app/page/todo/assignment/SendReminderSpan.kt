/*
 * Builds a clickable "send a reminder" link text for the assignment fragment. Tapping the link
 * calls the fragment's startSendReminder.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.androidlibrary.R
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.AntiShakeClickListener

/**
 * Each call builds a new LinkifiedText, reading the label from the fragment's string resources at
 * that moment.
 */
internal class SendReminderSpan(private val fragment: AssignmentViewFragment) : () -> LinkifiedText {
    override fun invoke(): LinkifiedText {
        return LinkifiedText(
                fragment.getString(R.string.assignment_send_a_reminder),
                AntiShakeClickListener(2000L) {
                    LogUtil.d { "click send reminder" }
                    fragment.startSendReminder()
                }
        )
    }
}
