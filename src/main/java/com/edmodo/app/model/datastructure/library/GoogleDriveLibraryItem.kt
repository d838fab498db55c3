/*
 * Models one Google Drive entry that Jackson reads from JSON and that Android passes between
 * components as a Parcelable. The getter `type` sorts the raw mimeType into folder, plain file,
 * Google-native file, form or the synthetic "go back" entry. That result then decides the display
 * string, the file category and whether a video source is built. The access token, copy flag and
 * unique flag are skipped by JSON but carried through the parcel, so `writeToParcel` and the
 * private parcel constructor must keep the same field order.
 */
package com.edmodo.app.model.datastructure.library

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date
import java.util.UUID

/**
 * Each instance gets a fresh random uniqueFlag by default, and a data class compares every
 * constructor property. So two items parsed from the same Drive entry are not equal unless
 * uniqueFlag is copied.
 */
@JsonDeserialize
data class GoogleDriveLibraryItem constructor(
    @JsonProperty("id")
    override val id: String? = null,
    @JsonProperty("title")
    override val title: String? = null,
    @JsonProperty("mimeType")
    val mimeType: String? = null,
    @JsonProperty("selfLink") private val selfLinkOrigin: String? = null,
    @JsonProperty("alternateLink")
    val alternateLink: String? = null,
    @JsonProperty("webContentLink")
    val webContentLink: String? = null,
    @JsonProperty("thumbnailLink")
    val thumbnailLink: String? = null,
    @JsonProperty("fileSize")
    val fileSize: Long,
    @JsonProperty("createdDate")
    val createdDate: Date? = null,
    @JsonProperty("modifiedDate")
    val modifiedDate: Date? = null,
    @JsonProperty("shared")
    val isShared: Boolean,
    @field:JsonIgnore
    var accessToken: String? = null,
    @field:JsonIgnore
    override var isMakeCopy: Boolean = false,
    @field:JsonIgnore
    override val uniqueFlag: String = UUID.randomUUID().toString()
) : Parcelable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment, MakeCopyable {

    /**
     * Appends the query to the stored origin, so "files/abc" becomes "files/abc?alt=media", and
     * null stays null. The parcel stores the origin, not this value, so the suffix is never
     * doubled on a round trip.
     */
    val selfLink: String?
        get() = if (selfLinkOrigin == null) null else "${selfLinkOrigin}?alt=media"

    @get:JsonIgnore
    override val thumbUrl: String?
        get() {
            return thumbnailLink
        }

    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() {
            // Unknown Google mime types and unexpected types are logged and yield null instead of
            // throwing. Forms (type 10) match no branch here, so they also take the logging else
            // branch.
            return when (type) {
                TYPE_FOLDER -> Edmodo.getStringById(R.string.folder)
                TYPE_FILE -> FileUtil.getFileTypeString(title)
                TYPE_GOOGLE_FILE -> {
                    when (mimeType) {
                        MIME_TYPE_DOCUMENT -> Edmodo.getStringById(R.string.google_drive_document)
                        MIME_TYPE_SPREADSHEET -> Edmodo.getStringById(R.string.google_drive_spreadsheet)
                        MIME_TYPE_PRESENTATION -> Edmodo.getStringById(R.string.google_drive_presentation)
                        MIME_TYPE_FOLDER -> Edmodo.getStringById(R.string.folder)
                        MIME_TYPE_DRAWING -> Edmodo.getStringById(R.string.google_drive_drawing)
                        else -> {
                            ExceptionLogUtil.log(IllegalArgumentException("Unknown GoogleDriveLibraryItem Mime Type: $mimeType"))
                            null
                        }
                    }
                }
                TYPE_UP_ONE_LEVEL -> null
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Unexpected type: $type"))
                    null
                }
            }
        }

    @get:JsonIgnore
    val type: Int
        get() = when (mimeType) {
            MIME_TYPE_FOLDER -> TYPE_FOLDER
            // The up-one-level entry stores its marker in mimeType, as createUpOneLevelItem shows,
            // so it is recognised here rather than by id.
            ID_UP_ONE_LEVEL -> TYPE_UP_ONE_LEVEL
            MIME_TYPE_FORM -> TYPE_GOOGLE_FORM
            else -> if (mimeType?.startsWith(MIME_PREFIX_GOOGLE_FILE) == true) TYPE_GOOGLE_FILE else TYPE_FILE
        }

    @get:JsonIgnore
    override val fileCategory: String?
        get() {
            // Only Google-native files are categorised by mime type and folders get a fixed
            // "file". Everything else, including forms and the go-back entry, is categorised from
            // the title's name.
            return when (type) {
                TYPE_GOOGLE_FILE -> com.edmodo.library.ui.util.FileUtil.getFileCategoryFromMimeType(mimeType)
                TYPE_FOLDER -> "file"
                else -> com.edmodo.library.ui.util.FileUtil.getFileCategory(title)
            }
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() {
            return webContentLink
        }

    @get:JsonIgnore
    override val videoSources: List<VideoSource>?
        get() {
            // A source is built only for the video category. It points at webContentLink and sends
            // the access token as an Authorization header, or an empty value when no token is set.
            return if (fileCategory == "video") {
                listOf(VideoSource(mimeType, "", webContentLink, null, mapOf(
                    "Authorization" to accessToken.orEmpty()
                )))
            } else {
                null
            }
        }

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() {
            return thumbnailLink
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() {
            return null
        }

    override val isShowThumbnailDirectly: Boolean
        get() {
            return false
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the private parcel constructor exactly. Booleans go out as 1 or 0,
     * and dates are written as serializables so that nulls survive.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(mimeType)
        parcel.writeString(selfLinkOrigin)
        parcel.writeString(alternateLink)
        parcel.writeString(webContentLink)
        parcel.writeString(thumbnailLink)
        parcel.writeLong(fileSize)
        parcel.writeSerializable(createdDate)
        parcel.writeSerializable(modifiedDate)
        parcel.writeInt(if (isShared) 1 else 0)
        parcel.writeString(accessToken)
        parcel.writeInt(if (isMakeCopy) 1 else 0)
        parcel.writeString(uniqueFlag)
    }

    companion object {
        /**
         * These codes are the values `type` returns, and fileTypeDisplayString and fileCategory
         * branch on them.
         */
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_GOOGLE_FILE = 2
        const val TYPE_UP_ONE_LEVEL = 3
        const val TYPE_GOOGLE_FORM = 10
        const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
        const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"
        const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"
        const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"
        const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"
        const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"
        const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"
        const val URL_PATH_DOCUMENT = "document"
        const val URL_PATH_SPREADSHEET = "spreadsheets"
        const val URL_PATH_PRESENTATION = "presentation"
        const val URL_PATH_DRAWING = "drawings"
        private const val MIME_TYPE_FORM = "application/vnd.google-apps.form"
        private const val ID_UP_ONE_LEVEL = "up_one_level"
        private const val MIME_PREFIX_GOOGLE_FILE = "application/vnd.google-apps"

        @JvmStatic
        fun createUpOneLevelItem(context: Context?): GoogleDriveLibraryItem {
            return GoogleDriveLibraryItem(
                id = ID_UP_ONE_LEVEL,
                title = context?.getString(R.string.go_back),
                mimeType = ID_UP_ONE_LEVEL,
                fileSize = 0,
                isShared = false,
                createdDate = null,
                modifiedDate = null,
                alternateLink = null,
                selfLinkOrigin = null,
                thumbnailLink = null,
                webContentLink = null,
                accessToken = null
            )
        }

        @JvmField val CREATOR = object : Parcelable.Creator<GoogleDriveLibraryItem> {
            override fun createFromParcel(parcel: Parcel) = GoogleDriveLibraryItem(parcel)

            override fun newArray(size: Int): Array<GoogleDriveLibraryItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads the values back in the order writeToParcel wrote them. If uniqueFlag comes back null,
     * a new UUID replaces it, so the non-null property always holds a value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString() ?: UUID.randomUUID().toString()
    )
}
