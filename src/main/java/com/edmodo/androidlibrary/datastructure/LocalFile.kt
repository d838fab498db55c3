/*
 * Describes a file held on the device through a Uri, with mutable s3Filename, thumbUrl and
 * isUploaded fields that can be filled in after construction. Its title, type string and category
 * all derive from originalFilename, and its thumbnail is offered as the local uri rather than as a
 * remote URL. The shorter constructors chain into the primary one, and writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.edmodo.androidlibrary.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * isUploaded has no default, so callers of the primary constructor must always supply it; the
 * secondary constructors pass false.
 */
@JsonDeserialize
data class LocalFile constructor(
        override val id: String? = null,
        var uri: Uri? = null,
        var s3Filename: String? = null,
        val originalFilename: String? = null,
        val fileType: String? = null,
        var size: Long = 0,
        override var thumbUrl: String? = null,
        var thumbnailFile: java.io.File? = null,
        var isUploaded: Boolean) : Parcelable, Attachable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment {

    /**
     * Chains through the six-argument form with s3Filename and fileType left null.
     */
    constructor(id: String?, uri: Uri?, originalFilename: String?, size: Long) : this(id, uri, null, originalFilename, null, size)

    /**
     * Leaves thumbUrl and thumbnailFile null and marks the file as not uploaded.
     */
    constructor(id: String?, uri: Uri?, s3Filename: String?, originalFilename: String?, fileType: String?, size: Long) : this(id, uri, s3Filename, originalFilename, fileType, size, null, null, false)

    @get:JsonIgnore
    override val title: String?
        get() = originalFilename

    /**
     * Derived from originalFilename, not from the stored fileType field.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = FileUtil.getFileTypeString(originalFilename)

    @get:JsonIgnore
    override val fileIconType: String?
        get() = com.edmodo.library.ui.util.FileUtil.getFileCategory(originalFilename)

    @get:JsonIgnore
    override val fileCategory: String?
        get() = fileIconType

    @get:JsonIgnore
    override val fileTitle: String?
        get() = originalFilename

    /**
     * The subtitle shows the type string, while Link shows its URL.
     */
    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = fileTypeDisplayString

    /**
     * Only a name categorised as "video" yields a source, a single entry built from the local uri
     * with its MIME type looked up from that uri; any other file returns null rather than an empty
     * list.
     */
    override val videoSources: List<VideoSource>?
        get() = if (fileIconType == "video") {
            listOf(VideoSource(FileUtil.getMimeType(uri), "", null, uri))
        } else {
            null
        }

    @get:JsonIgnore
    override// uri is a local uri that can be displayed directly
    val thumbnailUri: Uri?
        get() = uri

    /**
     * Returns null even when thumbUrl is set; the local uri is offered through thumbnailUri
     * instead.
     */
    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = false

    /**
     * Writes nine values in primary-constructor order, and CREATOR reads them back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The Uri is written as a Parcelable and the File as a Serializable, and both accept null.
        dest.writeParcelable(uri, flags)
        dest.writeString(s3Filename)
        dest.writeString(originalFilename)
        dest.writeString(fileType)
        dest.writeLong(size)
        dest.writeString(thumbUrl)
        dest.writeSerializable(thumbnailFile)
        // The flag is stored as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt((if (isUploaded) 1 else 0).toInt())
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LocalFile> = object : Parcelable.Creator<LocalFile> {
            override fun createFromParcel(parcel: Parcel): LocalFile {
                // readParcelable needs a class loader to rebuild the Uri, and the casts restore
                // the nullable Uri and File types.
                return LocalFile(parcel.readString(),
                        parcel.readParcelable<Parcelable>(LocalFile::class.java.classLoader) as Uri?,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readSerializable() as java.io.File?,
                        parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<LocalFile?> {
                return arrayOfNulls(size)
            }
        }
    }

}
