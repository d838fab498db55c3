/*
 * Represents one Google Drive entry, built by Jackson from the @JsonProperty fields, by the
 * secondary constructor from the older parser's values, or from a parcel. Every value the UI reads
 * is derived on demand from mimeType and title through the type getter: the display label, icon
 * category and video sources. None of these are stored. selfLinkOrigin keeps the link without the
 * media suffix, and selfLink appends it again. accessToken is ignored by JSON, so it must be set
 * on the instance before videoSources is read, because it becomes the Authorization header.
 */
package com.edmodo.androidlibrary.datastructure.library

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.androidlibrary.datastructure.Attachable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class GoogleDriveLibraryItem(
    @JsonProperty("id") override val id: String? = null,  //file id
    @JsonProperty("title")
    override val title: String? = null, //file name
    @JsonProperty("mimeType") val mimeType: String? = null,
    @JsonProperty("selfLink") private val selfLinkOrigin: String? = null,
    @JsonProperty("alternateLink") val alternateLink: String? = null,
    @JsonProperty("webContentLink") val webContentLink: String? = null,
    @JsonProperty("thumbnailLink") val thumbnailLink: String? = null,
    @JsonProperty("fileSize") val fileSize: Long,
    @JsonProperty("createdDate") val createdDate: Date? = null,  //creation time
    @JsonProperty("modifiedDate") val modifiedDate: Date? = null,  //modification time
    @JsonProperty("shared") val isShared: Boolean,
    @field:JsonIgnore var accessToken: String? = null
) : Parcelable, Attachable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment {

    /**
     * The form the older org.json parser builds: the type as a number (0 folder, 1 file, 2 Google
     * file; it follows from the MIME type, which this model reads instead) and the download URL
     * (the Drive link with "?alt=media", see [selfLink]).
     */
    constructor(type: Int, id: String?, title: String?, mimeType: String?, downloadUrl: String?,
                alternateLink: String?, webContentLink: String?, thumbnailLink: String?, fileSize: Long,
                createdDate: Date?, modifiedDate: Date?, isShared: Boolean) : this(
        id, title, mimeType, downloadUrl?.removeSuffix("?alt=media"), alternateLink, webContentLink,
        thumbnailLink, fileSize, createdDate, modifiedDate, isShared)


    /**
     * Always null. The Drive thumbnail is exposed only as a URL string, through thumbUrl and
     * thumbnailUrl.
     */
    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        return null
    }

    override val isShowThumbnailDirectly: Boolean get() {
        return false
    }

    /* Implement Parcelable */

    override fun describeContents(): Int = 0
    /**
     * Fields are written in primary-constructor order, because CREATOR passes them back
     * positionally. accessToken is included so that it survives a parcel round trip even though
     * JSON never sets it. The dates go through writeSerializable, so a null date comes back as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(title)
            writeString(mimeType)
            writeString(selfLinkOrigin)
            writeString(alternateLink)
            writeString(webContentLink)
            writeString(thumbnailLink)
            writeLong(fileSize)
            writeSerializable(createdDate)
            writeSerializable(modifiedDate)
            // The Boolean is stored as 1 or 0 and read back as != 0.
            writeInt(if (isShared) 1 else 0)
            writeString(accessToken)
        }
    }

    companion object {
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_GOOGLE_FILE = 2
        const val TYPE_UP_ONE_LEVEL = 3
        const val TYPE_GOOGLE_FORM = 10

        const val MIME_TYPE_FOLDER = "application/vnd.google-apps.folder"
        const val MIME_TYPE_DOCUMENT = "application/vnd.google-apps.document"
        const val MIME_TYPE_SPREADSHEET = "application/vnd.google-apps.spreadsheet"
        const val MIME_TYPE_PRESENTATION = "application/vnd.google-apps.presentation"
        const val MIME_TYPE_DRAWING = "application/vnd.google-apps.drawing"
        private const val MIME_TYPE_FORM = "application/vnd.google-apps.form"

        /**
         * This value serves as both the id and the mimeType of the synthetic go-back row. The type
         * getter recognises that row by its mimeType.
         */
        private const val ID_UP_ONE_LEVEL = "up_one_level"
        /**
         * Every Google-native MIME type starts with this prefix, including those of folders and
         * forms. That is why type tests those two before the prefix.
         */
        private const val MIME_PREFIX_GOOGLE_FILE = "application/vnd.google-apps"

        const val URL_HOST_GOOGLE_DOCS_FILE = "docs.google.com"
        const val URL_HOST_GOOGLE_DRIVE_FILE = "drive.google.com"
        const val URL_PATH_DOCUMENT = "document"
        const val URL_PATH_SPREADSHEET = "spreadsheets"
        const val URL_PATH_PRESENTATION = "presentation"
        const val URL_PATH_DRAWING = "drawings"


        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleDriveLibraryItem> {
            // Reads happen in the same order as writeToParcel, and each value maps onto the
            // primary constructor's parameters positionally.
            override fun createFromParcel(parcel: Parcel): GoogleDriveLibraryItem {
                return parcel.run {
                    GoogleDriveLibraryItem(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readLong(),
                        readSerializable() as Date?,
                        readSerializable() as Date?,
                        readInt() != 0,
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<GoogleDriveLibraryItem?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * The third positional argument is mimeType. Setting it to the marker makes type return
         * TYPE_UP_ONE_LEVEL. The title comes from resources, and the size and shared flag are
         * fixed at 0 and false.
         */
        @JvmStatic
        fun createUpOneLevelItem(context: Context): GoogleDriveLibraryItem {
            return GoogleDriveLibraryItem(
                ID_UP_ONE_LEVEL,
                context.getString(R.string.go_back),
                ID_UP_ONE_LEVEL,
                fileSize = 0L,
                isShared = false
            )
        }
    }

    /**
     * The order of branches matters, because the folder and form types also match the prefix. For
     * example, a folder MIME type gives 0, the form type gives 10, the document type gives 2, and
     * "image/png" or a null mimeType gives 1.
     */
    val type: Int
        @JsonIgnore get() {
            return when {
                mimeType == MIME_TYPE_FOLDER -> TYPE_FOLDER
                mimeType == ID_UP_ONE_LEVEL -> TYPE_UP_ONE_LEVEL
                mimeType == MIME_TYPE_FORM -> TYPE_GOOGLE_FORM  //TYPE_GOOGLE_FORM
                mimeType != null && mimeType.startsWith(MIME_PREFIX_GOOGLE_FILE) -> TYPE_GOOGLE_FILE
                else -> TYPE_FILE
            }
        }

    /**
     * For example, a selfLinkOrigin of "X" gives "X?alt=media", while null stays null. The
     * secondary constructor strips this suffix, so a URL passed through it comes back unchanged
     * here.
     */
    val selfLink: String?
        get() {
            return if (selfLinkOrigin != null)
                "$selfLinkOrigin?alt=media"
            else
                null
        }

    /**
     * Both `return null` branches exit the getter directly after logging. A form (type 10) reaches
     * the outer else and logs "Unexpected type: 10". A Google-native type not listed below logs an
     * unknown MIME type.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() {
        return when (type) {
            TYPE_FOLDER -> {
                BaseEdmodoContext.getStringById(R.string.folder)
            }
            TYPE_GOOGLE_FILE -> {
                when (mimeType) {
                    MIME_TYPE_DOCUMENT -> BaseEdmodoContext.getStringById(R.string.google_drive_document)
                    MIME_TYPE_SPREADSHEET -> BaseEdmodoContext.getStringById(R.string.google_drive_spreadsheet)
                    MIME_TYPE_PRESENTATION -> BaseEdmodoContext.getStringById(R.string.google_drive_presentation)
                    MIME_TYPE_DRAWING -> BaseEdmodoContext.getStringById(R.string.google_drive_drawing)
                    MIME_TYPE_FOLDER -> BaseEdmodoContext.getStringById(R.string.folder)
                    else -> {
                        ExceptionLogUtil.log(java.lang.IllegalArgumentException("Unknown GoogleDriveLibraryItem Mime Type: $mimeType"))
                        return null
                    }
                }
            }
            // For regular files, FileUtil derives the label from the title.
            TYPE_FILE -> {
                FileUtil.getFileTypeString(title)
            }
            TYPE_UP_ONE_LEVEL -> null
            else -> {
                ExceptionLogUtil.log(java.lang.IllegalArgumentException("Unexpected type: $type"))
                return null
            }
        }
    }

    override val thumbUrl: String?
        @JsonIgnore get() = thumbnailLink
    /**
     * Folders report "file", and Google-native files are categorised by MIME type. Everything else
     * is categorised by title, including forms and the go-back row. fileCategory returns this same
     * value.
     */
    override val fileIconType: String?
        @JsonIgnore get() {
            return when (type) {
                TYPE_FOLDER -> {
                    "file"
                }
                TYPE_GOOGLE_FILE -> {
                    com.edmodo.library.ui.util.FileUtil.getFileCategoryFromMimeType(mimeType)
                }
                else -> {
                    com.edmodo.library.ui.util.FileUtil.getFileCategory(title)
                }
            }
        }

    override val fileCategory: String?
        @JsonIgnore get() = fileIconType

    override val fileTitle: String?
        @JsonIgnore get() = this.title

    /**
     * The subtitle shows the webContentLink rather than any size or date.
     */
    override val fileSubtitle: String?
        @JsonIgnore
        get() = this.webContentLink
    /**
     * This yields a value only when fileIconType is "video". The single source uses the MIME type
     * and webContentLink, and sends accessToken as the Authorization header. If no token was set,
     * the header is an empty string.
     */
    override val videoSources: List<VideoSource>?
        @JsonIgnore
        get() = if (fileIconType == "video") {
            listOf(
                VideoSource(
                    mimeType,
                    "",
                    this.webContentLink,
                    null,
                    mapOf(Pair("Authorization", this.accessToken.orEmpty()))
                )
            )
        } else {
            null
        }
    override val thumbnailUrl: String?
        @JsonIgnore get() = this.thumbnailLink

}
