/*
 * Models an uploaded or server-side file and derives its display strings, icon category, thumbnail
 * and video source from the file name and URLs. The private fileId only seeds id when id is not
 * passed, and the secondary constructors set it to 0. Each derived property is recomputed from the
 * stored fields on every read, so a change to the mutable thumbUrl shows up at once. Encoding
 * writes the upload payload, and writeToParcel and CREATOR share one field order that both must
 * keep.
 */
package com.edmodo.androidlibrary.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import org.json.JSONObject

/**
 * Data structure to represent a File.
 */
@JsonDeserialize
data class File(
        private val fileId: Long,
        override val id: Long = fileId,
        val fileName: String? = null,
        val size: Long = 0L,
        val downloadUrl: String? = null,
        val fileType: String? = null,
        val crocUuid: String? = null,
        override var thumbUrl: String? = null,
        val attachmentId: Long = 0L,
        val s3Name: String? = null) : Attachable, ChatMessageAttachment, LongIdentifiable, Encodable, VideoAttachment, ImageAttachment {

    /**
     * Builds a file known by its server id, with size 0 and no S3 name, so encode sends size 0 and
     * no s3_name.
     */
    constructor(id: Long,
                fileName: String?,
                downloadUrl: String?,
                thumbUrl: String?) : this(0L, id, fileName, 0, downloadUrl, null, null, thumbUrl, 0L, null)

    /**
     * Builds a file before upload with both ids 0, so encode omits "id"; for example ("a.pdf",
     * "k", 10, null) encodes as name a.pdf, s3_name k and size 10, with no thumb_url.
     */
    constructor(fileName: String?,
                s3Name: String?,
                size: Long,
                thumbUrl: String?) : this(0L, 0L, fileName, size, null, null, null, thumbUrl, 0L, s3Name)

    /**
     * The form the older parsers and the Realm store build: server id, name, size, download URL,
     * file type, Crocodoc id and thumbnail; no attachment id or S3 name.
     */
    constructor(id: Long,
                fileName: String?,
                size: Long,
                downloadUrl: String?,
                fileType: String?,
                crocUuid: String?,
                thumbUrl: String?) : this(0L, id, fileName, size, downloadUrl, fileType, crocUuid, thumbUrl, 0L, null)

    /** The S3 name the file was uploaded under (older callers' name for [s3Name]). */
    @JsonIgnore
    fun getS3FileName(): String? = s3Name

    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = FileUtil.getFileTypeString(fileName)

    @get:JsonIgnore
    override val title: String?
        get() = fileName

    @get:JsonIgnore
    override val fileTitle: String?
        get() = fileName

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = FileUtil.getFileTypeString(fileName)

    @get:JsonIgnore
    override val fileIconType: String
        get() = com.edmodo.library.ui.util.FileUtil.getFileCategory(fileName)

    @get:JsonIgnore
    override val fileCategory: String?
        get() = fileIconType

    /**
     * Only a file categorized as video gets a source, typed by its extension and pointing at the
     * download URL.
     */
    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() = if (fileIconType == "video") listOf(VideoSource(FileUtil.getFileExtension(fileName), "", downloadUrl)) else null

    /**
     * Elvis binds tighter than >, so a null thumbUrl counts as length 0 and gives false, as does
     * an empty string.
     */
    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = thumbUrl?.length ?: 0 > 0

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = when {
            // An image serves as its own thumbnail, so the download URL wins even when thumbUrl is
            // set; other files fall back to the download URL only when thumbUrl is null.
            fileIconType == "image" -> downloadUrl
            else -> thumbUrl ?: downloadUrl
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    override fun encode(): JSONObject {
        val obj = JSONObject()
        // An id of 0 means there is no server id, so the key is left out rather than sent as 0.
        if (id != 0L) {
            obj.put("id", id)
        }
        if (thumbUrl != null) {
            obj.put("thumb_url", thumbUrl)
        }
        // org.json drops a null name or s3_name, while size is always sent.
        obj.put("name", title).put("s3_name", s3Name).put("size", size)
        return obj
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Fields are written in the primary constructor's parameter order, which CREATOR reads
            // back by position, so adding or moving a field needs the same change in both places.
            writeLong(fileId)
            writeLong(id)
            writeString(fileName)
            writeLong(size)
            writeString(downloadUrl)
            writeString(fileType)
            writeString(crocUuid)
            writeString(thumbUrl)
            writeLong(attachmentId)
            writeString(s3Name)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
            override fun createFromParcel(source: Parcel): File {
                // Passing fileId and id separately keeps both values; otherwise id would default
                // to fileId.
                return File(source.readLong(), source.readLong(), source.readString(), source.readLong(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readLong(), source.readString())
            }
            override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
        }
    }
}
