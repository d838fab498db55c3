/*
 * Models a file attachment that Jackson deserializes and that several attachment interfaces read,
 * with their properties derived from fileName, downloadUrl and thumbUrl. The file category from
 * the library's FileUtil decides between video sources and the thumbnail URL. encode() builds a
 * JSON object, and writeToParcel and CREATOR move every constructor field in one fixed order.
 */
package com.edmodo.app.model.datastructure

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
import java.util.UUID

/**
 * Because uniqueFlag gets a fresh random UUID on each construction and isMakeCopy is a constructor
 * property, both take part in the generated equals and hashCode, so two Files built from the same
 * data are unequal unless the flag is carried over, as parceling does.
 */
@JsonDeserialize
data class File(
        private val fileId: Long,
        // Falls back to fileId when no separate id is given
        override val id: Long = fileId,
        val fileName: String? = null,
        val size: Long = 0L,
        val downloadUrl: String? = null,
        val editUrl: String? = null,
        val editnewUrl: String? = null,
        val viewUrl: String? = null,
        val fileType: String? = null,
        val crocUuid: String? = null,
        override val thumbUrl: String? = null,
        val attachmentId: Long = 0L,
        val s3Name: String? = null,
        @JsonIgnore
        override var isMakeCopy: Boolean = false,
        @JsonIgnore
        override val uniqueFlag: String = UUID.randomUUID().toString()
) : ChatMessageAttachment, MakeCopyable, VideoAttachment, ImageAttachment,
        LongIdentifiable, Encodable {

    /**
     * Keeps fileId at 0 and sets id directly, so a parcel of this File carries the given id but a
     * fileId of 0.
     */
    constructor(id: Long, fileName: String?, downloadUrl: String?, thumbUrl: String?) :
            this(0L, id, fileName, downloadUrl = downloadUrl, thumbUrl = thumbUrl)

    /**
     * Leaves both fileId and id at 0, so encode() omits the id key and sends only name, s3_name,
     * size and any thumb_url.
     */
    constructor(fileName: String?, s3Name: String?, size: Long, thumbUrl: String?) :
            this(0L, fileName = fileName, size = size, thumbUrl = thumbUrl, s3Name = s3Name)

    @get:JsonIgnore
    override val title: String?
        get() = fileName
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = FileUtil.getFileTypeString(fileName)
    @get:JsonIgnore
    override val fileTitle: String?
        get() = fileName
    @get:JsonIgnore
    override val fileSubtitle: String
        get() = FileUtil.getFileTypeString(fileName)
    @get:JsonIgnore
    override val fileCategory: String?
        get() = com.edmodo.library.ui.util.FileUtil.getFileCategory(fileName)
    @get:JsonIgnore
    override val videoSources: List<VideoSource?>?
        get() {
            // Only a file whose name maps to the video category gets a source; any other file
            // returns null rather than an empty list.
            if ("video" == fileCategory) {
                return listOf(VideoSource(FileUtil.getFileExtension(fileName), "", downloadUrl))
            }
            return null
        }
    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean
        get() = !thumbUrl.isNullOrEmpty()
    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = if ("image" == fileCategory) {
            downloadUrl
        } else thumbUrl ?: downloadUrl

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() = null

    override fun encode(): JSONObject {
        val jsonString = JSONObject()
        // An id of 0 is treated as having no id, so the key is left out.
        if (id != 0L) {
            jsonString.put("id", id)
        }
        if (thumbUrl != null) {
            jsonString.put("thumb_url", thumbUrl)
        }
        // org.json's put removes the key when the value is null, so a null fileName or s3Name
        // leaves that key absent.
        jsonString.put("name", title)
        jsonString.put("s3_name", s3Name)
        jsonString.put("size", size)
        return jsonString
    }

    override fun describeContents() = 0

    /**
     * The write order here must match the argument order read in createFromParcel; adding or
     * moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(fileId)
        dest.writeLong(id)
        dest.writeString(fileName)
        dest.writeLong(size)
        dest.writeString(downloadUrl)
        dest.writeString(editUrl)
        dest.writeString(editnewUrl)
        dest.writeString(viewUrl)
        dest.writeString(fileType)
        dest.writeString(crocUuid)
        dest.writeString(thumbUrl)
        dest.writeLong(attachmentId)
        dest.writeString(s3Name)
        dest.writeInt(if (isMakeCopy) 1 else 0)
        dest.writeString(uniqueFlag)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<File> {
            // uniqueFlag is read with !! because writeToParcel always writes the non-null flag, so
            // a File keeps its identity across a parcel round trip instead of getting a new UUID.
            override fun createFromParcel(parcel: Parcel) = File(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<File>(size)
        }
    }

}
