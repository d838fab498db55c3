/*
 * Converts app attachment objects into request parameter objects, grouped by kind. `create` walks
 * a mixed list once and sorts each item by its runtime type into one of eight per-kind lists. It
 * then builds an `AttachmentParams` in which a kind with no items is null rather than an empty
 * list. For files, links and embeds, a nonzero id means the item is sent by reference only. A zero
 * id means its title, URL, size or content are sent instead. `createAgendaAttachmentParam` maps a
 * single attachable to one param without this id switch, and both methods unwrap library items one
 * nested level first.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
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

/**
 * Every list is null when `create` saw nothing of that kind. `files` is typed to the shared
 * interface because it mixes `FileParam` and `LocalFileParam`.
 */
class AttachmentParams(
    val files: List<AttachmentParam>? = null,
    val links: List<LinkParam>? = null,
    val embeds: List<EmbedParam>? = null,
    val quizContents: List<IdParam>? = null,
    val assignmentTemplates: List<IdParam>? = null,
    val worksheets: List<WorkSheetParam>? = null,
    val messages: List<IdParam>? = null,
    val multimediaItems: List<IdParam>? = null
) {
    /**
     * Marker type shared by every param class. It lets `files` hold two param classes and lets
     * `createAgendaAttachmentParam` return any of them.
     */
    interface AttachmentParam

    /**
     * Refers to an existing object by id alone; `create` uses it for quiz contents, assignment
     * templates, messages and multimedia items.
     */
    class IdParam(val id: Long) : AttachmentParam

    /**
     * `create` fills either `id` or `fileName`/`size`, never both, while `attachmentId` is set on
     * its own condition.
     */
    class FileParam(
        val id : Long? = null,
        val fileName: String? = null,
        val size: Long? = null,
        val attachmentId: Long? = null
    ) : AttachmentParam

    /**
     * Describes a file by its stored name, type and size. It is produced from `LocalFile` items
     * and from `File` items found inside library items.
     */
    class LocalFileParam(
        val fileName: String? = null,
        val fileType: String? = null,
        val s3Name: String? = null,
        val size: Long? = null,
        val thumbUrl: String? = null

    ) : AttachmentParam

    /**
     * For new links `create` puts the same URL into both `url` and `linkUrl`, while
     * `createAgendaAttachmentParam` sets only `linkUrl`.
     */
    class LinkParam(
        val id : Long? = null,
        val attachmentId: Long? = null,
        val title: String? = null,
        val url: String? = null,
        val linkUrl: String? = null,
        val thumbUrl: String? = null
    ) : AttachmentParam

    /**
     * Carries either an id or title, content and thumbnail, depending on whether the embed already
     * has an id.
     */
    class EmbedParam(
        val id : Long? = null,
        val title: String? = null,
        val content: String? = null,
        val thumbUrl: String? = null
    ) : AttachmentParam

    /**
     * The `original*` fields are filled only for a matching `resourceType`: file fields for
     * "file", `originalLinkUrl` for "link".
     */
    class WorkSheetParam(
        val id: Long? = null,
        val assignmentId: Long? = null,
        val resourceType: String? = null,
        val originalFileName: String? = null,
        val originalResourceId: Long? = null,
        val originalLinkUrl: String? = null,
        val originalFileS3Name: String? = null,
        val originalFileSize: Long? = null
    ) : AttachmentParam

    /**
     * Produced only by `createAgendaAttachmentParam`, from an `AgendaBlockText`.
     */
    class TextParam(
        val text: String?
    ) : AttachmentParam

    companion object {

        /**
         * A null list yields params with every field null. Null elements and unmatched types match
         * no branch and are skipped. Within each output list, items keep their input order.
         */
        fun create(attachments: List<Attachable?>?): AttachmentParams {
            val files = mutableListOf<AttachmentParam>()
            val links = mutableListOf<LinkParam>()
            val embeds = mutableListOf<EmbedParam>()
            val quizContents = mutableListOf<IdParam>()
            val assignmentTemplates = mutableListOf<IdParam>()
            val worksheets = mutableListOf<WorkSheetParam>()
            val messages = mutableListOf<IdParam>()
            val multimediaItems = mutableListOf<IdParam>()

            attachments?.forEach {
                when(it) {
                    is File -> {
                        // Example: id 42 with attachmentId 0 gives FileParam(42, null, null,
                        // null); id 0 with title "a.pdf" and size 1000 gives FileParam(null,
                        // "a.pdf", 1000, null). The `attachmentId` is sent whenever it is nonzero,
                        // whatever the id is.
                        val hasId = it.id != 0L
                        files.add(FileParam(
                            if (hasId) it.id else null,
                            if (!hasId) it.title else null,
                            if (!hasId) it.size else null,
                            if (it.attachmentId != 0L) it.attachmentId else null))
                    }
                    is LocalFile -> files.add(LocalFileParam(
                        it.originalFilename, it.fileType, it.s3Filename, it.size, it.thumbUrl
                    ))
                    is Link -> {
                        // Unlike files, `attachmentId` is sent only together with a nonzero id. A
                        // new link sends its `linkUrl` in both URL fields.
                        val hasId = it.id != 0L
                        links.add(LinkParam(
                            if (hasId) it.id else null,
                            if (hasId) it.attachmentId else null,
                            if (!hasId) it.title else null,
                            if (!hasId) it.linkUrl else null,
                            if (!hasId) it.linkUrl else null,
                            if (!hasId) it.thumbUrl else null))
                    }
                    is Embed -> {
                        // Same id switch as for links: an existing embed sends only its id, a new
                        // one sends title, content and thumbnail.
                        val hasId = it.id != 0L
                        embeds.add(EmbedParam(
                            if (hasId) it.id else null,
                            if (!hasId) it.title else null,
                            if (!hasId) it.content else null,
                            if (!hasId) it.thumbUrl else null))
                    }
                    is QuizContent -> quizContents.add(IdParam(it.id))
                    is Assignment -> assignmentTemplates.add(IdParam(it.id))
                    is Worksheet -> {
                        // Worksheet ids and sizes use `> 0` rather than `!= 0`, so negative values
                        // are also dropped. For a resource type other than "file" or "link", only
                        // the ids and the type itself are sent.
                        val resourceType = it.resourceType
                        worksheets.add(WorkSheetParam(
                            if (it.id > 0) it.id else null,
                            if (it.assignmentId > 0) it.assignmentId else null,
                            resourceType,
                            if(resourceType == "file") it.resourceName else null,
                            if(resourceType == "file" && it.originalResourceId > 0) it.originalResourceId else null,
                            if (resourceType == "link") it.linkUrl else null,
                            if (resourceType == "file") it.originalFileS3Name else null,
                            if (resourceType == "file" && it.originalFileSize > 0) it.originalFileSize else null))
                    }
                    is OneDriveLibraryItem -> links.add(LinkParam(
                        title = it.title,
                        linkUrl = it.shareLink?.linkWebUrl,
                        thumbUrl = it.shareLink?.linkWebUrl))
                    is GoogleDriveLibraryItem -> {
                        // A native Google file is linked through `alternateLink`, any other file
                        // through `webContentLink`. The chosen value goes into both `url` and
                        // `linkUrl`.
                        val isNativeFile = it.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE
                        links.add(LinkParam(
                            title = it.title,
                            url = if (isNativeFile) it.alternateLink else it.webContentLink,
                            linkUrl = if (isNativeFile) it.alternateLink else it.webContentLink,
                            thumbUrl = it.thumbUrl
                        ))
                    }
                    is Message -> messages.add(IdParam(it.id))
                    is MultiMedia -> multimediaItems.add(IdParam(it.id))
                    is EdmodoLibraryItem -> {
                        // Unwrap one level of nested library item
                        var attachable = it.item
                        // Only one level is unwrapped. An item nested two levels deep is still an
                        // `EdmodoLibraryItem` here, matches no branch below and is dropped.
                        if (attachable is EdmodoLibraryItem) {
                            attachable = attachable.item
                        }
                        // These mappings ignore the id switch. A file becomes a `LocalFileParam`
                        // from its stored name, a link sends its id with its details, and an embed
                        // sends only its id. Any other type is skipped.
                        when (attachable) {
                            is File -> files.add(LocalFileParam(
                                fileName = attachable.fileName,
                                fileType = attachable.fileType,
                                s3Name = attachable.s3Name,
                                size = attachable.size))
                            is Link -> links.add(LinkParam(
                                id = attachable.id,
                                title = attachable.title,
                                url = attachable.linkUrl,
                                linkUrl = attachable.linkUrl,
                                thumbUrl = attachable.thumbUrl))
                            is Embed -> embeds.add(EmbedParam(
                                id = attachable.id))
                            is QuizContent -> quizContents.add(IdParam(attachable.id))
                            is Assignment -> assignmentTemplates.add(IdParam(attachable.id))
                        }
                    }
                    is IDiscoverCard -> {
                        // Only a `Link` or `Embed` result is used; any other result, including
                        // null, adds nothing.
                        val attachedItem = DiscoverShareHelper.getShareAttachable(it, true)
                        when (attachedItem) {
                            is Link -> {
                                // Same rule as a plain `Link`, written with `takeIf`/`takeUnless`:
                                // the id and attachmentId are kept only when the id is nonzero,
                                // the descriptive fields only when it is zero.
                                val hasId = attachedItem.id != 0L
                                links.add(LinkParam(
                                    attachedItem.id.takeIf { hasId },
                                    attachedItem.attachmentId.takeIf { hasId },
                                    attachedItem.title.takeUnless { hasId },
                                    attachedItem.linkUrl.takeUnless { hasId },
                                    attachedItem.linkUrl.takeUnless { hasId },
                                    attachedItem.thumbUrl.takeUnless { hasId }
                                ))
                            }
                            is Embed -> {
                                // Same rule as a plain `Embed`: a nonzero id keeps only the id, a
                                // zero id keeps title, content and thumbnail.
                                val hasId = attachedItem.id != 0L
                                embeds.add(EmbedParam(
                                    attachedItem.id.takeIf { hasId },
                                    attachedItem.title.takeUnless { hasId },
                                    attachedItem.content.takeUnless { hasId },
                                    attachedItem.thumbUrl.takeUnless { hasId }
                                ))
                            }
                        }
                    }
                }
            }

            // Each local list is never null, so the check reduces to emptiness. An empty kind
            // becomes null, for example a list with only links yields null for every field but
            // `links`.
            return AttachmentParams(
                files.takeUnless { files.isNullOrEmpty() },
                links.takeUnless { links.isNullOrEmpty() },
                embeds.takeUnless { embeds.isNullOrEmpty() },
                quizContents.takeUnless { quizContents.isNullOrEmpty() },
                assignmentTemplates.takeUnless { assignmentTemplates.isNullOrEmpty() },
                worksheets.takeUnless { worksheets.isNullOrEmpty() },
                messages.takeUnless { messages.isNullOrEmpty() },
                multimediaItems.takeUnless { multimediaItems.isNullOrEmpty() })
        }

        /**
         * Returns null for a null or unsupported attachable. Files, links and embeds are described
         * by their content and never by their ids, except embeds found inside a library item.
         */
        fun createAgendaAttachmentParam(attachment: Attachable?): AttachmentParam? {
            return when (attachment) {
                is File -> FileParam(
                    fileName = attachment.title,
                    size = attachment.size)
                is LocalFile -> LocalFileParam(
                    fileName = attachment.originalFilename,
                    fileType = attachment.fileType,
                    s3Name = attachment.s3Filename,
                    size = attachment.size)
                is Link -> LinkParam(
                    title = attachment.title,
                    linkUrl = attachment.linkUrl,
                    thumbUrl = attachment.thumbUrl)
                is Embed -> EmbedParam(
                    title = attachment.title,
                    content = attachment.content)
                is OneDriveLibraryItem -> LinkParam(
                    title = attachment.title,
                    linkUrl = attachment.shareLink?.linkWebUrl,
                    thumbUrl = attachment.shareLink?.linkWebUrl)
                is GoogleDriveLibraryItem -> {
                    // Same Google Drive link choice as in `create`, but the result goes only into
                    // `linkUrl`.
                    val isNativeFile = attachment.type == GoogleDriveLibraryItem.TYPE_GOOGLE_FILE
                    LinkParam(
                        title = attachment.title,
                        linkUrl = if (isNativeFile) attachment.alternateLink else attachment.webContentLink,
                        thumbUrl = attachment.thumbUrl
                    )
                }
                is EdmodoLibraryItem -> {
                    // Unwrap one level of nested library item
                    var attachable = attachment.item
                    // Only one level is unwrapped, as in `create`. The embed's id is passed
                    // positionally as `EmbedParam`'s first parameter, and any other inner type
                    // gives null.
                    if (attachable is EdmodoLibraryItem) {
                        attachable = attachable.item
                    }
                    when (attachable) {
                        is File -> LocalFileParam(
                            fileName = attachable.fileName,
                            fileType = attachable.fileType,
                            s3Name = attachable.s3Name,
                            size = attachable.size)
                        is Link -> LinkParam(
                            title = attachable.title,
                            linkUrl = attachable.linkUrl,
                            thumbUrl = attachable.thumbUrl)
                        is Embed -> EmbedParam(
                            attachable.id)
                        else -> null
                    }
                }
                is AgendaBlockText ->
                    TextParam(attachment.text)
                else -> null
            }
        }
    }
}
