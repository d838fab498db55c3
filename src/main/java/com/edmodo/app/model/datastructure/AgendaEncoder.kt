/*
 * Builds the JSON bodies for an agenda: a recipient object listing group ids, and an array of
 * sections, each holding its blocks with type, position and encoded content. encodeSections passes
 * every block's content to getAttachmentObject, which picks a private builder by the content's
 * runtime class. getAttachmentType runs the same class checks to produce a type string instead.
 * Each call creates fresh JSON objects and keeps no state. When an [EdmodoLibraryItem] wraps
 * another [EdmodoLibraryItem], the inner one's item is used before the entity is examined.
 */
package com.edmodo.app.model.datastructure

import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.agenda.AgendaRecipient
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable

import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts agenda elements (block, section & recipient)
 * into [JSONObject]s and [JSONArray]s
 */
object AgendaEncoder {

    /**
     * Converts [AgendaRecipient] into a [JSONObject]
     *
     * @param agendaRecipient the input recipient
     * @return the output json object
     */
    @JvmStatic
    fun encodeRecipient(agendaRecipient: AgendaRecipient?): JSONObject {
        // A null recipient yields an empty object with no "groups" key at all. A recipient without
        // groups still gets "groups": [].
        val recipientObj = JSONObject()

        if (agendaRecipient == null) {
            return recipientObj
        }

        val groupsArray = JSONArray()

        val recipientGroups = agendaRecipient.groups

        if (recipientGroups != null && recipientGroups.isNotEmpty()) {
            val groupCount = recipientGroups.size

            for (i in 0 until groupCount) {
                val group = recipientGroups[i]
                val groupObj = JSONObject()

                // A null entry in the group list is written with id 0 instead of being dropped, so
                // groups [id 5, null] become [{"id":5},{"id":0}].
                groupObj.put("id", group?.id ?: 0L)
                groupsArray.put(groupObj)
            }
        }

        recipientObj.put("groups", groupsArray)

        return recipientObj
    }

    /**
     * Converts a sections of an agenda into a [JSONArray]
     *
     * @param agendaSections the sections of agenda
     * @return the JSON array
     */
    @JvmStatic
    fun encodeSections(agendaSections: MutableList<AgendaSection>): JSONArray {
        val sectionsArray = JSONArray()

        if (agendaSections.isEmpty()) {
            return sectionsArray
        }

        val sectionCount = agendaSections.size

        for (i in 0 until sectionCount) {
            // Null sections are skipped, so the output array can be shorter than the input. Each
            // section writes its own position value, not its list index.
            val section = agendaSections[i] ?: continue
            val sectionObj = JSONObject()

            sectionObj.put("position", section.position)

            val blocksArray = JSONArray()

            // A null blocks list counts as 0, which gives the section an empty "blocks" array.
            // Null entries inside the list are skipped.
            val blockCount = section.blocks?.size ?: 0

            for (j in 0 until blockCount) {
                val block = section.blocks?.get(j) ?: continue
                val blockObj = JSONObject()
                blockObj.put("type", block.type)
                blockObj.put("position", block.position)
                // Content the dispatcher does not recognise, including null, is encoded as an
                // empty object rather than omitted.
                blockObj.put("content", getAttachmentObject(block.content))
                blocksArray.put(blockObj)
            }

            sectionObj.put("blocks", blocksArray)
            sectionsArray.put(sectionObj)
        }

        return sectionsArray
    }

    @JvmStatic
    fun getAttachmentType(attachable: Attachable?): String {
        return when {
            // LocalFile and File share the "file" type, although getAttachmentObject builds
            // different fields for them.
            attachable is LocalFile || attachable is File -> "file"
            attachable is Link -> "link"
            attachable is Embed -> "embed"
            attachable is EdmodoLibraryItem -> {
                // When the wrapped item is itself an [EdmodoLibraryItem], its item is used
                // instead. Deeper nesting is not followed and ends in the empty string, as does
                // any entity that is not File, Link or Embed.
                val entity =
                    if (attachable.item is EdmodoLibraryItem) {
                        (attachable.item as EdmodoLibraryItem).item
                    } else {
                        attachable.item
                    }

                when (entity) {
                    is File -> "file"
                    is Link -> "link"
                    is Embed -> "embed"
                    else -> ""
                }
            }
            // Both cloud-drive items are reported as links, matching the link-shaped objects built
            // for them below.
            attachable is OneDriveLibraryItem || attachable is GoogleDriveLibraryItem -> "link"
            attachable is AgendaBlockText -> "text"
            else -> ""
        }
    }

    @JvmStatic
    fun getAttachmentObject(attachable: Attachable?): JSONObject {
        return when {
            // LocalFile is tested before File, so a value that matches both gets the uploaded-file
            // fields.
            attachable is LocalFile -> getUploadedFileObj(attachable)
            attachable is File -> getFileObj(attachable)
            attachable is Link -> getLinkObj(attachable)
            attachable is Embed -> getEmbedObj(attachable)
            attachable is EdmodoLibraryItem -> {
                val entity =
                    if (attachable.item is EdmodoLibraryItem) {
                        (attachable.item as EdmodoLibraryItem).item
                    } else {
                        attachable.item
                    }

                // Library entities use their own builders. A File sends its file name, type,
                // storage name and size instead of the title-based fields of getFileObj, and an
                // Embed sends only its id.
                when (entity) {
                    is File -> getEdmodoFileObj(entity)
                    is Link -> getEdmodoLinkObj(entity)
                    is Embed -> getIdObj(entity)
                    else -> JSONObject()
                }
            }
            attachable is OneDriveLibraryItem -> getOneDriveLinkObj(attachable)
            attachable is GoogleDriveLibraryItem -> getGoogleDriveLinkObj(attachable)
            // Text blocks carry their text under "text", and getAttachmentType reports them as
            // "text".
            attachable is AgendaBlockText -> JSONObject().apply {
                this.put("text", attachable.text)
            }
            else -> JSONObject()
        }
    }

    private fun getUploadedFileObj(uploadedFile: LocalFile) =
        JSONObject().apply {
            put("file_name", uploadedFile.originalFilename)
            put("s3_name", uploadedFile.s3Filename)
            put("file_type", uploadedFile.fileType)
            put("size", uploadedFile.size)
        }

    /**
     * A plain File reports its title as "file_name" and leaves out the type and storage name.
     */
    private fun getFileObj(file: File) =
        JSONObject().apply {
            put("file_name", file.title)
            put("size", file.size)
        }

    private fun getLinkObj(link: Link) =
        JSONObject().apply {
            put("title", link.title)
            put("link_url", link.linkUrl)
            put("thumb_url", link.thumbUrl)
        }

    private fun getEmbedObj(embed: Embed) =
        JSONObject().apply {
            put("title", embed.title)
            put("content", embed.content)
        }

    /**
     * Only resource_type is always written. "file" adds the original resource id and "link" adds
     * the original link URL. Any other value is logged, and the object keeps just resource_type.
     */
    private fun getWorksheetObj(worksheet: Worksheet) =
        JSONObject().apply {
            val resourceType = worksheet.resourceType
            put("resource_type", resourceType)
            when (resourceType) {
                "file" -> put("original_resource_id", worksheet.originalResourceId)
                "link" -> put("original_link_url", worksheet.linkUrl)
                else -> ExceptionLogUtil.log(
                    IllegalArgumentException("Invalid resource type: $resourceType")
                )
            }
        }

    private fun getIdObj(item: LongIdentifiable) =
        JSONObject().apply {
            put("id", item.id)
        }

    private fun getEdmodoFileObj(file: File) =
        JSONObject().apply {
            put("file_name", file.fileName)
            put("file_type", file.fileType)
            put("s3_name", file.s3Name)
            put("size", file.size)
        }

    private fun getEdmodoLinkObj(link: Link) =
        JSONObject().apply {
            put("title", link.title)
            put("link_url", link.linkUrl)
            put("thumb_url", link.thumbUrl)
        }

    private fun getOneDriveLinkObj(item: OneDriveLibraryItem) =
        JSONObject().apply {
            put("title", item.title)
            // The share link's web URL fills both link_url and thumb_url. With no share link the
            // value is null, which org.json drops, so both keys are absent.
            put("link_url", item.shareLink?.linkWebUrl)
            put("thumb_url", item.shareLink?.linkWebUrl)
        }

    private fun getGoogleDriveLinkObj(item: GoogleDriveLibraryItem) =
        JSONObject().apply {
            put("title", item.title)
            put("thumb_url", item.thumbUrl)
            // Items of type TYPE_GOOGLE_FILE link through alternateLink; every other type links
            // through webContentLink.
            if (item.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE) {
                put("link_url", item.alternateLink)
            } else {
                put("link_url", item.webContentLink)
            }
        }
}
