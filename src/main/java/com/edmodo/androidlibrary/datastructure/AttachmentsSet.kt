/*
 * Groups a post's attachments into up to eight nullable lists by kind, flattens them in one fixed
 * order, and sorts them into video, image, media and non-media views by file extension, embed icon
 * type and device API level. Every filter starts from getAllAttachments or from files, so a new
 * list must be added there to reach the views. The Parcelable code writes the lists in declaration
 * order and CREATOR reads them back in that same order, so the two must change together. Wrapper
 * carries a possibly null set through a Parcel behind a presence flag.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.androidlibrary.datastructure.stream.AttachmentsContent
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.androidlibrary.stream.list.views.BaseMessageViewStatus
import com.edmodo.app.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore

data class AttachmentsSet(
    val files: List<File>? = null,
    val links: List<Link>? = null,
    val embeds: List<Embed>? = null,
    val quizContents: List<QuizContent>? = null,
    val assignmentTemplates: List<Assignment>? = null,
    val worksheets: List<Worksheet>? = null,
    val messages: List<Message>? = null,
    val multimediaItems: List<MultiMedia>? = null
) : Parcelable {
    /**
     * A null message gives an empty messages list rather than null, so hasAttachments is false for
     * it.
     */
    constructor(message: Message?) : this(messages = listOfNotNull(message))

    /**
     * The form the older parser and the Realm store build: one list of attachments, sorted here by
     * kind into files, links, embeds, quiz contents and assignments (each in list order). Quiz
     * contents are the app's [QuizContent], which that list carries as a plain object.
     */
    constructor(attachments: MutableList<Attachable>) : this(
        files = attachments.filterIsInstance<File>(),
        links = attachments.filterIsInstance<Link>(),
        embeds = attachments.filterIsInstance<Embed>(),
        quizContents = (attachments as List<Any?>).filterIsInstance<QuizContent>(),
        assignmentTemplates = attachments.filterIsInstance<Assignment>()
    )

    /**
     * Returns all the attachments of every kind, in a fixed order.
     */
    @JsonIgnore fun getAllAttachments(): List<Attachable> {
        // Null lists are skipped; the result goes files, links, embeds, quiz contents,
        // assignments, worksheets, messages, then multimedia items, whatever order the items were
        // added in.
        val result = mutableListOf<Attachable>()

        files?.let { files -> files.forEach { file -> result += file } }
        links?.forEach { link -> result += link }
        embeds?.forEach { embed -> result += embed }
        // QuizContent, Worksheet and MultiMedia are the later version's classes.
        quizContents?.forEach { quizContent -> result += quizContent as Attachable }
        // Assignments land after quiz contents and before worksheets, so callers that show the
        // list in this order see them grouped by kind.
        assignmentTemplates?.forEach { assignment -> result += assignment }
        worksheets?.forEach { worksheet -> result += worksheet as Attachable }
        messages?.forEach { message -> result += message }
        multimediaItems?.forEach { multiMedia -> result += multiMedia as Attachable }

        return result
    }

    /**
     * Only files and embeds can qualify, and both need API 23 or higher; a file also needs media
     * type 5 and an mp4 extension, an embed a fileIconType of "video".
     */
    @JsonIgnore fun getVideoAttachments(): List<Attachable> {
        return getAllAttachments().filter { attachable -> isVideoAttachment(attachable) }
    }


    /**
     * Gives null, not an empty list, when files is null. A media type 5 file counts as an image
     * when it cannot play: "clip.MP4" is an image on API 21 but not on API 23.
     */
    @JsonIgnore fun getImageAttachments(): List<File>? {
        return files?.filter { file -> isImageAttachment(file) }
    }

    /**
     * Media here is type 3 or 5 whether or not the video can play, so a type 5 file that is not
     * mp4 is listed here but left out of getVideoAttachments.
     */
    @JsonIgnore fun getMediaAttachments(): List<File>? {
        return files?.filter { attachment -> isMediaAttachment(attachment) }
    }

    /**
     * Drops media files and multimedia items only; embeds are kept even when they are videos,
     * unlike the overload below.
     */
    @JsonIgnore fun getNonMediaAttachments(): List<Attachable> {
        return getAllAttachments().filterNot { attachable ->
            if (attachable is File && isMediaAttachment(attachable)) true
            // MultiMedia is the later version's class, not an attachable of this one.
            else @Suppress("INCOMPATIBLE_TYPES") (attachable is MultiMedia)
        }
    }

    /**
     * viewStatus decides whether quiz contents, assignments and worksheets are listed; media
     * files, playable video embeds and multimedia items are always dropped, and links, messages
     * and other embeds are always kept.
     */
    fun getNonMediaAttachments(viewStatus: Int): List<Attachable> {
        return getAllAttachments().filter { attachable ->
            // QuizContent, Worksheet and MultiMedia are the later version's classes (attachables
            // of that version, not of this one), so the compiler counts these checks as
            // incompatible.
            @Suppress("INCOMPATIBLE_TYPES")
            when (attachable) {
                is File -> !isMediaAttachment(attachable)
                is Embed -> !isVideo(attachable)
                is QuizContent -> BaseMessageViewStatus.isShowNonMediaQuizContents(viewStatus)
                is Assignment -> BaseMessageViewStatus.isShowNonMediaAssignments(viewStatus)
                is Worksheet -> BaseMessageViewStatus.isShowNonMediaWorksheets(viewStatus)
                is MultiMedia -> false
                else -> true
            }
        }
    }


    /**
     * Rebuilds the whole flattened list on each call; lists that are present but empty count as no
     * attachments.
     */
    fun hasAttachments() = !getAllAttachments().isEmpty()

// --- Private utility methods:

    // Media type 3 is an image, media type 5 is a video.
    private fun isMediaAttachment(file: File?) = when (FileUtil.getMediaTypeFromFileExtension(file?.title)) {
        // A null file passes a null title on to FileUtil, and the result comes from whatever type
        // it returns for that.
        3 -> true
        5 -> true
        else -> false
    }


    /**
     * Unlike isMediaAttachment, a type 5 file only counts here when isSupportVideoFormat rejects
     * it.
     */
    private fun isImageAttachment(file: File?): Boolean = when (FileUtil.getMediaTypeFromFileExtension(file?.title)) {
        3 -> true

        5 -> !isSupportVideoFormat(
            file
        ) // Videos that cannot be played (not MP4, or API < 23) are displayed as an image.
        else -> false
    }

    /**
     * Any other kind, quiz contents or messages among them, is never a video.
     */
    private fun isVideoAttachment(attachable: Attachable): Boolean = when (attachable) {
        is File -> isVideo(attachable)
        is Embed -> isVideo(attachable)
        else -> false
    }

    /**
     * Needs both media type 5 and a playable format, so an mp4 on API 22 is not a video.
     */
    private fun isVideo(file: File): Boolean =
        (FileUtil.getMediaTypeFromFileExtension(file.title) == 5) && isSupportVideoFormat(file)

    /**
     * Embeds use no extension check, only the icon type and the API level.
     */
    private fun isVideo(embed: Embed): Boolean =
        ("video" == embed.fileIconType) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

    private fun isSupportVideoFormat(file: File?): Boolean {
        // A null file, null title or missing extension becomes an empty string, which fails the
        // mp4 check.
        val extention = FileUtil.getFileExtension(file?.title) ?: ""

        // The comparison ignores case, so "MP4" and "mp4" both pass.
        return (extention.equals("mp4", ignoreCase = true)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    }

    override fun describeContents(): Int = 0

    /**
     * Each list is written as a presence flag (1 or 0), then when present its size, then for each
     * element a 1 and the element's own data, or a 0. For files [a, b] and links null the parcel
     * starts 1, 2, 1, a, 1, b, 0. CREATOR reads the same sequence back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (files != null) {
            parcel.writeInt(1)
            parcel.writeInt(files.size)
            files.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    // Children get flags 0 whatever flags this call received.
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            // Only the 0 flag is written, so a null list and an empty list stay apart: empty
            // writes 1 then size 0.
            parcel.writeInt(0)
        }
        if (links != null) {
            parcel.writeInt(1)
            parcel.writeInt(links.size)
            links.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (embeds != null) {
            parcel.writeInt(1)
            parcel.writeInt(embeds.size)
            embeds.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (quizContents != null) {
            parcel.writeInt(1)
            parcel.writeInt(quizContents.size)
            quizContents.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (assignmentTemplates != null) {
            parcel.writeInt(1)
            parcel.writeInt(assignmentTemplates.size)
            assignmentTemplates.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (worksheets != null) {
            parcel.writeInt(1)
            parcel.writeInt(worksheets.size)
            worksheets.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (messages != null) {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            messages.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
        // Multimedia items come last; a new list must be written after them here and read after
        // them in CREATOR, or every later read is shifted.
        if (multimediaItems != null) {
            parcel.writeInt(1)
            parcel.writeInt(multimediaItems.size)
            multimediaItems.forEach { parcelable ->
                parcelable?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Lets a nullable set be passed where an AttachmentsContent is expected, and adds its own
     * presence flag in front of the set's data.
     */
    data class Wrapper(override val attachments: AttachmentsSet?) : Parcelable, AttachmentsContent {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            attachments?.let {
                dest.writeInt(1)
                it.writeToParcel(dest, 0)
            } ?: dest.writeInt(0)
        }

        companion object {

            @JvmField
            @Suppress("unused") val CREATOR: Parcelable.Creator<Wrapper> = object : Parcelable.Creator<Wrapper> {
                // Reads the flag written by writeToParcel; 0 restores a null set without reading
                // anything more.
                override fun createFromParcel(source: android.os.Parcel): Wrapper = Wrapper(
                    if (source.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(
                        source
                    ) else null
                )

                override fun newArray(size: Int): Array<Wrapper?> = arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Each field is read in the same order writeToParcel writes it, since Parcel reads are
         * positional; a flag of 0 gives null and stops reading that list.
         */
        @JvmField
        @Suppress("unused") val CREATOR: Parcelable.Creator<AttachmentsSet> = object :
            Parcelable.Creator<AttachmentsSet> {
            // Lists are read with nullable elements, matching the per-element null flags written above.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AttachmentsSet {
                // Named arguments fix the order of the reads, which run in argument order, so they
                // must stay in the order of writeToParcel.
                return AttachmentsSet(
                    files = if (parcel.readInt() != 0) mutableListOf<File?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            // The loop runs once per counted element, and a count of 0 yields an
                            // empty list, not null; each element is read only when its flag is not
                            // 0.
                            list.add(
                                if (parcel.readInt() != 0) File.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        // The list can hold nulls from 0 flags even though the cast names non-null
                        // elements, and the cast does not check the elements.
                        list
                    } as List<File> else null,
                    links = if (parcel.readInt() != 0) mutableListOf<Link?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) Link.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<Link> else null,
                    embeds = if (parcel.readInt() != 0) mutableListOf<Embed?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) Embed.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<Embed> else null,
                    quizContents = if (parcel.readInt() != 0) mutableListOf<QuizContent?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) QuizContent.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<QuizContent> else null,
                    assignmentTemplates = if (parcel.readInt() != 0) mutableListOf<Assignment?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) Assignment.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<Assignment> else null,
                    worksheets = if (parcel.readInt() != 0) mutableListOf<Worksheet?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) Worksheet.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<Worksheet> else null,
                    messages = if (parcel.readInt() != 0) mutableListOf<Message?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) Message.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<Message> else null,
                    multimediaItems = if (parcel.readInt() != 0) mutableListOf<MultiMedia?>().let { list ->
                        for (i in parcel.readInt() downTo 1) {
                            list.add(
                                if (parcel.readInt() != 0) MultiMedia.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                        list
                    } as List<MultiMedia> else null
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<AttachmentsSet?> = arrayOfNulls(size)
        }
    }
}
