/*
 * Models a group or class that is read from JSON by Jackson, used as a recipient, notification
 * target and class entry, and written to and read from an Android Parcel by hand. The primary
 * constructor fills in id from recipientId and parentGroupId from parentGroup when they are not
 * given, and the secondary constructors build partial instances with fixed placeholder values. The
 * getters marked JsonIgnore are derived from stored fields and are skipped during serialization.
 * writeToParcel and Creator.createFromParcel must stay in step: they use the same field order and
 * the same int presence flags, so any change to one must be made in the other.
 */
package com.edmodo.androidlibrary.datastructure.recipients

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

import com.edmodo.app.model.datastructure.recipients.UserAvatars

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.androidlibrary.group.role.Role
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Kotlin evaluates default arguments in order, so id can use recipientId and parentGroupId can use
 * parentGroup. For example, recipientId = 42 with no id gives id = 42, and a missing parentGroup
 * with no parentGroupId gives 0.
 */
@JsonDeserialize
data class Group(
    private val recipientId: Long? = null,

    override val id: Long = recipientId ?: 0,

    val type: String? = "group",

    override var groupUserType: String?,

    val creatorId: Long,

    var code: String? = null,

    var title: String? = null,

    var description: String? = null,

    var subject: String? = null,

    var startLevel: String? = null,

    var endLevel: String? = null,

    override var hexColor: String? = null,

    val numMembers: Int,

    @JsonProperty("parent_read_only") val isParentReadOnly: Boolean = false,

    @JsonProperty("parent_cannot_view_posts")
    var isParentCannotViewPosts: Boolean = false,

    @JsonProperty("archived") val isArchived: Boolean = false,

    @JsonProperty("locked") var isLocked: Boolean = false,

    @JsonProperty("sync_enabled") val isSyncEnabled: Boolean = false,

    @JsonProperty("moderate_posts_and_replies")
    var isModeratePostsAndReplies: Boolean = false,

    @JsonProperty("enable_gif_attachment")
    var isEnableGifAttachment: Boolean = true,

    var defaultMembershipType: String?,

    private val parentGroup: ParentGroupSimple? = null,

    val parentGroupId: Long = parentGroup?.id ?: 0,

    val numSmallGroups: Int,

    val groupVersion: Int,

    val owners: List<User?>? = emptyList(),

    val images: Images? = null,

    @JsonIgnore var groupUserRole: Role? = null


): NotificationTarget, GroupUserType, BaseRecipient, LongIdentifiable, GenericClass {

    /**
     * Builds a near-empty group. The int user type is turned into its string through
     * getGroupUserTypeString, and parentGroupId is 0, so isSmallGroup is false. type, owners and
     * isEnableGifAttachment keep their defaults of "group", an empty list and true.
     */
    constructor(groupUserType: Int, groupVersion: Int) : this(
        id = 0,
        groupUserType = getGroupUserTypeString(groupUserType),
        creatorId = 0,
        code = null,
        title = null,
        description = null,
        subject = null,
        startLevel = null,
        endLevel = null,
        hexColor = null,
        numMembers = 0,
        isParentReadOnly = false,
        isParentCannotViewPosts = false,
        isArchived = false,
        isLocked = false,
        isSyncEnabled = false,
        isModeratePostsAndReplies = false,
        groupVersion = groupVersion,
        parentGroup = null,
        parentGroupId = 0,
        numSmallGroups = 0,
        images = null,
        recipientId = null,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        groupUserRole = null
    )

    /**
     * Builds a stub that carries only id and title. Counts, creatorId and version are -1 and the
     * user type is "unknown". Because parentGroupId is -1 and not 0, isSmallGroup returns true for
     * these instances.
     */
    constructor(id: Long, title: String?) : this(
        id = id,
        groupUserType = GROUP_USER_TYPE_STRING_UNKNOWN,
        creatorId = -1L,
        code = null,
        title = title,
        description = null,
        subject = null,
        startLevel = null,
        endLevel = null,
        hexColor = null,
        numMembers = -1,
        isParentReadOnly = false,
        isParentCannotViewPosts = false,
        isArchived = false,
        isLocked = false,
        isSyncEnabled = false,
        isModeratePostsAndReplies = false,
        groupVersion = -1,
        numSmallGroups = -1,
        parentGroup = null,
        parentGroupId = -1L,
        images = null,
        recipientId = null,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        groupUserRole = null,
    )

    /**
     * Builds the same kind of stub as the id/title constructor, but also takes type, hexColor and
     * isParentReadOnly from the caller. parentGroupId is again -1.
     */
    constructor(id: Long, type: String?, title: String?, hexColor: String?, isParentReadOnly: Boolean) : this(
        id = id,
        type = type,
        groupUserType = GROUP_USER_TYPE_STRING_UNKNOWN,
        creatorId = -1L,
        code = null,
        title = title,
        description = null,
        subject = null,
        startLevel = null,
        endLevel = null,
        hexColor = hexColor,
        numMembers = -1,
        isParentReadOnly = isParentReadOnly,
        isParentCannotViewPosts = false,
        isArchived = false,
        isLocked = false,
        isSyncEnabled = false,
        isModeratePostsAndReplies = false,
        groupVersion = -1,
        numSmallGroups = -1,
        parentGroup = null,
        parentGroupId = -1L,
        images = null,
        recipientId = null,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        groupUserRole = null
    )

    /**
     * Returns title as the recipient name, so a group with no title has a null name.
     */
    @get:JsonIgnore
    override val name: String?
        get() = title

    /**
     * Any non-zero parentGroupId counts as a small group, including the -1 set by the stub
     * constructors.
     */
    @get:JsonIgnore
    val isSmallGroup: Boolean
        get() = parentGroupId != 0L

    @get:JsonIgnore
    override val classId: Long
        get() = id

    /**
     * Returns the raw user-type string, which can be "unknown" or null.
     */
    @get:JsonIgnore
    override val classType: String?
        get() = groupUserType

    /**
     * Returns null when images is null or its header is null.
     */
    @get:JsonIgnore
    val headerImage: String?
        get() = images?.header

    @get:JsonIgnore
    val cardImage: String?
        get() = images?.card

    /**
     * Returns a fixed recipient type of 1 for every group.
     */
    @get:JsonIgnore
    override val recipientType: Int get() {
        return 1
    }

    /**
     * groupUserTypeInt comes from an implemented interface. The result is true only when both
     * groupVersion is 2 and the user type maps to GROUP_USER_TYPE_TEACHER.
     */
    @JsonIgnore
    fun isNewGroupVersion(): Boolean {
        return groupVersion == 2 && groupUserTypeInt == GROUP_USER_TYPE_TEACHER
    }

    /**
     * Returns true when at least one of the two image URLs is non-empty. A null images object
     * gives false.
     */
    @JsonIgnore
    fun isHasImage(): Boolean {
        return !headerImage.isNullOrEmpty() || !cardImage.isNullOrEmpty()
    }

    /**
     * Null owner entries never match, because it?.id becomes null. A null owners list returns
     * false.
     */
    fun isOwner(id: Long): Boolean {
        return owners?.any { it?.id == id } ?: false
    }

    /**
     * Returns null in three cases: owners is null, owners is empty, or the first entry is null.
     */
    fun getOwner(): User? {
        return owners?.firstOrNull()
    }

    /**
     * Only the exact read-only string maps to MEMBERSHIP_READ_ONLY. Null and any other value fall
     * back to read-write.
     */
    val defaultMembershipTypeInt: Int
        @JsonIgnore
        get() =
            if (defaultMembershipType == MEMBERSHIP_STRING_READ_ONLY) MEMBERSHIP_READ_ONLY
            else MEMBERSHIP_READ_WRITE

    /**
     * Writes card and then header, and createFromParcel reads them back in that same order.
     */
    data class Images(val card: String?, val header: String?): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(card)
            parcel.writeString(header)
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Images?> {
            override fun createFromParcel(parcel: Parcel): Images? {
                return Images(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Images?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries only the parent id, which is written as a single long.
     */
    data class ParentGroupSimple(val id: Long): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
        }

        companion object CREATOR : Parcelable.Creator<ParentGroupSimple?> {
            override fun createFromParcel(parcel: Parcel): ParentGroupSimple? {
                return ParentGroupSimple(parcel.readLong())
            }

            override fun newArray(size: Int): Array<ParentGroupSimple?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as 1 or 0 ints. Each nullable object is preceded by an int flag, 1 when
     * present and 0 when null. Creator.createFromParcel reads every value back in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag tells the reader whether a long follows, so a null recipientId is kept as null
        // and not read back as 0.
        if (recipientId != null) {
            out.writeInt(1)
            out.writeLong(recipientId)
        } else {
            out.writeInt(0)
        }
        out.writeLong(id)
        out.writeString(type)
        out.writeString(groupUserType)
        out.writeLong(creatorId)
        out.writeString(code)
        out.writeString(title)
        out.writeString(description)
        out.writeString(subject)
        out.writeString(startLevel)
        out.writeString(endLevel)
        out.writeString(hexColor)
        out.writeInt(numMembers)
        out.writeInt(if (isParentReadOnly) 1 else 0)
        out.writeInt(if (isParentCannotViewPosts) 1 else 0)
        out.writeInt(if (isArchived) 1 else 0)
        out.writeInt(if (isLocked) 1 else 0)
        out.writeInt(if (isSyncEnabled) 1 else 0)
        out.writeInt(if (isModeratePostsAndReplies) 1 else 0)
        out.writeInt(if (isEnableGifAttachment) 1 else 0)
        out.writeString(defaultMembershipType)
        // The parent is written inline with its own writeToParcel and no class name. The reader
        // therefore calls ParentGroupSimple.CREATOR directly.
        if (parentGroup != null) {
            out.writeInt(1)
            parentGroup.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        out.writeLong(parentGroupId)
        out.writeInt(numSmallGroups)
        out.writeInt(groupVersion)

        // Writes a presence flag, then the size, then a flag before each entry. For example,
        // owners [u, null] is written as 1, 2, 1, u's fields, 0.
        if (owners != null) {
            out.writeInt(1)
            out.writeInt(owners.size)
            owners.forEach {user ->
                if (user != null) {
                    out.writeInt(1)
                    user.writeToParcel(out, 0)
                } else {
                    out.writeInt(0)
                }
            }
        } else {
            out.writeInt(0)
        }

        if (images != null) {
            out.writeInt(1)
            images.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }

        // writeParcelable also records the class name, so the reader must supply a class loader to
        // restore the Role.
        out.writeParcelable(groupUserRole, flags)
    }

    companion object {
        /**
         * The int user-type codes and the string user-type codes below are separate sets.
         * GroupUserType converts between them.
         */
        const val GROUP_USER_TYPE_UNKNOWN = -1

        const val GROUP_USER_TYPE_STUDENT = 0

        const val GROUP_USER_TYPE_TEACHER = 1

        const val GROUP_USER_TYPE_ALL = 2

        const val GROUP_USER_TYPE_STRING_UNKNOWN = "unknown"

        const val GROUP_USER_TYPE_STRING_STUDENT = "student"

        const val GROUP_USER_TYPE_STRING_TEACHER = "teacher"

        const val MEMBERSHIP_READ_WRITE = 0

        const val MEMBERSHIP_READ_ONLY = 1

        const val MEMBERSHIP_STRING_READ_WRITE = "read_write_member"

        const val MEMBERSHIP_STRING_READ_ONLY = "read_only_member"

        /**
         * Delegates to GroupUserType. With JvmOverloads, Java callers can leave out defaultValue,
         * which then equals resId.
         */
        @JvmStatic
        @JvmOverloads
        fun groupOrClassRes(typeInt: Int, resId: Int, defaultValue: Int = resId) =
            GroupUserType.groupOrClassRes(typeInt, resId, defaultValue)

        @JvmStatic
        fun getGroupUserTypeString(groupUserType: Int) = GroupUserType.getGroupUserTypeString(groupUserType)

        /**
         * JvmField exposes this as a real static field, and this field is the creator used for
         * Group itself.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()

    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(pe: Parcel): Group {
            // The reads mirror writeToParcel one for one. A single missing or extra read shifts
            // every value after it.
            val recipientId = if (pe.readInt() != 0)
                pe.readLong() else null
            val id = pe.readLong()
            val type = pe.readString()
            val groupUserType = pe.readString()
            val creatorId = pe.readLong()
            val code = pe.readString()
            val title = pe.readString()
            val description = pe.readString()
            val subject = pe.readString()
            val startLevel = pe.readString()
            val endLevel = pe.readString()
            val hexColor = pe.readString()
            val numMembers = pe.readInt()
            val isParentReadOnly = pe.readInt() != 0
            val isParentCannotViewPosts = pe.readInt() != 0
            val isArchived = pe.readInt() != 0
            val isLocked = pe.readInt() != 0
            val isSyncEnabled = pe.readInt() != 0
            val isModeratePostsAndReplies = pe.readInt() != 0
            // Read here so the value survives the round trip. The secondary constructors never set
            // it and leave it at its default of true.
            val isEnableGifAttachment = pe.readInt() != 0
            val defaultMembershipType = pe.readString()
            val parentGroup = if (pe.readInt() != 0)
                ParentGroupSimple.CREATOR.createFromParcel(pe) else null
            val parentGroupId = pe.readLong()
            val numSmallGroups = pe.readInt()
            val groupVersion = pe.readInt()

            // A null list (flag 0) is kept separate from an empty one (flag 1, size 0). The loop
            // counts the size down and restores a null for each entry whose flag is 0.
            var owners: MutableList<User?>? = null
            if (pe.readInt() != 0) {
                owners = mutableListOf<User?>()
                var ownersArraySize = pe.readInt()
                while (ownersArraySize != 0) {
                    val owner = if (pe.readInt() != 0)
                        User.CREATOR.createFromParcel(pe) else null
                    owners.add(owner)
                    ownersArraySize--
                }
            }

            val images = if (pe.readInt() != 0) {
                Images.CREATOR.createFromParcel(pe)
            } else null

            // Group's class loader is used to load the Role class whose name writeParcelable
            // recorded.
            val groupUserRole: Role? = pe.readParcelable<Role>(Group::class.java!!.getClassLoader())

            // recipientId and id are both passed explicitly, so the id default from recipientId
            // does not apply here.
            return Group(
                    id = id,
                    type = type,
                    groupUserType = groupUserType,
                    creatorId = creatorId,
                    code = code,
                    title = title,
                    description = description,
                    subject = subject,
                    startLevel = startLevel,
                    endLevel = endLevel,
                    hexColor = hexColor,
                    numMembers = numMembers,
                    isParentReadOnly = isParentReadOnly,
                    isParentCannotViewPosts = isParentCannotViewPosts,
                    isArchived = isArchived,
                    isLocked = isLocked,
                    isSyncEnabled = isSyncEnabled,
                    isModeratePostsAndReplies = isModeratePostsAndReplies,
                    isEnableGifAttachment = isEnableGifAttachment,
                    defaultMembershipType = defaultMembershipType,
                    groupVersion = groupVersion,
                    parentGroup = parentGroup,
                    parentGroupId = parentGroupId,
                    numSmallGroups = numSmallGroups,
                    owners = owners,
                    images = images,
                    groupUserRole = groupUserRole,
                    recipientId = recipientId
                )
        }

        /**
         * Returns an array of nulls of the requested length for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

}
