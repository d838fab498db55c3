/*
 * Turns a mixed list of attachments into the JSON object that an API request sends. encode makes
 * one pass over the list and sorts each item by its runtime type into one of eight JSONArrays. A
 * private helper builds each array element. Only the non-empty arrays are added, each under a
 * fixed key. Saved items with a nonzero id are usually sent by id alone, and new items are sent by
 * their contents. Library items are unwrapped one extra level, and discover cards are first
 * converted by DiscoverShareHelper. The object keeps no state between calls.
 */
package com.edmodo.androidlibrary.datastructure

import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.androidlibrary.discover2.DiscoverShareHelper
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

/**
 * AttachmentsEncoder handles the API request encoding for all kinds of attachments.
 */
object AttachmentsEncoder {

    /**
     * JvmStatic lets Java callers call AttachmentsEncoder.encode directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun encode(attachments: List<Attachable>?): JSONObject {
        val attachmentsObj = JSONObject()

        // A null or empty list returns an empty object with no keys.
        if (attachments == null || attachments.isEmpty()) {
            return attachmentsObj
        }

        val fileList = JSONArray()
        val linkList = JSONArray()
        val embedList = JSONArray()
        val quizList = JSONArray()
        val assignmentTemplateList = JSONArray()
        val worksheetList = JSONArray()
        val messageList = JSONArray()
        val multimediaList = JSONArray()

        // The when takes the first branch that matches, so LocalFile is tested before File. An
        // attachable that matches no branch is dropped without any error.
        for (attachable in attachments) {
            // QuizContent, Worksheet and MultiMedia are the later version's classes (attachables of
            // that version, not of this one), so the compiler counts these checks as incompatible.
            @Suppress("INCOMPATIBLE_TYPES")
            when (attachable) {
                is LocalFile -> fileList.put(getUploadedFileObj(attachable))
                is File -> fileList.put(getFileObj(attachable))
                is Link -> linkList.put(getLinkObj(attachable))
                is Embed -> embedList.put(getEmbedObj(attachable))
                is QuizContent -> quizList.put(getIdObj(attachable))
                is Assignment -> assignmentTemplateList.put(getIdObj(attachable))
                is Worksheet -> worksheetList.put(getWorksheetObj(attachable))
                is EdmodoLibraryItem -> {
                    // A library item can wrap another library item. Only one extra level is
                    // unwrapped. A deeper wrapper, a null item or an unlisted type reaches the
                    // empty else branch and is dropped.
                    var item: Attachable? = attachable.item
                    if (item is EdmodoLibraryItem) {
                        item = item.item
                    }

                    @Suppress("INCOMPATIBLE_TYPES")
                    when (item) {
                        is File -> fileList.put(getEdmodoFileObj(item))
                        is Link -> linkList.put(getEdmodoLinkObj(item))
                        is Embed -> embedList.put(getIdObj(item))
                        is QuizContent -> quizList.put(getIdObj(item))
                        is Assignment -> assignmentTemplateList.put(getIdObj(item))
                        else -> {
                        }
                    }
                }
                is OneDriveLibraryItem -> linkList.put(getOneDriveLinkObj(attachable))
                is GoogleDriveLibraryItem -> linkList.put(getGoogleDriveLinkObj(attachable))
                is Message -> messageList.put(getIdObj(attachable))
                is MultiMedia -> multimediaList.put(getIdObj(attachable))
                is IDiscoverCard -> {
                    // Only a Link or Embed result is encoded. Any other result is dropped.
                    val shareAttachable = DiscoverShareHelper.getShareAttachable(attachable)
                    when (shareAttachable) {
                        is Link -> linkList.put(getLinkObj(shareAttachable))
                        is Embed -> embedList.put(getEmbedObj(shareAttachable))
                    }
                }
            }
        }

        // Two links plus one file give the keys "files" (one element) and "links" (two elements).
        // Empty categories are left out of the object.
        if (fileList.length() > 0) {
            attachmentsObj.put("files", fileList)
        }

        if (linkList.length() > 0) {
            attachmentsObj.put("links", linkList)
        }

        if (embedList.length() > 0) {
            attachmentsObj.put("embeds", embedList)
        }

        if (quizList.length() > 0) {
            attachmentsObj.put("quiz_contents", quizList)
        }

        if (assignmentTemplateList.length() > 0) {
            attachmentsObj.put("assignment_templates", assignmentTemplateList)
        }

        if (worksheetList.length() > 0) {
            attachmentsObj.put("worksheets", worksheetList)
        }

        if (messageList.length() > 0) {
            attachmentsObj.put("messages", messageList)
        }

        if (multimediaList.length() > 0) {
            attachmentsObj.put("multimedia_items", multimediaList)
        }

        return attachmentsObj
    }

    /**
     * A locally uploaded file is described by its upload metadata and never by an id.
     */
    private fun getUploadedFileObj(localFile: LocalFile): JSONObject {
        val fileObj = JSONObject()
        fileObj.put("file_name", localFile.originalFilename)
        fileObj.put("s3_name", localFile.s3Filename)
        fileObj.put("file_type", localFile.fileType)
        fileObj.put("size", localFile.size)
        fileObj.put("thumb_url", localFile.thumbUrl)
        return fileObj
    }

    /**
     * An id of 0 marks a file with no server id, so its name and size are sent instead. For
     * example, id 5 with attachmentId 0 gives only "id": 5.
     */
    private fun getFileObj(file: File): JSONObject {
        val fileObj = JSONObject()
        if (file.id != 0L) {
            fileObj.put("id", file.id)
        } else {
            fileObj.put("file_name", file.title)
            fileObj.put("size", file.size)
        }

        if (file.attachmentId != 0L) {
            fileObj.put("attachment_id", file.attachmentId)
        }

        return fileObj
    }

    private fun getLinkObj(link: Link): JSONObject {
        val linkObj = JSONObject()
        // A saved link always sends attachment_id, even when it is 0. A new link sends linkUrl
        // under both "url" and "link_url".
        if (link.id != 0L) {
            linkObj.put("id", link.id)
            linkObj.put("attachment_id", link.attachmentId)
        } else {
            linkObj.put("title", link.title)
            linkObj.put("url", link.linkUrl)
            linkObj.put("link_url", link.linkUrl)
            linkObj.put("thumb_url", link.thumbUrl)
        }
        return linkObj
    }

    /**
     * Follows the same pattern as files: id when nonzero, otherwise the embed content itself.
     */
    private fun getEmbedObj(embed: Embed): JSONObject {
        val embedObj = JSONObject()
        if (embed.id != 0L) {
            embedObj.put("id", embed.id)
        } else {
            embedObj.put("title", embed.title)
            embedObj.put("content", embed.content)
            embedObj.put("thumb_url", embed.thumbUrl)
        }
        return embedObj
    }

    private fun getWorksheetObj(worksheet: Worksheet): JSONObject {
        val worksheetObj = JSONObject()
        // Here id and assignment_id are included only when positive, while the other helpers test
        // for != 0.
        if (worksheet.id > 0) {
            worksheetObj.put("id", worksheet.id)
        }
        if (worksheet.assignmentId > 0) {
            worksheetObj.put("assignment_id", worksheet.assignmentId)
        }

        val type = worksheet.resourceType
        // resource_type is always written. An unknown type is logged instead of thrown, and the
        // returned object then has no resource reference.
        worksheetObj.put("resource_type", type)
        when (type) {
            "file" -> worksheetObj.put("original_resource_id", worksheet.originalResourceId)
            "link" -> worksheetObj.put("original_link_url", worksheet.linkUrl)
            else -> {
                val exception = IllegalArgumentException("Invalid resource type: $type")
                ExceptionLogUtil.log(exception)
            }
        }
        return worksheetObj
    }

    /**
     * Used for quizzes, assignment templates, messages, multimedia and library-wrapped embeds. The
     * server gets only the id.
     */
    private fun getIdObj(item: LongIdentifiable): JSONObject {
        val idObj = JSONObject()
        idObj.put("id", item.id)
        return idObj
    }

    /**
     * A library file is sent by its stored file metadata with no id, unlike getFileObj.
     */
    private fun getEdmodoFileObj(item: File): JSONObject {
        val fileObj = JSONObject()
        fileObj.put("file_name", item.fileName)
        fileObj.put("file_type", item.fileType)
        fileObj.put("s3_name", item.s3Name)
        fileObj.put("size", item.size)
        return fileObj
    }

    /**
     * A library link sends its id together with its full contents. The URL is again duplicated
     * under "url" and "link_url".
     */
    private fun getEdmodoLinkObj(item: Link): JSONObject {
        val linkObj = JSONObject()
        linkObj.put("id", item.id)
        linkObj.put("title", item.title)
        linkObj.put("url", item.linkUrl)
        linkObj.put("link_url", item.linkUrl)
        linkObj.put("thumb_url", item.thumbUrl)
        return linkObj
    }

    private fun getOneDriveLinkObj(item: OneDriveLibraryItem): JSONObject {
        val linkObj = JSONObject()
        linkObj.put("title", item.title)

        // When shareLink is null, the put calls receive null. JSONObject.put with a null value
        // removes the key, so link_url and thumb_url are left out.
        val shareLink = item.shareLink
        linkObj.put("link_url", shareLink?.linkWebUrl)
        linkObj.put("thumb_url", shareLink?.linkWebUrl)
        return linkObj
    }

    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem): JSONObject {
        val linkObj = JSONObject()
        linkObj.put("title", item.title)
        linkObj.put("thumb_url", item.thumbUrl)

        // Type 2 items are linked through their alternate link, all others through the content link
        if (item.type == 2) {
            linkObj.put("url", item.alternateLink)
            linkObj.put("link_url", item.alternateLink)
        } else {
            linkObj.put("url", item.webContentLink)
            linkObj.put("link_url", item.webContentLink)
        }
        return linkObj
    }
}
