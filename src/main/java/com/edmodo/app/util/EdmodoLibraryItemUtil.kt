/*
 * Recognizes Zoom recording and Activity Studio content in messages and attachment lists, and
 * rewrites such messages as notes. Library items can wrap other library items, so a private helper
 * follows the chain of nested items down to the inner content before type checks. The list getters
 * only look at a list that holds exactly one attachment.
 */
package com.edmodo.app.util

import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.ZoomRecordingFile
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.app.model.datastructure.stream.Note

object EdmodoLibraryItemUtil {

    @JvmStatic
    fun changeZoomRecordingMessage2NoteMessage(message: Message?): Message? {
        if (message == null) return null
        
        // The message is changed in place and the same instance is returned. Any other content
        // type leaves the message as it is and gives null.
        when (val content = message.content) {
            is ZoomRecordingFile -> {
                // The recording becomes the only attachment of a new note that keeps the message
                // id and the recording's text.
                val attachments = AttachmentsSet().apply {
                    val zoomRecordingList: MutableList<ZoomRecordingFile> = mutableListOf()
                    zoomRecordingList.add(content)
                    zoomRecordingFiles = zoomRecordingList
                }
                message.content = Note(
                    message.id,
                    content.contentText,
                    null,
                    attachments
                )
                return message
            }
            else -> return null
        }
    }

    @JvmStatic
    fun changeActivityStudioMessage2NoteMessage(message: Message?): Message? {
        if (message == null) return null

        when (val content = message.content) {
            is ActivityStudio -> {
                // The studio item becomes the only attachment of a new note with the same id and
                // text, built the same way as the Zoom case.
                val attachments = AttachmentsSet().apply {
                    val activityStudioList: MutableList<ActivityStudio> = mutableListOf()
                    activityStudioList.add(content)
                    activityStudios = activityStudioList
                }
                message.content = Note(
                    message.id,
                    content.contentText,
                    null,
                    attachments
                )
                return message
            }
            else -> return null
        }
    }

    @JvmStatic
    fun isZoomRecordingFile(attachable: Attachable?): Boolean {
        when (attachable) {
            is EdmodoLibraryItem -> {
                // A library item counts when its innermost wrapped content is a ZoomRecordingFile,
                // however deeply it is nested.
                val item = getEdmodoLibraryItemContent(attachable)
                if (item is ZoomRecordingFile) {
                    return true
                }
            }
            is ZoomRecordingFile -> {
                return true
            }
            else -> return false
        }
        return false
    }

    @JvmStatic
    fun isActivityStudio(attachable: Attachable?): Boolean {
        when (attachable) {
            is ActivityStudio -> {
                return true
            }
            else -> return false
        }
    }

    @JvmStatic
    fun getZoomRecordingFile(attachmentList: List<Attachable>?): ZoomRecordingFile? {
        // Lists that are null, empty or longer than one give null. The single entry must be an
        // EdmodoLibraryItem whose unwrapped content is a ZoomRecordingFile.
        if (attachmentList?.size == 1) {
            when (val attachable = attachmentList[0]) {
                is EdmodoLibraryItem -> {
                    val item = getEdmodoLibraryItemContent(attachable)
                    if (item is ZoomRecordingFile) {
                        return item
                    }
                }
                else -> return null
            }
        }
        return null
    }

    @JvmStatic
    fun getEdmodoLibraryItem(attachmentList: List<Attachable>?): EdmodoLibraryItem? {
        // Returns the item as it is, without unwrapping any nested library items.
        if (attachmentList?.size == 1) {
            when (val attachable = attachmentList[0]) {
                is EdmodoLibraryItem -> {
                    return attachable
                }
                else -> return null
            }
        }
        return null
    }

    @JvmStatic
    fun getActivityStudio(attachmentList: List<Attachable>?): ActivityStudio? {
        if (attachmentList?.size == 1) {
            when (val attachable = attachmentList[0]) {
                is ActivityStudio -> {
                    return attachable
                }
                else -> return null
            }
        }
        return null
    }

    private fun getEdmodoLibraryItemContent(libraryItem: EdmodoLibraryItem?): Attachable? {
        libraryItem ?: return null
        val item = libraryItem.item
        // Recurses until the content is not an EdmodoLibraryItem; a null inner item comes back as
        // null.
        return if (item is EdmodoLibraryItem) {
            getEdmodoLibraryItemContent(item)
        } else {
            item
        }
    }
}
