/*
 * Models one library entry (a folder, file, link, note and so on). Jackson builds it from JSON,
 * the older parser builds it through the Int-type constructor, and Android passes it between
 * components as a Parcelable. The nested content lives in item, and most attachment getters below
 * forward to it, falling back to the entry's own fields. A row for a file that is still uploading
 * is the same class with id 0 and a localFile, and equality and thumbnail lookup switch to that
 * local file for such rows. writeToParcel and CREATOR share one field order, and any change to
 * either must be made to both.
 */
package com.edmodo.androidlibrary.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext.Companion.getStringById
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.LocalFile
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.util.FileUtil.getFileTypeString
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * The item constructor parameter carries a property name that no JSON key matches, so Jackson
 * sends the item key to setItemByDeserializer instead of binding it directly.
 */
@JsonDeserialize
data class EdmodoLibraryItem(
        override val id: Long,
        val name: String? = null,
        var parentId: Long = 0,
        val url: String? = null,
        override val type: String? = null,
        val position: Int = 0,
        override val thumbUrl: String? = null,
        @field:JsonProperty("favorite") val isFavorite: Boolean = false,
        @field:JsonProperty("shared") val isShared: Boolean = false,
        val createdAt: Date? = null,
        val modifiedAt: Date? = null,
        val creator: User? = null,
        val ownerType: String? = null,
        val owner: Owner? = null,
        /**
         * @see [EdmodoLibraryItem.setItemByDeserializer]
         */
        @JsonProperty("@see fun setItemByDeserializer()") var item: Attachable? = null,

        /** For upload row only */
        @JsonIgnore val localFile: LocalFile? = null,
        @JsonIgnore val folderId: Long = 0,
        @JsonIgnore var status: Int = 0
) :
        Attachable,
        ChatMessageAttachment,
        LongIdentifiable,
        EdmodoLibraryItemType,
        VideoAttachment,
        LinkAttachment,
        ImageAttachment {

    /**
     * The form the older org.json parser builds: the type as its number (see
     * [EdmodoLibraryItemType.getItemTypeString]), the creator as the older Java user, the owner by
     * its id, and the item's content.
     */
    constructor(id: Long, name: String?, url: String?, thumbUrl: String?, parentId: Long, type: Int,
                position: Int, createdAt: Date?, modifiedAt: Date?,
                creator: com.edmodo.androidlibrary.datastructure.User?, ownerId: Int, ownerType: String?,
                isFavorite: Boolean, isShared: Boolean, content: Attachable?)
            : this(
            id = id,
            name = name,
            parentId = parentId,
            url = url,
            type = EdmodoLibraryItemType.getItemTypeString(type),
            position = position,
            thumbUrl = thumbUrl,
            isFavorite = isFavorite,
            isShared = isShared,
            createdAt = createdAt,
            modifiedAt = modifiedAt,
            creator = creator?.let { User(it) },
            ownerType = ownerType,
            owner = Owner(ownerId.toLong()),
            item = content
    )

    /** The item's content (older callers' name for [item]). */
    @JsonIgnore
    fun getContent(): Attachable? = item

    /** Whether the user marked the item as a favourite (older callers' name for [isFavorite]). */
    @JsonIgnore
    fun isFavorited(): Boolean = isFavorite

    /** Constructor for the upload row only */
    constructor(localFile: LocalFile, folderId: Long)
            : this(
            id = 0, // Upload item row should have id = 0
            type = "file",
            localFile = localFile,
            folderId = folderId,
            status = STATUS_UPLOADING
    )

    /** Constructor for library feed library item */
    constructor(parentId: Long, type: String?, item: Attachable?)
            : this(
            id = 0,
            parentId = parentId,
            type = type,
            item = item
    )

    /** Constructor for creating new EdmodoLibraryItem */
    constructor(parentId: Long, type: String?, item: Attachable?, ownerId: Long, ownerType: String?)
            : this(
            id = 0,
            parentId = parentId,
            type = type,
            item = item,
            ownerType = ownerType,
            owner = Owner(ownerId)
    )

    /**
     * Constructor for updating parent id, owner type and owner.
     */
    constructor(id: Long, type: String?, parentId: Long, ownerId: Long, ownerType: String?)
            : this(
            id = id,
            parentId = parentId,
            type = type,
            ownerType = ownerType,
            owner = Owner(ownerId)
    )

    /**
     * Constructor for updating name, parent id and position.
     */
    constructor(id: Long, name: String?, parentId: Long, type: String?, position: Int)
            : this(
            id = id,
            name = name,
            parentId = parentId,
            url = null,
            type = type,
            position = position
    )

    /**
     * The numbers below are what typeInt returns and what the older constructor takes as type.
     * getItemTypeInt and getItemTypeString in EdmodoLibraryItemType map them to and from the JSON
     * type strings.
     */
    companion object {
        /** Folder types */
        const val TYPE_FOLDER = 0

        /** File types */
        const val TYPE_FILE = 1
        const val TYPE_LINK = 2
        const val TYPE_EMBED = 3

        /** Assignment types */
        const val TYPE_ASSIGNMENT = 4
        const val TYPE_QUIZ_CONTENT = 5

        /** Note types */
        const val TYPE_NOTE = 6

        const val TYPE_SHARED_ITEM = 7
        const val TYPE_SYM_LINK = 8

        const val TYPE_UP_ONE_LEVEL = 9


        // getItemTypeInt returns this for a null or unrecognized type string, and
        // fileTypeDisplayString then falls to the generic library item label.
        const val TYPE_UNKNOWN = 404

        /** Status */
        const val STATUS_UPLOADING = 0
        // Stored in status for upload rows only, and the upload constructor starts every row at
        // STATUS_UPLOADING.
        const val STATUS_FAILED = 1 // Failed to upload

        /**
         * Used to describe a field in the library item json.
         */
        const val PARENT_TYPE_FIELD = "parent.type"

        // Reads fields in exactly the order writeToParcel writes them and passes them by position
        // to the primary constructor. The readInt before creator, owner and localFile is the 1 or
        // 0 marker telling whether a nested object follows.
        @JvmField
        val CREATOR = object : Parcelable.Creator<EdmodoLibraryItem> {
            override fun createFromParcel(parcel: Parcel) =
                    EdmodoLibraryItem(
                            parcel.readLong(),
                            parcel.readString(),
                            parcel.readLong(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readSerializable() as Date?,
                            parcel.readSerializable() as Date?,
                            if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                            parcel.readString(),
                            if (parcel.readInt() != 0) Owner.CREATOR.createFromParcel(parcel) else null,
                            parcel.readParcelable<Attachable>(EdmodoLibraryItem::class.java.classLoader),
                            if (parcel.readInt() != 0) LocalFile.CREATOR.createFromParcel(parcel) else null,
                            parcel.readLong(),
                            parcel.readInt()
                    )

            override fun newArray(size: Int) = arrayOfNulls<EdmodoLibraryItem?>(size)
        }
    }

    /**
     * Keeps only the owner's id, which it parcels as a single long, and getOwnerId reads it as 0
     * when there is no owner.
     */
    data class Owner(val id: Long) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Owner> {
                override fun createFromParcel(parcel: Parcel) = Owner(parcel.readLong())
                override fun newArray(size: Int) = arrayOfNulls<Owner?>(size)
            }
        }
    }

    /**
     * Kept in step with equals: equal items share an id, and every upload row has id 0, so upload
     * rows hash alike. Ids beyond the Int range are truncated, which can only add collisions,
     * never break equality.
     */
    override fun hashCode() = id.toInt()

    override fun equals(other: Any?): Boolean {
        return when {
            other !is EdmodoLibraryItem -> false
            // Two upload rows, both with id 0, are told apart by their local file's id. An upload
            // row compared with a saved item falls through to the plain id comparison.
            isUploadItem() && other.isUploadItem() -> localFile?.id == other.localFile?.id
            else -> id == other.id
        }
    }

    @get:JsonIgnore
    override val title get() = name

    /**
     * The label is chosen from typeInt, and for a file it comes from the name through
     * getFileTypeString. Embed, shared_item, sym_link, up-one-level and unknown types have no case
     * here and get the generic library item label.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString get() =
            when (typeInt) {
                TYPE_FOLDER -> getStringById(R.string.folder)
                TYPE_FILE -> getFileTypeString(name)
                TYPE_LINK -> getStringById(R.string.link)
                TYPE_ASSIGNMENT -> getStringById(R.string.assignment)
                TYPE_QUIZ_CONTENT -> getStringById(R.string.quiz_content)
                TYPE_NOTE -> getStringById(R.string.note)
                else -> getStringById(R.string.edmodo_library_item)
            }

    /**
     * Null when there is no content, and fileCategory reuses this same value.
     */
    @get:JsonIgnore
    override val fileIconType get() = item?.fileIconType

    @get:JsonIgnore
    override val fileCategory get() = fileIconType

    @get:JsonIgnore
    override val fileTitle get() = item?.fileTitle

    @get:JsonIgnore
    override val fileSubtitle get() = item?.fileSubtitle

    /**
     * Only content that is a LinkAttachment yields a URL; for any other content, or none, the
     * result is null.
     */
    @get:JsonIgnore
    override val linkUrl: String? get() {
        val linkAttachment = this.item as? LinkAttachment
        return linkAttachment?.linkUrl
    }

    /**
     * As with linkUrl, this forwards only when the content is a VideoAttachment.
     */
    @get:JsonIgnore
    override val videoSources: List<VideoSource?>? get() {
        val videoAttachment = this.item as? VideoAttachment
        return videoAttachment?.videoSources
    }

    /**
     * Defaults to false when the content is not a video.
     */
    @get:JsonIgnore
    override val isShowThumbnailDirectly: Boolean get() {
        val videoAttachment = this.item as? VideoAttachment
        return videoAttachment?.isShowThumbnailDirectly ?: false
    }

    /**
     * The content's own thumbnail wins, checked as image first, then link, then video. If the
     * content is none of these, or its thumbnailUrl is null, the entry's thumbUrl is used.
     * Example: LinkAttachment content with thumbnailUrl null and thumbUrl set returns thumbUrl.
     */
    @get:JsonIgnore
    override val thumbnailUrl: String? get() {
        val item = this.item
        return when (item) {
            is ImageAttachment -> item.thumbnailUrl
            is LinkAttachment -> item.thumbnailUrl
            is VideoAttachment -> item.thumbnailUrl
            else -> null
        } ?: thumbUrl
    }

    /**
     * An upload row shows its local file's URI ahead of any content. Otherwise only image content
     * supplies a URI, and there is no fallback to thumbUrl.
     */
    @get:JsonIgnore
    override val thumbnailUri: Uri? get() {
        val item = this.item
        return when {
            localFile != null -> localFile.uri
            item is ImageAttachment -> item.thumbnailUri
            else -> null
        }
    }

    /**
     * The feed and creation constructors also set id 0 but leave localFile null, so this is true
     * only for rows that carry a local file and have not yet been saved.
     */
    @JsonIgnore
    fun isUploadItem() = id == 0L && localFile != null

    @JsonIgnore
    fun getOwnerId() = owner?.id ?: 0L

    override fun describeContents() = 0

    override fun toString() =
            "EdmodoLibraryItem(id=$id, name=$name, parentId=$parentId, url=$url, type=$type, position=$position, thumbUrl=$thumbUrl, isFavorite=$isFavorite, isShared=$isShared, createdAt=$createdAt, modifiedAt=$modifiedAt, creator=$creator, ownerType=$ownerType, owner=$owner, item=$item, localFile=$localFile, folderId=$folderId, status=$status)"

    /**
     * This write order defines the parcel layout that CREATOR reads back. Adding, removing or
     * reordering a field requires the same change there. Booleans are written as 1 or 0 ints, and
     * dates as Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeLong(parentId)
        parcel.writeString(url)
        parcel.writeString(type)
        parcel.writeInt(position)
        parcel.writeString(thumbUrl)
        parcel.writeInt((if (isFavorite) 1 else 0))
        parcel.writeInt((if (isShared) 1 else 0))
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(modifiedAt)

        // Each nullable nested object is preceded by a 1 or 0 marker, so the reader knows whether
        // to build one.
        creator?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(ownerType)

        owner?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // writeParcelable stores the content's class name along with it, which lets readParcelable
        // rebuild the concrete Attachable type.
        parcel.writeParcelable(item, flags)

        localFile?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // folderId and status are parcelled even though JSON ignores them, so upload rows survive
        // being passed between components.
        parcel.writeLong(folderId)
        parcel.writeInt(status)
    }

    /**
     * `item` may not have `parent.type` within its fields,
     * so we add it from `type` and then manually deserialize.
     */
    @JsonProperty("item")
    private fun setItemByDeserializer(map: MutableMap<Any, Any?>?) {
        // A null map leaves item unchanged.
        map?.let {
            // The value copied here is whatever type holds when Jackson calls this setter. The
            // round trip through a JSON string then lets the Attachable deserializer see the added
            // key.
            map[PARENT_TYPE_FIELD] = type
            item = JsonUtil.fromJson(JsonUtil.toJson(map), Attachable::class.java)
        }
    }
}
