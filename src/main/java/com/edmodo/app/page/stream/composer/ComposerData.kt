/*
 * Holds the composer's settings as an immutable value that can be passed between Android
 * components as a Parcelable. Each set method returns a changed copy through the data-class copy
 * and leaves the receiver as it was. writeToParcel writes the fields in a fixed order, with an int
 * marker in front of the edit message and each list so that null can be told apart. CREATOR reads
 * the fields back in exactly that order, so a new field must go in at the same position on both
 * sides.
 */
package com.edmodo.app.page.stream.composer

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.page.stream.recipients.ShareType

data class ComposerData(
        // Edit mode
        val messageToEdit: Message? = null,
        // Share type
        val type: ShareType = ShareType.PUBLIC,
        // Recipients user selected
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
        val isFixedRecipient: Boolean = false): Parcelable {

    fun setMessageToEdit(message: Message) = copy(messageToEdit = message)

    // Keeps the current multiple select setting
    fun setShareType(type: ShareType) = copy(type = type)

    /**
     * A one-argument call resolves to the overload above, because Kotlin prefers the candidate
     * that needs no default. This overload runs only when the flag is passed, and it replaces
     * isMultipleSelect with that flag.
     */
    fun setShareType(type: ShareType, multipleSelect:Boolean = false)
            = copy(type = type, isMultipleSelect = multipleSelect)

    /**
     * A null recipient gives an empty list, not null, so it is parcelled as marker 1 with size 0.
     */
    fun setRecipient(recipient: BaseRecipient?) = copy(recipients = listOfNotNull(recipient))

    fun setRecipients(recipients: List<BaseRecipient>?) = copy(recipients = recipients)

    fun setHashtag(hashtag: String?) = copy(hashtag = hashtag)

    /**
     * As with setRecipient, a null attachment leaves an empty list rather than null.
     */
    fun setAttachment(attachment: Attachable?) = copy(attachments = listOfNotNull(attachment))

    fun setAttachments(attachments: List<Attachable>?) = copy(attachments = attachments)

    fun setCheckAsAdmin(checkAsAdmin: Boolean) = copy(isCheckAsAdmin = checkAsAdmin)

    fun setPollAllowed(pollAllowed: Boolean) = copy(isPollAllowed = pollAllowed)

    fun setTakePicture(takePicture: Boolean) = copy(isTakePicture = takePicture)

    fun setMessageBodyText(messageBodyText: String?) = copy(messageBodyText = messageBodyText)

    fun setPreviousPage(previous: String?) = copy(previousPage = previous)

    fun setFixedRecipient(isFixed: Boolean) = copy(isFixedRecipient = isFixed)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 1/0 marker tells createFromParcel whether a Message follows. The message is written
        // inline without a class name, so the reader must use Message.CREATOR directly.
        if (messageToEdit != null) {
            dest.writeInt(1)
            messageToEdit.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // The enum is stored by its constant name and restored with valueOf, so the written name
        // must still match a ShareType constant.
        dest.writeString(type.name)

        // The layout is marker, size, then each element. Two recipients write 1, 2 and then two
        // parcelables, while null writes a single 0.
        if (recipients != null) {
            dest.writeInt(1)
            dest.writeInt(recipients.size)
            recipients.forEach {dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }

        // Booleans travel as ints, where 1 means true and the reader treats any nonzero value as
        // true.
        dest.writeInt(if (isMultipleSelect) 1 else 0)
        dest.writeInt(if (isCheckAsAdmin) 1 else 0)

        dest.writeString(hashtag)

        if (attachments != null) {
            dest.writeInt(1)
            dest.writeInt(attachments.size)
            attachments.forEach {dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (isPollAllowed) 1 else 0)
        dest.writeInt(if (isTakePicture) 1 else 0)
        dest.writeString(messageBodyText)
        dest.writeString(previousPage)
        dest.writeInt(if (isFixedRecipient) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComposerData> = object : Parcelable.Creator<ComposerData> {
            override fun createFromParcel(parcel: Parcel): ComposerData {
                val message = if (parcel.readInt() != 0) Message.CREATOR.createFromParcel(parcel)
                else null

                val type = ShareType.valueOf(parcel.readString())

                val recipients = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<BaseRecipient>(size)
                    for (i in 0..size - 1) {
                        // writeParcelable stored each element's class name. This class loader is
                        // used to resolve that concrete class when the element is read back.
                        list.add(parcel.readParcelable(ComposerData::class.java.classLoader))
                    }
                    list
                } else {
                    null
                }

                // Kotlin evaluates named arguments in the order they are written here. Their order
                // therefore is the read order and must match writeToParcel, so they cannot be
                // rearranged freely.
                return ComposerData(messageToEdit = message,
                        type = type,
                        recipients = recipients,
                        isMultipleSelect = parcel.readInt() != 0,
                        isCheckAsAdmin = parcel.readInt() != 0,
                        hashtag = parcel.readString(),
                        attachments = if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            val list = ArrayList<Attachable>(size)
                            // When size is 0 the range 0..-1 is empty, and the result is an empty
                            // list rather than null.
                            for (i in 0..size - 1) {
                                list.add(parcel.readParcelable(ComposerData::class.java.classLoader))
                            }
                            list
                        } else {
                            null
                        },
                        isPollAllowed = parcel.readInt() != 0,
                        isTakePicture = parcel.readInt() != 0,
                        messageBodyText = parcel.readString(),
                        previousPage = parcel.readString(),
                        isFixedRecipient = parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ComposerData?> {
                return arrayOfNulls<ComposerData?>(size)
            }
        }
    }
}
