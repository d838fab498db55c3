/*
 * Models a file picked on the device as an attachment that can be uploaded, previewed as an image
 * or video, and marked for copying as a draft. The display properties (title, type string,
 * category, subtitle) are computed on each read from originalFilename, and most are hidden from
 * Jackson. writeToParcel and createFromParcel share one fixed field order. The secondary
 * constructors fill the upload fields with defaults and let uniqueFlag take a fresh random UUID.
 */
package com.edmodo.app.model.datastructure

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
import java.util.UUID

/**
 * isUploaded has no default, so every primary-constructor call must pass it. uniqueFlag is a
 * primary-constructor property that defaults to a new UUID, so two instances built from identical
 * data are unequal under data-class equals and hashCode unless the flag is passed in.
 */
@JsonDeserialize
data class LocalFile(
        override val id: String? = null,
        var uri: Uri? = null,
        var s3Filename: String? = null,
        val originalFilename: String? = null,
        val fileType: String? = null,
        var size: Long = 0L,
        override var thumbUrl: String? = null,
        var thumbnailFile: java.io.File? = null,
        var isUploaded: Boolean,
        var uploadPercentage: Int = -1,
        @field:JsonIgnore
        override var isMakeCopy: Boolean = false,

        @field:JsonIgnore   //“@field:JsonIgnore”注解，达成完全忽略属性的序列化的目的。
        override val uniqueFlag: String = UUID.randomUUID().toString()
) : Parcelable, ChatMessageAttachment, StringIdentifiable,
        VideoAttachment,
        ImageAttachment,
        MakeCopyable
{
    override val isShowThumbnailDirectly: Boolean
        get() {
            return false
        }

    // No thumbnail URL is given and isShowThumbnailDirectly is fixed at false; thumbnailUri below
    // is the only preview source this class provides.
    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() {
            return null
        }

    // 仅视频类文件提供播放源，每次按当前uri生成。
    override val videoSources: List<VideoSource>?
    get() {
        // The category comes from originalFilename alone, not from fileType or the uri's content,
        // so renaming the file can switch it between video and non-video.
        if (fileCategory == "video") {
            // The mime type is looked up from the current uri on every call, and the list always
            // holds exactly one source.
            return listOf(VideoSource(FileUtil.getMimeType(uri),
                    "", null, uri))
        }

        return null
    }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
    get() {
        // The local file itself serves as its own thumbnail, so thumbnailFile and thumbUrl are not
        // used here.
        return uri
    }// getThumbnailUri

    // Sets s3Filename, fileType, thumbUrl and thumbnailFile to null, isUploaded and isMakeCopy to
    // false, and uploadPercentage to -1.
    constructor(id: String?, uri: Uri?, originalFilename: String?, size: Long)
            : this(id, uri, null,
                                originalFilename, null,
                                size, null,
                                null,
                                false, -1,
                                false)

    // Same defaults as the short constructor, but keeps the given s3Filename and fileType.
    constructor(id: String?, uri: Uri?, s3Filename: String?, originalFilename: String?, fileType: String?, size: Long)
            : this(id, uri, s3Filename,
                                originalFilename, fileType,
                                size, null,
                                null,
                                false, -1,
                                false)

    @get:JsonIgnore
    override val title: String? get() {
        return originalFilename
    }// getTitle

    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() {
        // Passes only the filename, so a null originalFilename goes straight to the helper.
        return FileUtil.getFileTypeString(this.originalFilename)
    }// getFileTypeDisplayString

    @get:JsonIgnore
    override val fileCategory: String? get() {
        // This uses the library's FileUtil, not the app FileUtil that fileTypeDisplayString uses.
        return com.edmodo.library.ui.util.FileUtil.getFileCategory(this.originalFilename)
    }// getFileCategory

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return originalFilename
    }// getFileTitle

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return fileTypeDisplayString
    }// getFileSubtitle

    // Booleans are written as 1 or 0 ints, and thumbnailFile is written as a Serializable. Any
    // added field must go in at the same position here and in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(uri, flags)
        parcel.writeString(s3Filename)
        parcel.writeString(originalFilename)
        parcel.writeString(fileType)
        parcel.writeLong(size)
        parcel.writeString(thumbUrl)
        parcel.writeSerializable(thumbnailFile)
        parcel.writeInt(if (isUploaded) 1 else 0)
        parcel.writeInt(uploadPercentage)
        parcel.writeInt(if (isMakeCopy) 1 else 0)
        // Writing uniqueFlag keeps the instance's identity across a parcel round trip instead of
        // creating a new UUID.
        parcel.writeString(uniqueFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalFile> {
        override fun createFromParcel(parcel: Parcel): LocalFile {
            // Reads follow the write order exactly. uniqueFlag is forced non-null with !!, so a
            // parcel without that string throws a NullPointerException.
            return LocalFile(
                    id = parcel.readString(),
                    uri = parcel.readParcelable(LocalFile::class.java.classLoader),
                    s3Filename = parcel.readString(),
                    originalFilename = parcel.readString(),
                    fileType = parcel.readString(),
                    size = parcel.readLong(),
                    thumbUrl = parcel.readString(),
                    thumbnailFile = parcel.readSerializable() as java.io.File?,
                    isUploaded = parcel.readInt() != 0,
                    uploadPercentage = parcel.readInt(),
                    isMakeCopy = parcel.readInt() != 0,
                    uniqueFlag = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LocalFile?> {
            return arrayOfNulls(size)
        }
    }

}
