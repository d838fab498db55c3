/*
 * Models one library entry (folder, file, link, shared item and so on) read from JSON by Jackson
 * and passed between Android components as a Parcelable. Jackson fills the scalar fields through
 * the constructor, then hands the nested "item" object to setItemByDeserializer, which re-reads it
 * as an Attachable tagged with this entry's type. The attachment-facing properties (title,
 * thumbnails, link, video) mostly delegate to that nested item, falling back to this entry's own
 * fields. writeToParcel and CREATOR must read and write fields in exactly the same order. Equality
 * uses the server id, or the local file id when both entries are still uploads.
 */
package com.edmodo.app.model.datastructure.library

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.MakeCopyable
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.attachments.datastructure.LinkAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoAttachment
import com.edmodo.library.ui.attachments.datastructure.VideoSource
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize
import java.util.Date
import java.util.UUID

/**
 * Each construction that omits uniqueFlag draws a fresh random UUID, so copies built through the
 * constructor differ in uniqueFlag. The data-class equals and hashCode are replaced below, so
 * uniqueFlag, status and the other fields play no part in equality.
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
    @JsonProperty("favorite") val isFavorite: Boolean = false,
    @JsonProperty("shared") val isShared: Boolean = false,
    val createdAt: Date? = null,
    val modifiedAt: Date? = null,
    val creator: User? = null,
    val ownerType: String? = null,
    val owner: Owner? = null,
    // `.item` will deserialize to different type and then pass in to this `item` field
    @JsonProperty("@see fun setItemByDeserializer()")
    var item: Attachable? = null,
    @JsonIgnore
    val localFile: LocalFile? = null,
    @JsonIgnore
    val folderId: Long = 0,
    @JsonIgnore
    var status: Int = STATUS_UPLOADING,
    @JsonIgnore
    override var isMakeCopy: Boolean = false,
    @JsonIgnore
    override val uniqueFlag: String = UUID.randomUUID().toString()
) : ChatMessageAttachment, LongIdentifiable, EdmodoLibraryItemType,
    VideoAttachment, LinkAttachment, ImageAttachment, MakeCopyable, Parcelable {

    /**
     * Jackson passes the raw "item" object as a map. It is stamped with this entry's type under
     * PARENT_TYPE_FIELD, turned back into JSON, and deserialized as an Attachable, so that step
     * can see the parent's type. The key holds null when the JSON carried no type.
     */
    @JsonProperty("item")
    private fun setItemByDeserializer(item: MutableMap<Any, Any?>?) {
        // A missing or null "item" leaves the current item untouched.
        item?.let {
            // This writes into the map Jackson supplied; no copy is made.
            it[PARENT_TYPE_FIELD] = type
            val json = JsonUtil.toJson(it)
            this.item = JsonUtil.fromJson(json, Attachable::class.java)
        }
    }

    /**
     * Truncates the Long id, so id 4294967297 hashes to 1. Every upload item has id 0, so they all
     * hash to 0, which still agrees with equals.
     */
    override fun hashCode(): Int {
        return id.toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EdmodoLibraryItem) {
            return false
        }

        // Two pending uploads both have id 0, so they are told apart by their local files. If only
        // one side is an upload, the id comparison below decides.
        if (isUploadItem && other.isUploadItem) {
            return localFile?.id == other.localFile?.id
        }

        // Any two non-upload entries with id 0, such as those built by the id-less constructors,
        // compare equal.
        return id == other.id
    }

    /**
     * A shared entry wraps another EdmodoLibraryItem. If that inner item is a default Zoom
     * recordings folder (individual or group), the folder's own title is shown; any other shared
     * entry shows name. The same folder check then applies to a directly held Folder item.
     * Everything else uses name.
     */
    @get:JsonIgnore override val title: String?
        get() {
            return when {
                typeInt == TYPE_SHARED_ITEM
                    && (item as? EdmodoLibraryItem)?.item is Folder
                    && ((item as? EdmodoLibraryItem)?.item as? Folder)?.isDefaultZoomRecordingsForIndividualFolder == true -> {
                    ((item as? EdmodoLibraryItem)?.item as? Folder)?.title
                }

                typeInt == TYPE_SHARED_ITEM
                    && ((item as? EdmodoLibraryItem)?.item as? Folder)?.isDefaultZoomRecordingsForGroupFolder == true -> {
                    ((item as? EdmodoLibraryItem)?.item as? Folder)?.title
                }

                typeInt == TYPE_SHARED_ITEM -> name

                item is Folder && (item as? Folder)?.isDefaultZoomRecordingsForIndividualFolder == true -> {
                    (item as? Folder)?.title
                }

                item is Folder && (item as? Folder)?.isDefaultZoomRecordingsForGroupFolder == true -> {
                    (item as? Folder)?.title
                }

                else -> name
            }
        }

    /**
     * Only files derive their label from the name. Embed, shared, symlink, up-one-level, Zoom
     * recording and unknown types all get the generic library-item string.
     */
    @get:JsonIgnore override val fileTypeDisplayString: String?
        get() = when (typeInt) {
            TYPE_FOLDER -> Edmodo.getStringById(R.string.folder)
            TYPE_FILE -> FileUtil.getFileTypeString(name)
            TYPE_LINK -> Edmodo.getStringById(R.string.link)
            TYPE_ASSIGNMENT -> Edmodo.getStringById(R.string.assignment)
            TYPE_QUIZ_CONTENT -> Edmodo.getStringById(R.string.quiz_content)
            TYPE_NOTE -> Edmodo.getStringById(R.string.note)
            else -> Edmodo.getStringById(R.string.edmodo_library_item)
        }

    /**
     * These three values come straight from the nested item and are null when there is no item.
     */
    @get:JsonIgnore override val fileCategory: String?
        get() = item?.fileCategory

    @get:JsonIgnore override val fileTitle: String?
        get() = item?.fileTitle

    @get:JsonIgnore override val fileSubtitle: String?
        get() = item?.fileSubtitle

    @get:JsonIgnore override val linkUrl: String?
        get() = (item as? LinkAttachment)?.linkUrl

    @get:JsonIgnore override val videoSources: List<VideoSource?>?
        get() = (item as? VideoAttachment)?.videoSources

    /**
     * False when the item is not a video.
     */
    @get:JsonIgnore override val isShowThumbnailDirectly: Boolean
        get() {
            return (item as? VideoAttachment)?.isShowThumbnailDirectly ?: false
        }

    /**
     * The branches are tested in order, so an item that is both an image and a link uses its image
     * thumbnail. A null from the item falls back to this entry's own thumbUrl.
     */
    @get:JsonIgnore override val thumbnailUrl: String?
        get() {
            return when (item) {
                is ImageAttachment -> (item as? ImageAttachment)?.thumbnailUrl
                is LinkAttachment -> (item as? LinkAttachment)?.thumbnailUrl
                is VideoAttachment -> (item as? VideoAttachment)?.thumbnailUrl
                else -> null
            } ?: thumbUrl
        }

    /**
     * A local file wins, so an in-progress upload previews from the device. Unlike thumbnailUrl,
     * there is no fallback to thumbUrl.
     */
    @get:JsonIgnore override val thumbnailUri: Uri?
        get() {
            return when {
                localFile != null -> localFile.uri
                item is ImageAttachment -> (item as? ImageAttachment)?.thumbnailUri
                else -> null
            }
        }

    /**
     * The "go back" entry a folder listing starts with.
     */
    val isUpOneLevelItem: Boolean
        @JsonIgnore
        get() = typeInt == TYPE_UP_ONE_LEVEL

    /**
     * True only before the server assigns an id, as for entries made by the LocalFile constructor.
     */
    @get:JsonIgnore
    val isUploadItem: Boolean
        get() = id == 0L && localFile != null

    /**
     * Yields 0 when there is no owner.
     */
    @get:JsonIgnore
    val ownerId: Long
        get() = owner?.id ?: 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1/0 ints, and each nullable nested object is preceded by a 1/0
     * presence flag. createFromParcel reads the same sequence, so adding or reordering a field
     * here requires the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeLong(parentId)
        dest.writeString(url)
        dest.writeString(type)
        dest.writeInt(position)
        dest.writeString(thumbUrl)
        dest.writeInt(if (isFavorite) 1 else 0)
        dest.writeInt(if (isShared) 1 else 0)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(modifiedAt)
        dest.writeInt(if (creator != null) 1 else 0)
        if (creator != null) {
            creator.writeToParcel(dest, 0)
        }
        dest.writeString(ownerType)
        dest.writeInt(if (owner != null) 1 else 0)
        if (owner != null) {
            owner.writeToParcel(dest, 0)
        }
        // writeParcelable records the item's class, so the reader can rebuild the right Attachable
        // type, or null.
        dest.writeParcelable(item, flags)

        dest.writeInt(if (localFile != null) 1 else 0)
        if (localFile != null) {
            localFile.writeToParcel(dest, 0)
        }
        dest.writeLong(folderId)
        dest.writeInt(status)
        dest.writeInt(if (isMakeCopy) 1 else 0)
        // Always non-null, which lets the reader assert it with !!.
        dest.writeString(uniqueFlag)
    }

    @Parcelize
    data class Owner(val id: Long) : Parcelable

    companion object {

        /**
         * This key is inserted into the nested item map before it is deserialized as an
         * Attachable.
         */
        const val PARENT_TYPE_FIELD = "parent.type"
        /**
         * These type codes are compared against typeInt by the properties above.
         */
        const val TYPE_UNKNOWN = 404
        const val TYPE_FOLDER = 0
        const val TYPE_FILE = 1
        const val TYPE_LINK = 2
        const val TYPE_EMBED = 3
        const val TYPE_ASSIGNMENT = 4
        const val TYPE_QUIZ_CONTENT = 5
        const val TYPE_NOTE = 6
        const val TYPE_SHARED_ITEM = 7
        const val TYPE_SYM_LINK = 8
        const val TYPE_UP_ONE_LEVEL = 9
        const val TYPE_ZOOM_RECORDING = 10

        /**
         * New entries default to STATUS_UPLOADING.
         */
        const val STATUS_UPLOADING = 0
        const val STATUS_FAILED = 1

        @JvmField val CREATOR: Parcelable.Creator<EdmodoLibraryItem> = object : Parcelable.Creator<EdmodoLibraryItem> {

            override fun createFromParcel(source: Parcel): EdmodoLibraryItem {
                val id = source.readLong()
                val name = source.readString()
                val parentId = source.readLong()
                val url = source.readString()
                val type = source.readString()
                val position = source.readInt()
                val thumbUrl = source.readString()
                val isFavorite = source.readInt() != 0
                val isShared = source.readInt() != 0
                // The Dates were written with writeSerializable, which also round-trips null.
                val createdAt = source.readSerializable() as Date?
                val modifiedAt = source.readSerializable() as Date?
                val creator: User? = if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
                val ownerType = source.readString()
                // Owner is parcelled by Parcelize as its single id.
                val owner: Owner? = if (source.readInt() != 0) Owner(source.readLong()) else null
                // Uses this class's loader to resolve the item class name recorded by
                // writeParcelable.
                val item: Attachable? = source.readParcelable(EdmodoLibraryItem::class.java.classLoader)
                val localFile: LocalFile? = if (source.readInt() != 0) LocalFile.CREATOR.createFromParcel(source) else null
                val folderId = source.readLong()
                val status = source.readInt()
                val isMakeCopy = source.readInt() != 0
                // Throws if the slot is null, which writeToParcel never produces.
                val uniqueFlag = source.readString()!!

                return EdmodoLibraryItem(id,name,parentId,url,type,position,thumbUrl,isFavorite,isShared,createdAt,modifiedAt,creator,ownerType,owner,item,localFile,folderId,status,isMakeCopy,uniqueFlag)
            }

            override fun newArray(size: Int): Array<EdmodoLibraryItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds a pending upload: id 0 plus a local file makes isUploadItem true, and status keeps
     * its uploading default.
     */
    constructor(localFile: LocalFile?, folderId: Long) : this(
        id = 0,
        localFile = localFile,
        folderId = folderId,
        type = "file"
    )

    /**
     * Wraps an attachable for placement under parentId. With id 0 and no local file, this is not
     * an upload item.
     */
    constructor(parentId: Long, type: String?, item: Attachable?) : this(
        id = 0,
        parentId = parentId,
        type = type,
        item = item
    )

    /**
     * Same as above, but also records the owner. ownerId becomes an Owner, so the ownerId property
     * reads it back.
     */
    constructor(parentId: Long, type: String?, item: Attachable?, ownerId: Long, ownerType: String?) : this(
        id = 0,
        parentId = parentId,
        type = type,
        item = item,
        ownerType = ownerType,
        owner = Owner(ownerId)
    )

    /**
     * References an existing entry by id and owner, without a name or nested item.
     */
    constructor(id: Long, type: String?, parentId: Long, ownerId: Long, ownerType: String?) : this(
        id = id,
        parentId = parentId,
        type = type,
        ownerType = ownerType,
        owner = Owner(ownerId)
    )

    /**
     * Entry with a display name and a sort position, but no nested item.
     */
    constructor(id: Long, name: String?, parentId: Long, type: String?, position: Int) : this(
        id = id,
        name = name,
        parentId = parentId,
        type = type,
        position = position,
        // Naming one more argument makes this call the primary constructor, not itself.
        item = null
    )
}
