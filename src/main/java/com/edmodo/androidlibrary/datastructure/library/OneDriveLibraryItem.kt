/*
 * Models a OneDrive file or folder item, filled by Jackson from JSON or by the secondary
 * constructor. It is passed between Android components as a Parcelable and shown through the
 * attachment, chat, image and video interfaces. A non-null folder marks a folder, and a shared
 * sentinel ItemFolder marks a synthetic "up one level" row. shareLink is kept out of JSON and
 * assigned afterwards. PageResult wraps a list of items for parcelling, and every write order must
 * match its read order field for field.
 */
package com.edmodo.androidlibrary.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.OneDriveShareLink
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

/**
 * This class is used for both OneDrive file and folder.
 */
@JsonDeserialize
data class OneDriveLibraryItem(

        // folder is used to mark wether the item is file or folder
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

        // filled in separately, so it is ignored by Jackson
        @JsonIgnore
        var shareLink: OneDriveShareLink? = null
) : Parcelable, Attachable, ChatMessageAttachment, StringIdentifiable, VideoAttachment, ImageAttachment {

    /**
     * The form the older org.json parser builds: the type as a number (0 folder, 1 file; a folder's
     * child count is not read there, so it is 0), id, name, size, dates, and the parent folder's id
     * and path; no download URL or share link yet.
     */
    constructor(type: Int, id: String?, name: String?, size: Long, createdDateTime: Date?,
                lastModifiedDateTime: Date?, parentId: String?, path: String?) : this(
        if (type == 0) ItemFolder(0) else null, id, name, size, createdDateTime, lastModifiedDateTime,
        ParentReference(parentId, path), null, null)


    /**
     * Null until shareLink is assigned; the JsonIgnore getter keeps it out of JSON.
     */
    val shareLinkUrl: String?
        @JsonIgnore
        get() = shareLink?.linkWebUrl

    /**
     * OneDrive folder object, if this is not empty, then it is folder.
     */
    data class ItemFolder(@JsonProperty("childCount") val childCount: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(childCount)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ItemFolder> = object : Parcelable.Creator<ItemFolder> {

                override fun createFromParcel(source: Parcel): ItemFolder {
                    return ItemFolder(source.readInt())
                }

                override fun newArray(size: Int): Array<ItemFolder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Reference to the parent folder of an item.
     */
    data class ParentReference(val id: String?, val path: String?) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(path)
        }

        companion object {

            @JvmField val CREATOR: Parcelable.Creator<ParentReference> = object : Parcelable.Creator<ParentReference> {
                override fun createFromParcel(source: Parcel): ParentReference {
                    // Kotlin evaluates arguments left to right, so the first readString fills id
                    // and the second fills path, matching writeToParcel.
                    return ParentReference(source.readString(), source.readString())
                }

                override fun newArray(size: Int): Array<ParentReference?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Both the list and its elements may be null, and each is preceded by an int flag. Example:
     * [itemA, null] writes 1, 2, 1, itemA's fields, 0.
     */
    data class PageResult(val value: List<OneDriveLibraryItem?>?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (value != null) {
                dest.writeInt(1)
                dest.writeInt(value.size)
                value.forEach {
                    if (it != null) {
                        dest.writeInt(1)
                        it.writeToParcel(dest, 0)
                    } else {
                        dest.writeInt(0)
                    }
                }
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PageResult> = object : Parcelable.Creator<PageResult> {
                override fun createFromParcel(source: Parcel): PageResult {
                    // A null list stays null after reading rather than becoming empty, and null
                    // elements are kept in place.
                    var values: ArrayList<OneDriveLibraryItem?>? = null
                    if (source.readInt() != 0) {
                        val length = source.readInt()
                        values = ArrayList(length)
                        for (i in 0 until length) {
                            var item: OneDriveLibraryItem? = null
                            if (source.readInt() != 0) {
                                item = OneDriveLibraryItem.CREATOR.createFromParcel(source)
                            }
                            values.add(item)
                        }
                    }
                    return PageResult(values)
                }

                override fun newArray(size: Int): Array<PageResult?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The identity check runs first because the sentinel is non-null and would otherwise count as
     * a folder. === is needed because ItemFolder is a data class: any ItemFolder(0), such as one
     * built by the secondary constructor, equals the sentinel under ==.
     */
    @JsonIgnore
    fun getType(): Int {
        return when {
            this.folder === UP_ONE_LEVEL_FOLDER -> TYPE_UP_ONE_LEVEL
            this.folder != null -> TYPE_FOLDER
            else -> TYPE_FILE
        }
    }

    @JsonIgnore
    fun getParentId(): String? {
        return parentReference?.id
    }

    @JsonIgnore
    fun getParentPath(): String? {
        // Only "%20" becomes a space; other percent escapes stay. Example:
        // "/drive/root:/My%20Docs" gives "/drive/root:/My Docs".
        return parentReference?.path?.replace("%20", " ")
    }

    @get:JsonIgnore
    override val fileTypeDisplayString: String? get() {
        // Derived from the file name alone, so a null or extension-less name decides the result.
        return FileUtil.getFileTypeString(this.name)
    }

    @get:JsonIgnore
    override val title: String? get() {
        return this.name
    }

    @get:JsonIgnore
    override val fileTitle: String? get() {
        return title
    }

    @get:JsonIgnore
    override val fileSubtitle: String? get() {
        return fileTypeDisplayString
    }

    /**
     * True only for a non-empty thumbUrl. thumbUrl below returns null, so this yields false and
     * thumbnailUrl is null too.
     */
    override val isShowThumbnailDirectly: Boolean get() {
        val thumbUrl = thumbUrl
        return thumbUrl != null && thumbUrl.isNotEmpty()
    }

    @get:JsonIgnore
    override val thumbUrl: String? get() {
        // always return null for now, see #isShowThumbnailDirectly
        return null
    }

    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        return thumbUrl
    }

    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        return null
    }

    /**
     * Uses the FileUtil in com.edmodo.library.ui.util, not the one imported above. fileCategory
     * simply repeats this value.
     */
    @get:JsonIgnore
    override val fileIconType: String? get() {
        return com.edmodo.library.ui.util.FileUtil.getFileCategory(name)
    }

    @get:JsonIgnore
    override val fileCategory: String? get() = fileIconType

    /**
     * This item supplies no video sources.
     */
    override val videoSources: MutableList<VideoSource?>? get() {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order: a folder flag then childCount; id, name and size; both dates as Serializable; a
     * parentReference flag then id and path; the download URL; a shareLink flag then its own data.
     * CREATOR below reads in this same order, so adding a field means changing both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        if (folder != null) {
            dest.writeInt(1)
            folder.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(id)
        dest.writeString(name)
        dest.writeLong(size)
        dest.writeSerializable(createdDateTime)
        dest.writeSerializable(lastModifiedDateTime)

        if (parentReference != null) {
            dest.writeInt(1)
            parentReference.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(microsoftGraphDownloadUrl)

        if (shareLink != null) {
            dest.writeInt(1)
            // shareLink is a var, so Kotlin cannot smart-cast it after the null check, hence ?.
            shareLink?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        /**
         * These are the values getType returns.
         */
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_UP_ONE_LEVEL = 2
        /**
         * This one instance is shared by every up-one-level item; its identity, not its
         * childCount, marks the type.
         */
        private val UP_ONE_LEVEL_FOLDER = ItemFolder(0)

        @JvmField val CREATOR: Parcelable.Creator<OneDriveLibraryItem> = object : Parcelable.Creator<OneDriveLibraryItem> {

            override fun createFromParcel(source: Parcel): OneDriveLibraryItem {
                var folder: ItemFolder? = null
                if (source.readInt() != 0) {
                    folder = ItemFolder.CREATOR.createFromParcel(source)
                }
                val id: String? = source.readString()
                val name: String? = source.readString()
                val size: Long = source.readLong()
                // Dates travel as Serializable; a null written here reads back as null through the
                // nullable cast.
                val createdDateTime: Date? = source.readSerializable() as Date?
                val lastModifiedDateTime: Date? = source.readSerializable() as Date?

                var parentReference: ParentReference? = null
                if (source.readInt() != 0) {
                    parentReference = ParentReference.CREATOR.createFromParcel(source)
                }

                var microsoftGraphDownloadUrl: String? = source.readString()

                var shareLink: OneDriveShareLink? = null
                if (source.readInt() != 0) {
                    shareLink = OneDriveShareLink.CREATOR.createFromParcel(source)
                }

                // The arguments follow the primary constructor's order, with shareLink restored
                // even though JSON never sets it.
                return OneDriveLibraryItem(folder, id, name, size, createdDateTime, lastModifiedDateTime,
                        parentReference, microsoftGraphDownloadUrl, shareLink)
            }

            override fun newArray(size: Int): Array<OneDriveLibraryItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a navigation row holding the sentinel folder, the given display name and size 0,
         * with every other field null. getType returns TYPE_UP_ONE_LEVEL for it.
         */
        @JvmStatic
        fun newUpOneLevelInstance(name: String): OneDriveLibraryItem {
            return OneDriveLibraryItem(
                    UP_ONE_LEVEL_FOLDER,
                    null,
                    name,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null
            )
        }
    }
}
