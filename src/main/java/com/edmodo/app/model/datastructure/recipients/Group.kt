/*
 * Models a group as read from JSON through Jackson and passed between Android components as a
 * Parcelable. In the primary constructor, id falls back to recipientId and parentGroupId falls
 * back to the nested parent's id. Getters such as isSmallGroup and name are marked ignored, so
 * Jackson leaves them out. writeToParcel and the companion CREATOR form a pair that must write and
 * read every field in the same order, using 1/0 int flags before nullable objects and list
 * entries. The secondary constructors build placeholder groups, and the companion's type helpers
 * delegate to GroupUserType.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupListing
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.page.group.role.Role
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Information about a group.
 */
@JsonDeserialize
data class Group(
    private val recipientId: Long = 0,
    override val id: Long = recipientId,
    val type: String? = "group",
    override var groupUserType: String?,

    //group creator
    val creatorId: Long,

    //generated code
    var code: String? = null,
    var title: String? = null,
    var description: String? = null,

    //course
    var subject: String? = null,
    var startLevel: String? = null,
    var endLevel: String? = null,

    //cover photo color
    override var hexColor: String? = null,

    val numMembers: Int,
    @JsonProperty("parent_read_only")
    val isParentReadOnly: Boolean = false,
    @JsonProperty("parent_cannot_view_posts")
    var isParentCannotViewPosts: Boolean = false,
    @JsonProperty("archived")
    val isArchived: Boolean = false,
    @JsonProperty("locked")
    var isLocked: Boolean = false,
    @JsonProperty("sync_enabled")
    val isSyncEnabled: Boolean = false,

    @JsonProperty("moderate_posts_and_replies")
    var isModeratePostsAndReplies: Boolean = false,
    @JsonProperty("enable_gif_attachment")
    var isEnableGifAttachment: Boolean = true,

    var defaultMembershipType: String?,

    //parent group: just check it if small group
    //if has, means small group, else normal group
    private val parentGroup: ParentGroupSimple? = null,
    val parentGroupId: Long = parentGroup?.id ?: 0,

    val numSmallGroups: Int,
    val groupVersion: Int,
    val owners: List<User>? = emptyList(),
    var images: Images? = null,

    @JsonIgnore
    var groupUserRole: Role? = null,

    override var groupListing: List<GroupListing>? = null
) :
    NotificationTarget,
    GroupUserType,
    BaseRecipient,
    LongIdentifiable,
    GenericClass,
    GenericGroup {

    // Any nonzero parentGroupId counts, including the -1 passed by the two id-based constructors;
    // only 0 means a normal group.
    val isSmallGroup: Boolean
        @JsonIgnore
        get() = parentGroupId != 0L

    // Null whenever images is null; cardImage below reads the other field the same way.
    val headerImage: String?
        @JsonIgnore
        get() = images?.header

    val cardImage: String?
        @JsonIgnore
        get() = images?.card

    // True only when groupVersion is exactly 2 and groupUserTypeInt equals GROUP_USER_TYPE_TEACHER
    // (1); a version 1 group, or a version 2 student group, gives false.
    val isNewGroupVersion: Boolean
        @JsonIgnore
        get() = groupVersion == 2 && groupUserTypeInt == GROUP_USER_TYPE_TEACHER

    // True if either string is non-empty; for example Images(card = "", header = null) gives
    // false, and so does a null images.
    val isHasImage: Boolean
        @JsonIgnore
        get() = !headerImage.isNullOrEmpty() || !cardImage.isNullOrEmpty()

    // Builds a blank group of a given user type: the int code is turned into its string form
    // through getGroupUserTypeString, recipientId and id stay 0, membership is read-write, and
    // parentGroupId 0 keeps isSmallGroup false.
    constructor(groupUserType: Int, groupVersion: Int) : this(
        id = 0,
        groupUserType = getGroupUserTypeString(groupUserType),
        creatorId = 0,
        numMembers = 0,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = 0,
        numSmallGroups = 0,
        groupVersion = groupVersion
    )

    // Builds a group known only by id and title; recipientId stays 0 while id is set, and
    // creatorId, the counts, parentGroupId and groupVersion are all -1.
    constructor(id: Long, title: String?) : this(
        id = id,
        groupUserType = GROUP_USER_TYPE_STRING_UNKNOWN,
        creatorId = -1,
        title = title,
        numMembers = -1,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = -1,
        numSmallGroups = -1,
        groupVersion = -1
    )

    // Same as the id/title form but also carries type, hexColor and isParentReadOnly; other
    // fields, such as isEnableGifAttachment set to true, keep the primary constructor's defaults.
    constructor(id: Long, type: String, title: String, hexColor: String, isParentReadOnly: Boolean) : this(
        id = id,
        type = type,
        groupUserType = GROUP_USER_TYPE_STRING_UNKNOWN,
        creatorId = -1,
        title = title,
        hexColor = hexColor,
        numMembers = -1,
        isParentReadOnly = isParentReadOnly,
        defaultMembershipType = MEMBERSHIP_STRING_READ_WRITE,
        parentGroupId = -1,
        numSmallGroups = -1,
        groupVersion = -1
    )

    // Matches myId against each owner's id; a null or empty owners list gives false, and the ?. on
    // each entry makes a null entry compare as unequal instead of throwing.
    fun isOwner(myId: Long): Boolean = owners?.any { it?.id == myId } ?: false

    // The first owner, or null when owners is null or empty.
    fun getOwner(): User? = owners?.firstOrNull()

    @JsonIgnore
    fun getDefaultMembershipTypeInt(): Int {
        // Only the exact string read_only_member maps to MEMBERSHIP_READ_ONLY (1); null or any
        // other value, read_write_member included, gives MEMBERSHIP_READ_WRITE (0).
        return if (defaultMembershipType == MEMBERSHIP_STRING_READ_ONLY) {
            MEMBERSHIP_READ_ONLY
        } else {
            MEMBERSHIP_READ_WRITE
        }
    }

    // A group's recipient name is its title, so a group with no title has a null name.
    @get:JsonIgnore
    override val name: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val recipientType: Int
        get() {
            // Recipient type GROUP is fixed for every group.
            return BaseRecipient.GROUP
        }

    // The class id and class type are the group id and the raw groupUserType string, such as
    // teacher, not its int code.
    @get:JsonIgnore
    override val classId: Long
        get() {
            return id
        }

    @get:JsonIgnore
    override val classType: String?
        get() {
            return groupUserType
        }

    // No file descriptors are written, so the contents mask is 0.
    override fun describeContents(): Int {
        return 0
    }

    // The field order here is a contract with CREATOR.createFromParcel below; adding, removing or
    // moving a write without the matching read shifts every later value. Booleans go out as 1 or 0
    // ints.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both recipientId and id are written, because the reader passes both straight back and
        // does not rederive id.
        parcel.writeLong(recipientId)
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(groupUserType)
        parcel.writeLong(creatorId)
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(subject)
        parcel.writeString(startLevel)
        parcel.writeString(endLevel)
        parcel.writeString(hexColor)
        parcel.writeInt(numMembers)
        parcel.writeInt(if (isParentReadOnly) 1 else 0)
        parcel.writeInt(if (isParentCannotViewPosts) 1 else 0)
        parcel.writeInt(if (isArchived) 1 else 0)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (isSyncEnabled) 1 else 0)
        parcel.writeInt(if (isModeratePostsAndReplies) 1 else 0)
        parcel.writeInt(if (isEnableGifAttachment) 1 else 0)
        parcel.writeString(defaultMembershipType)
        // Each nullable nested object is preceded by a 1 or 0 presence flag, so the reader knows
        // whether its data follows.
        if (parentGroup != null) {
            parcel.writeInt(1)
            parentGroup.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // parentGroupId is written on its own too, so a value set apart from parentGroup, such as
        // -1, survives the round trip.
        parcel.writeLong(parentGroupId)
        parcel.writeInt(numSmallGroups)
        parcel.writeInt(groupVersion)
        // Owners use three layers: 1 for a present list, then its size, then a 1 or 0 before each
        // entry. For example, [A, null] writes 1, 2, 1, A's fields, 0.
        if (owners != null) {
            parcel.writeInt(1)
            parcel.writeInt(owners.size)
            owners.forEach { owner ->
                if (owner != null) {
                    parcel.writeInt(1)
                    owner.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            // images is a var, so Kotlin cannot smart-cast it after the null check and !! is
            // needed; the same holds for groupListing below.
            images!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // writeParcelable records the class name with the data and handles a null role itself, so
        // no presence flag is added here.
        parcel.writeParcelable(groupUserRole, flags)

        if (groupListing != null) {
            parcel.writeInt(1)
            parcel.writeInt(groupListing!!.size)
            groupListing!!.forEach { listing ->
                if (listing != null) {
                    parcel.writeInt(1)
                    listing.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    // Holds only the parent's id as parsed from JSON; the outer group reads it to fill
    // parentGroupId by default.
    data class ParentGroupSimple(val id: Long) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
        }

        /**
         * As a companion named CREATOR, it gives the class the static CREATOR field that Android
         * looks up when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<ParentGroupSimple> {
            override fun createFromParcel(parcel: Parcel): ParentGroupSimple {
                return ParentGroupSimple(parcel.readLong())
            }

            override fun newArray(size: Int): Array<ParentGroupSimple?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Card and header image strings; card is written first, so createFromParcel must read card and
    // then header.
    data class Images(
        val card: String?,
        val header: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(card)
            parcel.writeString(header)
        }

        companion object CREATOR : Parcelable.Creator<Images> {
            override fun createFromParcel(parcel: Parcel): Images {
                return Images(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Images?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        /**
         * Int codes for the group user type, paired with the string forms below; ALL has no string
         * form here.
         */
        const val GROUP_USER_TYPE_UNKNOWN = -1
        const val GROUP_USER_TYPE_STUDENT = 0
        const val GROUP_USER_TYPE_TEACHER = 1
        const val GROUP_USER_TYPE_ALL = 2

        const val GROUP_USER_TYPE_STRING_UNKNOWN = "unknown"
        const val GROUP_USER_TYPE_STRING_STUDENT = "student"
        const val GROUP_USER_TYPE_STRING_TEACHER = "teacher"

        /**
         * String forms of the default membership; getDefaultMembershipTypeInt maps them to the int
         * codes below.
         */
        const val MEMBERSHIP_STRING_READ_WRITE = "read_write_member"
        const val MEMBERSHIP_STRING_READ_ONLY = "read_only_member"

        const val MEMBERSHIP_READ_WRITE = 0
        const val MEMBERSHIP_READ_ONLY = 1

        @JvmField
        @JsonIgnore
        val CREATOR: Parcelable.Creator<Group> = object : Parcelable.Creator<Group> {
            // The suppression covers the final casts, since the lists are built as
            // ArrayList<User?> and ArrayList<GroupListing> and then passed as the constructor's
            // list types.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Group {
                // Reads in exactly the order writeToParcel writes; each 1/0 int becomes a Boolean
                // by comparing it with 0.
                val recipientId: Long = parcel.readLong()
                val id: Long = parcel.readLong()
                val type: String? = parcel.readString()
                val groupUserType: String? = parcel.readString()
                val creatorId: Long = parcel.readLong()
                val code: String? = parcel.readString()
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                val subject: String? = parcel.readString()
                val startLevel: String? = parcel.readString()
                val endLevel: String? = parcel.readString()
                val hexColor: String? = parcel.readString()
                val numMembers: Int = parcel.readInt()
                val isParentReadOnly: Boolean = parcel.readInt() != 0
                val isParentCannotViewPosts: Boolean = parcel.readInt() != 0
                val isArchived: Boolean = parcel.readInt() != 0
                val isLocked: Boolean = parcel.readInt() != 0
                val isSyncEnabled: Boolean = parcel.readInt() != 0
                val isModeratePostsAndReplies: Boolean = parcel.readInt() != 0
                val isEnableGifAttachment: Boolean = parcel.readInt() != 0
                val defaultMembershipType: String? = parcel.readString()
                // A 0 flag means no parent data follows, so nothing is read for it.
                val parentGroup: ParentGroupSimple? = if (parcel.readInt() != 0) {
                    ParentGroupSimple.CREATOR.createFromParcel(parcel)
                } else
                    null
                // The stored parentGroupId is read and passed as it is, not recomputed from
                // parentGroup.
                val parentGroupId: Long = parcel.readLong()
                val numSmallGroups: Int = parcel.readInt()
                val groupVersion: Int = parcel.readInt()
                // null entries are kept so the list has the written size
                val owners: ArrayList<User?>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val temp: ArrayList<User?> = arrayListOf()
                    for (i in 0 until size) {
                        temp.add(if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null)
                    }
                    temp
                } else null
                val images: Images? = if (parcel.readInt() != 0) {
                    Images.CREATOR.createFromParcel(parcel)
                } else null

                // Uses Group's class loader to resolve the Role class name that writeParcelable
                // recorded.
                val groupUserRole = parcel.readParcelable<Role>(Group::class.java.classLoader)

                // Unlike owners, a 0 flag here adds nothing, so the list can end up shorter than
                // the size read.
                val groupListing: ArrayList<GroupListing>? = if (parcel.readInt() != 0) {
                    val size: Int = parcel.readInt()
                    val temp: ArrayList<GroupListing> = arrayListOf()
                    // The list type holds no nulls, so every flag written is 1.
                    for (i in 0 until size) {
                        if (parcel.readInt() != 0) temp.add(GroupListing.CREATOR.createFromParcel(parcel))
                    }
                    temp
                } else {
                    null
                }

                // Arguments are positional and must follow the primary constructor's parameter
                // order, which matches the read order above.
                return Group(
                    recipientId,
                    id,
                    type,
                    groupUserType,
                    creatorId,
                    code,
                    title,
                    description,
                    subject,
                    startLevel,
                    endLevel,
                    hexColor,
                    numMembers,
                    isParentReadOnly,
                    isParentCannotViewPosts,
                    isArchived,
                    isLocked,
                    isSyncEnabled,
                    isModeratePostsAndReplies,
                    isEnableGifAttachment,
                    defaultMembershipType,
                    parentGroup,
                    parentGroupId,
                    numSmallGroups,
                    groupVersion,
                    owners as List<User>?,
                    images,
                    groupUserRole,
                    groupListing as List<GroupListing>?
                )
            }

            // Lets Android allocate typed arrays when unparceling several groups; every slot
            // starts as null.
            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }

        }

        /**
         * Delegates to GroupUserType so that Java callers can reach it as a static method on
         * Group.
         */
        @JvmStatic
        fun getGroupUserTypeString(groupUserType: Int): String? =
            GroupUserType.getGroupUserTypeString(groupUserType)

        @JvmStatic
        @JvmOverloads
        fun groupOrClassRes(typeInt: Int, resId: Int, defaultValue: Int = resId): Int =
            GroupUserType.groupOrClassRes(typeInt, resId, defaultValue)
    }
}
