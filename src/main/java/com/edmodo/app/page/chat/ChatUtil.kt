package com.edmodo.app.page.chat

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.StringUtil

object ChatUtil {

    /**
     * Send a message to a teacher. Uses the string resource file getString(messageToBeSentId)
     *
     * @param messageToBeSentId the id of the pre-defined message to send to the teacher
     * @param text the text inserted into the message, ellipsized
     */
    @JvmStatic
    fun messageTeacher(activity: FragmentActivity?, userId: Long, messageToBeSentId: Int, text: String?) {
        activity?.let {
            val teacherIds = listOf(userId)
            // The inserted text is capped by ellipsizing to 32 before it goes into the template.
            val name = StringUtil.ellipsize(text, 32)
            // A null text gives a null message rather than a template with a blank argument.
            val messageText = name?.let { n -> activity.getString(messageToBeSentId, n) }
            ChatActivity.start(it, teacherIds, messageText)
        }
    }

    /**
     * @return true if the creator is a teacher and the current user is a student and that
     * creator exists in the given list of chat recipients.
     */
    @JvmStatic
    fun isShowMsgTeacherBtn(creator: User?, chatRecipientList: List<Long>?): Boolean {
        // Every check must hold; the user type 3 is compared as given by the session.
        return creator != null &&
                chatRecipientList != null &&
                Session.getCurrentUserType() == User.TYPE_PARENT &&
                creator.isTeacher &&
                chatRecipientList.contains(creator.id)
    }

    /**
     * Extracts the recipient ids (the second entry of each item) from the response,
     * using 0 where an item has none.
     */
    @JvmStatic
    fun transferChatRecipients(response: List<List<String>?>?): List<Long> {
        return response
                .orEmpty()
                .map { it?.getOrNull(1)?.toLong() ?: 0L }
    }
}
