/*
 * Holds one post's attachments as nullable per-type lists and derives filtered views of them for
 * display. The `allAttachments` getter flattens every list into one list, which feeds the video,
 * non-media and non-gallery filters, while the image and media filters read only `files`.
 * Parceling writes the ten lists in a fixed order and the creator reads them back in that same
 * order, keeping null lists apart from null entries. `Wrapper` carries a possibly null set behind
 * one presence flag.
 */
package com.edmodo.app.model.datastructure

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.multimedia.MultiMedia
import com.edmodo.app.page.stream.views.BaseMessageViewStatus
import com.edmodo.app.util.FileUtil
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Each list may be null or may hold null entries, and parceling preserves both cases.
 */
data class AttachmentsSet (
        val files: List<File?>? = null,
        val links: List<Link?>? = null,
        var zoomRecordingFiles: List<ZoomRecordingFile?>? = null,
        var activityStudios: List<ActivityStudio?>? = null,
        val embeds: List<Embed?>? = null,
        val quizContents: List<QuizContent?>? = null,
        val assignmentTemplates: List<Assignment?>? = null,
        val worksheets: List<Worksheet?>? = null,

        val messages: List<Message?>? = null,
        val multimediaItems: List<MultiMedia?>? = null
) : Parcelable {

    /**
     * A null message gives an empty `messages` list rather than a null one.
     */
    constructor(message: Message?) : this(messages = listOfNotNull(message))

    @get:JsonIgnore
    val allAttachments: List<Attachable?>
        get() {
            // A new list is built on every access, in field order. Null lists are skipped but null
            // entries are kept, so files=[a, null] with links=null yields [a, null].
            val allAttachments: MutableList<Attachable?> = ArrayList()
            files?.forEach(allAttachments::add)
            links?.forEach(allAttachments::add)
            zoomRecordingFiles?.forEach(allAttachments::add)
            activityStudios?.forEach(allAttachments::add)
            embeds?.forEach(allAttachments::add)
            quizContents?.forEach(allAttachments::add)
            assignmentTemplates?.forEach(allAttachments::add)
            worksheets?.forEach(allAttachments::add)
            messages?.forEach(allAttachments::add)
            multimediaItems?.forEach(allAttachments::add)
            return allAttachments
        }

    /**
     * This is empty below API 23. On newer devices it keeps only video Files with an mp4 title and
     * video-category Embeds.
     */
    @get:JsonIgnore
    val videoAttachments: List<Attachable?>
        get() = allAttachments.filter(::isInlineVideoAttachment)

    /**
     * Null when `files` is null. Images always count. A video counts only when its title is not
     * mp4 and the device is below API 23.
     */
    @get:JsonIgnore
    val imageAttachments: List<File?>?
        get() = files?.filter(::isGalleryFile)

    /**
     * Unlike the gallery filter, this ignores the API level and the extension: any image or video
     * File matches.
     */
    @get:JsonIgnore
    val mediaAttachments: List<File?>?
        get() = files?.filter(::isMediaFile)

    /**
     * Null entries survive here, because null is neither a File nor a MultiMedia.
     */
    @get:JsonIgnore
    val nonMediaAttachments: List<Attachable?>
        get() = allAttachments.filter { !((it is File && isMediaFile(it)) || it is MultiMedia) }

    /**
     * Links, messages, other types and null entries fall through to `true` and are kept.
     * MultiMedia is always dropped.
     */
    fun getNonGalleryAttachments(viewStatus: Int) =
            allAttachments.filter {
                when (it) {
                    is File -> !isGalleryFile(it)
                    is Embed -> isInlineVideoAttachment(it)
                    is QuizContent -> BaseMessageViewStatus.isShowNonMediaQuizContents(viewStatus)
                    is Assignment -> BaseMessageViewStatus.isShowNonMediaAssignments(viewStatus)
                    is Worksheet -> BaseMessageViewStatus.isShowNonMediaWorksheets(viewStatus)
                    is MultiMedia -> false
                    else -> true
                }
            }

    /**
     * A set whose lists hold only null entries still reports true, because nulls are counted.
     */
    fun hasAttachments(): Boolean {
        return allAttachments.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout per list: 0 for a null list, otherwise 1, then the size, then for each entry a 0
        // for null or a 1 followed by the item's own data. For example, [x, null] becomes 1, 2, 1,
        // <x>, 0.
        fun wrapNullAwareList(value: List<Parcelable?>?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value.size)
                for (item in value) {
                    if (item != null) {
                        parcel.writeInt(1)
                        item.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            } else {
                parcel.writeInt(0)
            }
        }
        // This order must match the creator calls and constructor parameters, or fields would read
        // the wrong types.
        wrapNullAwareList(files)
        wrapNullAwareList(links)
        wrapNullAwareList(zoomRecordingFiles)
        wrapNullAwareList(activityStudios)
        wrapNullAwareList(embeds)
        wrapNullAwareList(quizContents)
        wrapNullAwareList(assignmentTemplates)
        wrapNullAwareList(worksheets)
        wrapNullAwareList(messages)
        wrapNullAwareList(multimediaItems)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AttachmentsSet?> = object : Parcelable.Creator<AttachmentsSet?> {
            override fun createFromParcel(parcel: Parcel): AttachmentsSet? {
                // Mirrors `wrapNullAwareList`: a leading 0 yields a null list, otherwise `count`
                // flag-prefixed entries are read one by one.
                fun <T> wrapSafeList(creator: Parcelable.Creator<T>): List<T?>? =
                        if (parcel.readInt() != 0) {
                            var count = parcel.readInt()
                            ArrayList<T?>(count).apply {
                                while (count != 0) {
                                    add(if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null)
                                    --count
                                }
                            }
                        } else {
                            null
                        }
                // Arguments are positional, so their order is bound to both the constructor's
                // parameter order and the write order.
                return AttachmentsSet(wrapSafeList(File.CREATOR),
                        wrapSafeList(Link.CREATOR),
                        wrapSafeList(ZoomRecordingFile.CREATOR),
                        wrapSafeList(ActivityStudio.CREATOR),
                        wrapSafeList(Embed.CREATOR),
                        wrapSafeList(QuizContent.CREATOR),
                        wrapSafeList(Assignment.CREATOR),
                        wrapSafeList(Worksheet.CREATOR),
                        wrapSafeList(Message.CREATOR),
                        wrapSafeList(MultiMedia.CREATOR))
            }

            override fun newArray(size: Int): Array<AttachmentsSet?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * `Build.VERSION_CODES.M` is API 23.
         */
        private val isInlineVideoSupported
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        /**
         * Kotlin's nullable `equals` makes a null file or null category return false instead of
         * throwing.
         */
        private fun isMediaFile(file: File?): Boolean {
            val category = file?.fileCategory
            return category.equals("video") || category.equals("image")
        }

        // Videos belong to the gallery only when they cannot be played inline.
        private fun isGalleryFile(file: File?) =
                when (file?.fileCategory) {
                    "image" -> true
                    "video" -> !isInlineVideoFileFormat(file) && !isInlineVideoSupported
                    else -> false
                }

        /**
         * The comparison ignores case, so a title whose extension is "MP4" also counts.
         */
        private fun isInlineVideoFileFormat(file: File?) = "mp4".equals(FileUtil.getFileExtension(file?.title), ignoreCase = true)

        @JvmStatic
        fun isInlineVideoAttachment(it: Attachable?): Boolean {
            // Every caller gets false below API 23, whatever the attachment is.
            if (!isInlineVideoSupported) {
                return false
            }

            val fileCategory = it?.fileCategory
            return when (it) {
                is File -> isInlineVideoSupported && fileCategory.equals("video") && isInlineVideoFileFormat(it)
                is Embed -> isInlineVideoSupported && fileCategory.equals("video")
                else -> false
            }
        }
    }
    /**
     * Lets an attachment set serve as `AttachmentsContent` and be parceled even when it is null.
     */
    data class Wrapper(override val attachments: AttachmentsSet?) : Parcelable, AttachmentsContent {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 1 or 0 tells the creator whether set data follows.
            if (attachments != null) {
                parcel.writeInt(1)
                attachments.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Wrapper> = object : Parcelable.Creator<Wrapper> {
                override fun createFromParcel(parcel: Parcel): Wrapper {
                    // The flag is read before delegating, so a null set consumes only that one
                    // int.
                    return Wrapper(attachments = if (parcel.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(parcel) else null)
                }

                override fun newArray(size: Int): Array<Wrapper?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
