/*
 * Helpers for teacher chat: opening a chat with a message built from a string resource, turning
 * recipient lists into user ids, and deciding when a message-teacher button shows.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.util.StringUtil

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.chat.ChatActivity
import com.edmodo.androidlibrary.datastructure.recipients.User

import kotlin.jvm.JvmStatic

object ChatUtil {
    @JvmStatic
    fun messageTeacher(
        activity: FragmentActivity?,
        userId: Long,
        messageToBeSentId: Int,
        text: String?
    ) {
        if (activity == null) {
            return
        }
        val recipientIds = listOf(userId)
        ChatActivity.start(
            activity,
            recipientIds, StringUtil.ellipsize(text, 32)?.let {
                activity.getString(
                    messageToBeSentId, it)
                     } )
    }

    @JvmStatic
    fun transferChatRecipients(response: List<List<String>?>?): List<Long>{
        // The second element of each entry becomes the id, so ["x", "42"] gives 42. A null or
        // one-element entry gives 0, and a non-numeric id makes toLong throw.
        return (response?: emptyList())
            .map { it?.getOrNull(1)?.toLong() ?:0L }
    }


    @JvmStatic
    fun isShowMsgTeacherBtn(creator: User?, chatRecipientList: List<Long>?): Boolean {
        // This is true only when a parent views a teacher creator who is among the chat
        // recipients.
        if (creator?.isTeacher == true &&
            Session.getCurrentUserType() == User.TYPE_PARENT &&
            creator?.id in (chatRecipientList?: emptyList())) {
            return true
        }
        return false
    }
}
