package com.edmodo.androidlibrary.composer

import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.recipients.ShareType
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import kotlinx.android.parcel.Parcelize

/**
 * What the composer is opened with (written from its callers: the composer screens, the share
 * screen, the message and hashtag streams, search, the assignment templates): the message to edit,
 * the kind of recipients offered, the recipients and attachments already chosen, and a few
 * switches. Each setter returns a changed copy and leaves this one as it is.
 */
@Parcelize
data class ComposerData(
        // Edit mode
        val messageToEdit: Message? = null,
        // Share type
        val type: ShareType = ShareType.PUBLIC,
        // Recipients the user selected
        val recipients: List<BaseRecipient>? = null,
        // Is shared to multiple groups
        val isMultipleSelect: Boolean = false,
        val isCheckAsAdmin: Boolean = false,
        val hashtag: String? = null,
        val attachments: List<Attachable>? = null,
        val isPollAllowed: Boolean = false,
        val isTakePicture: Boolean = false,
        // Pre-filled body message
        val messageBodyText: String? = null,
        // Previous page name
        val previousPage: String? = "",
        // Keeps the recipient from being changed
        val isFixedRecipient: Boolean = false) : Parcelable {

    fun setMessageToEdit(message: Message) = copy(messageToEdit = message)

    /** Keeps the current multiple select setting. */
    fun setShareType(type: ShareType) = copy(type = type)

    fun setShareType(type: ShareType, multipleSelect: Boolean) =
            copy(type = type, isMultipleSelect = multipleSelect)

    fun setRecipient(recipient: BaseRecipient?) = copy(recipients = listOfNotNull(recipient))

    fun setRecipients(recipients: List<BaseRecipient>?) = copy(recipients = recipients)

    fun setHashtag(hashtag: String?) = copy(hashtag = hashtag)

    fun setAttachment(attachment: Attachable?) = copy(attachments = listOfNotNull(attachment))

    fun setAttachments(attachments: List<Attachable>?) = copy(attachments = attachments)

    fun setCheckAsAdmin(checkAsAdmin: Boolean) = copy(isCheckAsAdmin = checkAsAdmin)

    fun setPollAllowed(pollAllowed: Boolean) = copy(isPollAllowed = pollAllowed)

    fun setTakePicture(takePicture: Boolean) = copy(isTakePicture = takePicture)

    fun setMessageBodyText(messageBodyText: String?) = copy(messageBodyText = messageBodyText)

    fun setPreviousPage(previous: String?) = copy(previousPage = previous)

    fun setFixedRecipient(isFixed: Boolean) = copy(isFixedRecipient = isFixed)
}
