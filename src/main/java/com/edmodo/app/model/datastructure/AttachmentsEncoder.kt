/*
 * Turns a mixed list of attachable objects into one JSON payload, with each object filed under a
 * key chosen by its runtime type. The public encode walks the list once and hands each item to a
 * private builder. Each builder returns one small JSONObject holding either an id or the full
 * content fields. Those results go into per-category arrays, and only the arrays that received
 * something are attached under their keys. The object keeps no state between calls, and empty or
 * null input gives an empty JSONObject.
 */
package com.edmodo.app.model.datastructure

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
import org.json.JSONException
import org.json.JSONObject

/**
 * Encodes Attachable objects into a JSONObject.
 */
object AttachmentsEncoder {
    /**
     * Encodes a List of attachables into a JSONObject.
     *
     * Each supported attachable will be encoded in individual accepted formats into their respective
     * arrays with their server approved keys and stored into the JSONObject.
     *
     * @param attachments List of attachables
     * @return JSONObject encoded from input
     * @throws JSONException
     */
    @JvmStatic
    fun encode(attachments: List<Attachable>?): JSONObject {
        val jsonObject = JSONObject()
        // A null or empty list returns an empty object with no keys at all, not empty arrays.
        if (attachments.isNullOrEmpty()) return jsonObject

        //These objects will be stored into their respective arrays
        val files = JSONArray()
        val links = JSONArray()
        val embeds = JSONArray()
        val quizContents = JSONArray()
        val assignmentTemplates = JSONArray()
        val worksheets = JSONArray()
        val messages = JSONArray()
        val multimediaItems = JSONArray()

        // Branch order matters because the first matching type check wins. LocalFile is tested
        // before File, so a LocalFile gets the upload format even if it is also a File. An item
        // matching none of the listed types, including a Worksheet-like or Discover type not
        // listed, is skipped with no error.
        for (item in attachments) {
            if (item is LocalFile) {
                files.put(getUploadedFileObj(item))
            } else if (item is File) {
                files.put(getFileObj(item))
            } else if (item is Link) {
                links.put(getLinkObj(item))
            } else if (item is Embed) {
                embeds.put(getEmbedObj(item))
            } else if (item is QuizContent) {
                quizContents.put(getIdObj(item))
            } else if (item is Assignment) {
                assignmentTemplates.put(getIdObj(item))
            } else if (item is Worksheet) {
                worksheets.put(getWorksheetObj(item))
            } else if (item is EdmodoLibraryItem) {
                // A library item wraps another attachable. Only one extra level of wrapping is
                // unwrapped, so an item nested three deep reaches the checks below as an
                // EdmodoLibraryItem and is dropped. A wrapped Worksheet, Message or MultiMedia is
                // also dropped.
                var libraryItem = item.item
                if (libraryItem is EdmodoLibraryItem) {
                    //Unwrap a double wrapped EdmodoLibraryItem
                    libraryItem = libraryItem.item
                }
                // Library files use the s3-name format rather than the id format, so getFileObj's
                // id and attachment_id logic does not apply here.
                if (libraryItem is File) {
                    files.put(getEdmodoFileObj(libraryItem))
                } else if (libraryItem is Link) {
                    links.put(getEdmodoLinkObj(libraryItem))
                } else if (libraryItem is Embed) {
                    embeds.put(getIdObj(libraryItem))
                } else if (libraryItem is QuizContent) {
                    quizContents.put(getIdObj(libraryItem))
                } else if (libraryItem is Assignment) {
                    assignmentTemplates.put(getIdObj(libraryItem))
                }
            } else if (item is OneDriveLibraryItem) {
                // Cloud drive items have no server id, so they are always sent as new links built
                // from their share or content URLs.
                links.put(getOneDriveLinkObj(item))
            } else if (item is GoogleDriveLibraryItem) {
                links.put(getGoogleDriveLinkObj(item))
            } else if (item is Message) {
                messages.put(getIdObj(item))
            } else if (item is MultiMedia) {
                multimediaItems.put(getIdObj(item))
            } else if (item is IDiscoverCard) {
                //Convert item into a share link or embed
                val sharedItem = DiscoverShareHelper.getShareAttachable(item, true)
                // If the share helper returns anything other than a Link or Embed, including null,
                // the card adds nothing.
                if (sharedItem is Link) {
                    links.put(getLinkObj(sharedItem))
                } else if (sharedItem is Embed) {
                    embeds.put(getEmbedObj(sharedItem))
                }
            }
        }

        // An array is attached only when it is non-empty. For example, a list of one Link and one
        // Message yields just {"links":[...],"messages":[...]}, and the other six keys are absent.
        if (files.length() > 0) {
            jsonObject.put("files", files)
        }
        if (links.length() > 0) {
            jsonObject.put("links", links)
        }
        if (embeds.length() > 0) {
            jsonObject.put("embeds", embeds)
        }
        if (quizContents.length() > 0) {
            jsonObject.put("quiz_contents", quizContents)
        }
        if (assignmentTemplates.length() > 0) {
            jsonObject.put("assignment_templates", assignmentTemplates)
        }
        if (worksheets.length() > 0) {
            jsonObject.put("worksheets", worksheets)
        }
        if (messages.length() > 0) {
            jsonObject.put("messages", messages)
        }
        if (multimediaItems.length() > 0) {
            jsonObject.put("multimedia_items", multimediaItems)
        }

        return jsonObject
    }

    //These methods wrap each supported attachable type into the server accepted format

    @Throws(JSONException::class)
    private fun getUploadedFileObj(file: LocalFile): JSONObject {
        // Builds the format for a file uploaded from the device, identified by its stored S3 name
        // rather than a server id.
        val jsonObject = JSONObject()
        jsonObject.put("file_name", file.originalFilename)
        jsonObject.put("s3_name", file.s3Filename)
        jsonObject.put("file_type", file.fileType)
        jsonObject.put("size", file.size)
        jsonObject.put("thumb_url", file.thumbUrl)
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getFileObj(file: File): JSONObject? {
        val jsonObject = JSONObject()
        val id = file.id
        // An id of 0 marks a file the server does not know yet, so it is described by name and
        // size instead. An attachment_id of 0 is left out entirely.
        if (id != 0L) {
            jsonObject.put("id", file.id)
        } else {
            jsonObject.put("file_name", file.title)
            jsonObject.put("size", file.size)
        }
        if (file.attachmentId != 0L) {
            jsonObject.put("attachment_id", file.attachmentId)
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getLinkObj(link: Link): JSONObject? {
        val jsonObject = JSONObject()
        val id = link.id
        // A saved link sends attachment_id whenever id is non-zero, even when attachment_id itself
        // is 0. An unsaved link sends its content instead, with the same URL under both "url" and
        // "link_url".
        if (id != 0L) {
            jsonObject.put("id", link.id)
            jsonObject.put("attachment_id", link.attachmentId)
        } else {
            jsonObject.put("title", link.title)
            jsonObject.put("url", link.linkUrl)
            jsonObject.put("link_url", link.linkUrl)
            jsonObject.put("thumb_url", link.thumbUrl)
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getEmbedObj(embed: Embed): JSONObject? {
        val jsonObject = JSONObject()
        val id = embed.id
        // As with files, an id of 0 switches the embed to a content payload of title, HTML content
        // and thumbnail.
        if (id != 0L) {
            jsonObject.put("id", embed.id)
        } else {
            jsonObject.put("title", embed.title)
            jsonObject.put("content", embed.content)
            jsonObject.put("thumb_url", embed.thumbUrl)
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getWorksheetObj(worksheet: Worksheet): JSONObject? {
        val jsonObject = JSONObject()
        // Ids are sent only when positive, so a worksheet with both ids at 0 or below carries only
        // its resource fields.
        if (worksheet.id > 0) {
            jsonObject.put("id", worksheet.id)
        }
        if (worksheet.assignmentId > 0) {
            jsonObject.put("assignment_id", worksheet.assignmentId)
        }
        val resourceType = worksheet.resourceType
        // With org.json, putting a null value removes the key, so a null resourceType leaves out
        // "resource_type" and falls to the else branch.
        jsonObject.put("resource_type", resourceType)
        // An unrecognised type is logged, but the partly filled object is still returned and
        // encoded.
        when (resourceType) {
            "file" -> {
                jsonObject.put("original_file_name", worksheet.resourceName)
                jsonObject.put("original_resource_id", worksheet.originalResourceId)
            }

            "link" -> jsonObject.put("original_link_url", worksheet.linkUrl)
            else -> ExceptionLogUtil.log(IllegalArgumentException("Invalid resource type: $resourceType"))
        }
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getIdObj(object_: LongIdentifiable): JSONObject? {
        val jsonObject = JSONObject()
        // Used for every type the server resolves by id alone, so no title or content is sent.
        jsonObject.put("id", object_.id)
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getEdmodoFileObj(file: File): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("file_name", file.fileName)
        jsonObject.put("file_type", file.fileType)
        jsonObject.put("s3_name", file.s3Name)
        jsonObject.put("size", file.size)
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getEdmodoLinkObj(link: Link): JSONObject? {
        val jsonObject = JSONObject()
        // Unlike getLinkObj, the library link always sends both its id and its full content
        // fields.
        jsonObject.put("id", link.id)
        jsonObject.put("title", link.title)
        jsonObject.put("url", link.linkUrl)
        jsonObject.put("link_url", link.linkUrl)
        jsonObject.put("thumb_url", link.thumbUrl)
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getOneDriveLinkObj(item: OneDriveLibraryItem): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("title", item.title)
        // If shareLink is null, both URL keys are removed by the null put. The same web URL fills
        // the thumbnail key.
        jsonObject.put("link_url", item.shareLink?.linkWebUrl)
        jsonObject.put("thumb_url", item.shareLink?.linkWebUrl)
        return jsonObject
    }

    @Throws(JSONException::class)
    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject.put("title", item.title)
        jsonObject.put("thumb_url", item.thumbUrl)
        // Native Google files such as Docs are linked through alternateLink. Any other Drive file
        // uses webContentLink, which is written to both "url" and "link_url".
        if (item.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) {
            jsonObject.put("url", item.alternateLink)
            jsonObject.put("link_url", item.alternateLink)
        } else {
            jsonObject.put("url", item.webContentLink)
            jsonObject.put("link_url", item.webContentLink)
        }
        return jsonObject
    }
}
