/*
 * Turns a mixed list of attachable objects into one JSON object for a request. Each element goes
 * into a category array by its runtime type: files, links, embeds, quiz contents, assignment
 * templates, worksheets, messages or multimedia items. A private helper builds each element's
 * JSON, and only non-empty arrays are written under their keys. Null or empty input, or input
 * whose elements match no branch, gives an empty object.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.discover2.IDiscoverCard
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.discover2.DiscoverShareHelper
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import org.json.JSONArray
import org.json.JSONObject

object AttachmentsEncoder {

    @JvmStatic
    fun encode(attachments: List<Attachable>?): JSONObject {
        val jsonObject = JSONObject()
        // Returning early means the caller gets {} rather than an object with empty arrays.
        if (attachments.isNullOrEmpty()) {
            return jsonObject
        }

        val filesArray = JSONArray()
        val linksArray = JSONArray()
        val embedsArray = JSONArray()
        val contentsArray = JSONArray()
        val assignmentTemplates = JSONArray()
        val worksheetsArray = JSONArray()
        val parentMessagesArray = JSONArray()
        val multiMediaArray = JSONArray()

        // Kotlin's when takes the first matching branch, so branch order decides the result for
        // any object that matches more than one type. LocalFile is tested before File, so a
        // LocalFile that is also a File is encoded as an upload. Elements that match no branch are
        // dropped without notice. For example, [Link with id 0 and title "A", File with id 3 and
        // attachmentId 0] gives {"files":[{"id":3}],"links":[{"title":"A",…}]}.
        for (attachable in attachments) {
            when (attachable) {
                is LocalFile -> {
                    filesArray.put(getUploadedFileObj(attachable))
                }
                is File -> {
                    filesArray.put(getFileObj(attachable))
                }
                is Link -> {
                    linksArray.put(getLinkObj(attachable))
                }
                is Embed -> {
                    embedsArray.put(getEmbedObj(attachable))
                }
                is QuizContent -> {
                    contentsArray.put(getIdObj(attachable))
                }
                is Assignment -> {
                    assignmentTemplates.put(getIdObj(attachable))
                }
                is Worksheet -> {
                    worksheetsArray.put(getWorksheetObj(attachable))
                }
                is EdmodoLibraryItem -> {
                    // One level of nesting is removed: a library item that wraps another library
                    // item is encoded from the inner item.
                    val item = if (attachable.item is EdmodoLibraryItem) {
                        (attachable.item as EdmodoLibraryItem).item
                    } else {
                        attachable.item
                    }

                    // Only these five inner types are encoded. A wrapped item of any other type, a
                    // Worksheet for instance, adds nothing.
                    when (item) {
                        is File -> {
                            filesArray.put(getEdmodoFileObj(item))
                        }
                        is Link -> {
                            linksArray.put(getEdmodoLinkObj(item))
                        }
                        is Embed -> {
                            // Unlike a direct Embed, a library embed is always sent by id alone,
                            // even when that id is 0.
                            embedsArray.put(getIdObj(item))
                        }
                        is QuizContent -> {
                            contentsArray.put(getIdObj(item))
                        }
                        is Assignment -> {
                            assignmentTemplates.put(getIdObj(item))
                        }
                    }
                }
                is OneDriveLibraryItem -> {
                    linksArray.put(getOneDriveLinkObj(attachable))
                }
                is GoogleDriveLibraryItem -> {
                    linksArray.put(getGoogleDriveLinkObj(attachable))
                }
                is Message -> {
                    parentMessagesArray.put(getIdObj(attachable))
                }
                is MultiMedia -> {
                    multiMediaArray.put(getIdObj(attachable))
                }
                is IDiscoverCard -> {
                    // The helper's result is kept only when it is a Link or an Embed. Any other
                    // result, including null, is skipped.
                    val share = DiscoverShareHelper.getShareAttachable(attachable, true)
                    when (share) {
                        is Link -> linksArray.put(getLinkObj(share))
                        is Embed -> embedsArray.put(getEmbedObj(share))
                    }
                }
            }
        }

        // Each key is written only when its array has at least one entry, so absent categories are
        // left out entirely.
        if (filesArray.length() > 0) {
            jsonObject.put("files", filesArray)
        }

        if (linksArray.length() > 0) {
            jsonObject.put("links", linksArray)
        }

        if (embedsArray.length() > 0) {
            jsonObject.put("embeds", embedsArray)
        }

        if (contentsArray.length() > 0) {
            jsonObject.put("quiz_contents", contentsArray)
        }

        if (assignmentTemplates.length() > 0) {
            jsonObject.put("assignment_templates", assignmentTemplates)
        }

        if (worksheetsArray.length() > 0) {
            jsonObject.put("worksheets", worksheetsArray)
        }

        if (parentMessagesArray.length() > 0) {
            jsonObject.put("messages", parentMessagesArray)
        }

        if (multiMediaArray.length() > 0) {
            jsonObject.put("multimedia_items", multiMediaArray)
        }

        return jsonObject
    }

    /**
     * Describes a newly uploaded file by its original name and storage name. No id is sent.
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
     * A non-zero id refers to an existing file, and only the id is sent. Otherwise the title is
     * sent as the file name, together with the size. The attachment id is added in either case,
     * but only when it is non-zero.
     */
    private fun getFileObj(file: File): JSONObject {
        val fileObj = JSONObject()
        if (0L != file.id) { // A previous attached Edmodo File
            fileObj.put("id", file.id)
        } else {
            fileObj.put("file_name", file.title)
            fileObj.put("size", file.size)
        }

        if (0L != file.attachmentId) {
            fileObj.put("attachment_id", file.attachmentId)
        }

        return fileObj
    }

    private fun getLinkObj(link: Link): JSONObject {
        val linkObj = JSONObject()
        // With a non-zero id, attachment_id is sent even when it is 0. This differs from
        // getFileObj, which leaves a zero attachment id out.
        if (0L != link.id) { // A previous attached Edmodo Link
            linkObj.put("id", link.id)
            linkObj.put("attachment_id", link.attachmentId)
        } else {
            // The same URL is sent under both "url" and "link_url".
            linkObj.put("title", link.title)
            linkObj.put("url", link.linkUrl)
            linkObj.put("link_url", link.linkUrl)
            linkObj.put("thumb_url", link.thumbUrl)
        }

        return linkObj
    }

    private fun getEmbedObj(embed: Embed): JSONObject {
        val embedObj = JSONObject()
        if (0L != embed.id) { // A previous attached Edmodo Embed
            embedObj.put("id", embed.id)
        } else {
            embedObj.put("title", embed.title)
            embedObj.put("content", embed.content)
            embedObj.put("thumb_url", embed.thumbUrl)
        }

        return embedObj
    }

    /**
     * The ids are sent only when they are positive, so a new worksheet carries neither id.
     */
    private fun getWorksheetObj(worksheet: Worksheet): JSONObject {
        val worksheetObj = JSONObject()
        if (worksheet.id > 0L) {
            worksheetObj.put("id", worksheet.id)
        }

        if (worksheet.assignmentId > 0L) {
            worksheetObj.put("assignment_id", worksheet.assignmentId)
        }

        val resourceType = worksheet.resourceType
        // resource_type is always written, even when it is unrecognised.
        worksheetObj.put("resource_type", resourceType)

        when (resourceType) {
            "link" -> worksheetObj.put("original_link_url", worksheet.linkUrl)
            "file" -> {
                worksheetObj.put("original_file_name", worksheet.resourceName)

                if (worksheet.originalResourceId > 0L) {
                    worksheetObj.put("original_resource_id", worksheet.originalResourceId)
                }

                worksheetObj.put("original_file_s3_name", worksheet.originalFileS3Name)

                if (worksheet.originalFileSize > 0L) {
                    worksheetObj.put("original_file_size", worksheet.originalFileSize)
                }
            }
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid resource type: $resourceType"))
        }

        return worksheetObj
    }

    /**
     * Shared by every category that refers to an existing record by its id alone.
     */
    private fun getIdObj(item: LongIdentifiable): JSONObject {
        return JSONObject().apply {
            put("id", item.id)
        }
    }

    /**
     * Unlike getFileObj, this never sends an id. The library file is described by its stored name,
     * type and size.
     */
    private fun getEdmodoFileObj(item: File): JSONObject {
        return JSONObject().apply {
            put("file_name", item.fileName)
            put("file_type", item.fileType)
            put("s3_name", item.s3Name)
            put("size", item.size)
        }
    }

    private fun getEdmodoLinkObj(item: Link): JSONObject {
        return JSONObject().apply {
            put("id", item.id)
            put("title", item.title)
            put("url", item.linkUrl)
            put("link_url", item.linkUrl)
            put("thumb_url", item.thumbUrl)
        }
    }

    /**
     * Both link_url and thumb_url come from the share link's web URL. When shareLink is null,
     * org.json's put with a null value leaves both keys out.
     */
    private fun getOneDriveLinkObj(item: OneDriveLibraryItem): JSONObject {
        return JSONObject().apply {
            put("title", item.title)
            put("link_url", item.shareLink?.linkWebUrl)
            put("thumb_url", item.shareLink?.linkWebUrl)
        }
    }

    /**
     * url and link_url always carry the same value, chosen by the item type below.
     */
    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem): JSONObject {
        return JSONObject().apply {
            put("title", item.title)
            put("thumb_url", item.thumbUrl)

            if (item.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) { // Google files are sent with their alternate link
                put("url", item.alternateLink)
                put("link_url", item.alternateLink)
            } else {
                put("url", item.webContentLink)
                put("link_url", item.webContentLink)
            }
        }
    }
}
