/*
 * Models one OneDrive entry decoded from JSON by Jackson, which can be a file, a folder or a
 * synthetic "up one level" row. The entry can be passed through an Android Parcel and shown as a
 * chat, video or image attachment. The type is derived from the folder field alone, and most
 * display getters are computed from name. writeToParcel and CREATOR.createFromParcel must read and
 * write the same fields in the same order, with a 1/0 presence marker before each nullable nested
 * object. OneDrivePageResult wraps one page of items together with the link to the next page.
 */
package com.edmodo.app.model.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * Constructor parameter order is the order CREATOR passes values back. Only size is required, and
 * shareLink is the one mutable field that is never filled from JSON.
 */
@JsonDeserialize
data class OneDriveLibraryItem(
        val folder: ItemFolder?,

        override val id: String? = null,

        val name: String? = null,

        val size: Long,

        @JsonProperty("createdDateTime")
        val createdDateTime: Date? = null,

        @JsonProperty("lastModifiedDateTime")
        val lastModifiedDateTime: Date? = null,

        @JsonProperty("parentReference")
        val parentReference: ParentReference? = null,

        @JsonProperty("@microsoft.graph.downloadUrl")
        val microsoftGraphDownloadUrl: String? = null,

        @JsonIgnore
        var shareLink: OneDriveShareLink? = null) : Parcelable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment {

    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = FileUtil.getFileTypeString(name)

    @get:JsonIgnore
    override val title: String?
        get() = name

    @get:JsonIgnore
    val shareLinkUrl: String?
        get() = shareLink?.linkWebUrl

    @get:JsonIgnore
    val type: Int
        get() = when {
            // The identity check matches only the shared UP_ONE_LEVEL_FOLDER instance. A decoded
            // folder with childCount 0 is equal by value but not the same object, so it still
            // reports TYPE_FOLDER.
            folder === UP_ONE_LEVEL_FOLDER -> TYPE_UP_ONE_LEVEL
            folder != null -> TYPE_FOLDER
            else -> TYPE_FILE
        }

    @get:JsonIgnore
    val parentId: String?
        get() = parentReference?.id

    @get:JsonIgnore
    val parentPath: String?
        get() {
            val path = parentReference?.path
            // Only "%20" is decoded, and other percent escapes stay as they are. For example,
            // "/drive/root:/My%20Docs" becomes "/drive/root:/My Docs".
            return path?.replace("%20", " ")
        }

    @get:JsonIgnore
    override val fileTitle: String?
        get() = name

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = fileTypeDisplayString

    override val videoSources: List<com.edmodo.library.ui.attachments.datastructure.VideoSource>?
        get() {
            // The category comes from the file name, so a video with no recognisable extension
            // gets no sources.
            return if (fileCategory == "video") {
                // Falls back to an empty string so that getMimeType always receives a non-null
                // name.
                val name = name ?: ""
                // Prefers the direct download URL and uses the share link's web URL only when that
                // is null. The URL is null if neither is present.
                val videoSource = com.edmodo.library.ui.attachments.datastructure.VideoSource(FileUtil.getMimeType(name), fileTypeDisplayString,
                        microsoftGraphDownloadUrl ?: shareLinkUrl)
                listOf(videoSource)
            } else {
                null
            }
        }

    /**
     * thumbUrl below always returns null, so this is always false.
     */
    override val isShowThumbnailDirectly: Boolean
        get() = !thumbUrl.isNullOrEmpty()

    @get:JsonIgnore
    override val thumbnailUrl: String?
        get() = thumbUrl

    @get:JsonIgnore
    override val fileCategory: String?
        get() = com.edmodo.library.ui.util.FileUtil.getFileCategory(name)

    @get:JsonIgnore
    override val thumbUrl: String?
        get() {
            // TODO: not supported by attaching onedrive file
            return null
        }

    @get:JsonIgnore
    override val thumbnailUri: Uri?
        get() {
            // TODO: not supported by attaching onedrive file
            return null
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker tells createFromParcel whether to read a nested ItemFolder.
        if (folder != null) {
            parcel.writeInt(1)
            folder.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeLong(size)
        // Nullable dates are written as Serializable, so a null round-trips as null without a
        // separate marker.
        parcel.writeSerializable(createdDateTime)
        parcel.writeSerializable(lastModifiedDateTime)
        if (parentReference != null) {
            parcel.writeInt(1)
            parentReference.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(microsoftGraphDownloadUrl)
        // shareLink is a var, so Kotlin cannot smart-cast it and the safe call is still needed
        // after the null check.
        if (shareLink != null) {
            parcel.writeInt(1)
            shareLink?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_UP_ONE_LEVEL = 2

        /**
         * This sentinel is compared by reference in type, and only newUpOneLevelInstance hands it
         * out.
         */
        private val UP_ONE_LEVEL_FOLDER = ItemFolder(0)

        @JvmField
        val CREATOR = object : Parcelable.Creator<OneDriveLibraryItem> {
            override fun createFromParcel(source: Parcel): OneDriveLibraryItem {
                // Reads must follow writeToParcel exactly: folder marker and folder, id, name,
                // size, the two dates, parent marker and parent, download URL, then share-link
                // marker and link. Any reordering shifts every later field.
                return OneDriveLibraryItem(if (source.readInt() != 0) ItemFolder.CREATOR.createFromParcel(source) else null,
                        source.readString(),
                        source.readString(),
                        source.readLong(),
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date?,
                        if (source.readInt() != 0) ParentReference.CREATOR.createFromParcel(source) else null,
                        source.readString(),
                        if (source.readInt() != 0) OneDriveShareLink.CREATOR.createFromParcel(source) else null)
            }

            override fun newArray(size: Int): Array<OneDriveLibraryItem?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun newUpOneLevelInstance(name: String?): OneDriveLibraryItem {
            // For example, newUpOneLevelInstance("..") yields an item with size 0, no id and type
            // TYPE_UP_ONE_LEVEL.
            return OneDriveLibraryItem(UP_ONE_LEVEL_FOLDER, name = name, size = 0L)
        }
    }

    data class ItemFolder(
            @JsonProperty("childCount")
            val childCount: Int) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(childCount)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ItemFolder> {
                // Only childCount is parceled, which matches the single int written by
                // writeToParcel.
                override fun createFromParcel(source: Parcel): ItemFolder = ItemFolder(source.readInt())

                override fun newArray(size: Int): Array<ItemFolder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class ParentReference(
            val id: String?,
            val path: String?) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(path)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParentReference> {
                // Reads id before path, in the same order writeToParcel writes them.
                override fun createFromParcel(source: Parcel): ParentReference = ParentReference(source.readString(), source.readString())

                override fun newArray(size: Int): Array<ParentReference?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One page of a listing. The list and its entries are both nullable, and each case is kept
     * through parceling.
     */
    data class OneDrivePageResult(
            val value: List<OneDriveLibraryItem?>?,
            // The URL of the next page of items; absent on the last page.
            @JsonProperty("@odata.nextLink") val nextPageLink: String? = null) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Null marker, then size, then each item with its own null marker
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
            parcel.writeString(nextPageLink)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OneDrivePageResult> {
                override fun createFromParcel(source: Parcel): OneDrivePageResult {
                    var list: ArrayList<OneDriveLibraryItem?>? = null
                    if (source.readInt() != 0) {
                        // The count written by writeToParcel drives how many item markers are
                        // read. A count of 0 gives an empty list, which is distinct from the null
                        // list signalled by the outer 0 marker.
                        var count = source.readInt()
                        list = ArrayList(count)
                        while (count != 0) {
                            // A 0 marker restores a null entry, so null positions in the original
                            // list are kept.
                            list.add(if (source.readInt() != 0) OneDriveLibraryItem.CREATOR.createFromParcel(source) else null)
                            count--
                        }
                    }
                    // nextPageLink is read last because writeToParcel writes it after all items.
                    return OneDrivePageResult(list, source.readString())
                }

                override fun newArray(size: Int): Array<OneDrivePageResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
