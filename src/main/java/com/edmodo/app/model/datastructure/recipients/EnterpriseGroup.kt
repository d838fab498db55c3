/*
 * Models a group that Jackson maps from JSON and that Android components pass to each other as a
 * Parcelable. @JsonProperty names the JSON keys for the boolean flags, and @JsonIgnore keeps the
 * derived getters and newPostsCount out of the JSON mapping. The computed getters read string
 * fields: membershipStatus is turned into an int code by the companion's getMemberStatusInt.
 * writeToParcel and Creator.createFromParcel share one field order, so any change to the
 * parameters must be made in both.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupListing
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * defaultMembershipType, creatorId and groupUserType have no defaults, so every caller must pass
 * them. createFromParcel passes arguments by position, so adding or reordering a parameter shifts
 * every later read.
 */
data class EnterpriseGroup(
    override val id: Long = 0,
    val url: String? = null,
    val status: String? = null,
    val joinUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    var numMembers: Int = 0,
    val numSmallGroups: Int = 0,
    @JsonProperty("archived")
    val isArchived: Boolean = false,
    @JsonProperty("locked")
    var isLocked: Boolean = false,
    @JsonProperty("moderate_posts_and_replies")
    var isModeratePostsAndReplies: Boolean = false,
    @JsonProperty("enable_gif_attachment")
    val isEnableGifAttachment: Boolean = true,
    val defaultMembershipType: String?,
    val creatorId: Long,
    val expectedGroupSize: String? = null,
    @JsonProperty("master_read_only")
    val isMasterReadOnly: Boolean = false,
    val parentGroupId: Long = 0,
    @JsonProperty("parent_read_only")
    val isParentReadOnly: Boolean = false,
    @JsonProperty("parent_cannot_view_posts")
    var isParentCannotViewPosts: Boolean = false,
    val backgroundUrl: String? = null,
    val studentChatStatus: String? = null,
    override var groupUserType: String?,
    override var groupListing: List<GroupListing>? = null,
    var publicCode: String? = null,
    var code: String? = null,
    val memberships: String? = null,
    @JsonProperty("sync_enabled")
    val isSyncEnabled: Boolean = false,
    var membershipStatus: String? = null,
    var hexColor: String? = null,
    var images: Group.Images? = null,
    @field:JsonIgnore
    var newPostsCount: String? = null
) : GroupUserType, LongIdentifiable, Parcelable, GenericGroup {
    // A parentGroupId of 0, the default, means there is no parent. Any other value, such as 512,
    // makes this a small group.
    @get:JsonIgnore
    val isSmallGroup: Boolean
        get() = parentGroupId != 0L

    @get:JsonIgnore
    val isNewPostMoreThanZero: Boolean
        get() = if (newPostsCount == "99+") {
            true
        } else {
            val intValue = newPostsCount?.toIntOrNull() ?: 0
            intValue > 0
        }

    @get:JsonIgnore
    val headerImage: String?
        get() = images?.header

    @get:JsonIgnore
    val isGroupMember: Boolean
        get() {
            // Only codes 0 to 3 count as membership. For example, "co_teacher" maps to 1 and gives
            // true, while "pending_member" (4), "pending_member_control" (100), null and unknown
            // strings (404) give false.
            val userType = getMemberStatusInt(membershipStatus)
            return userType == TYPE_OWNER || userType == TYPE_CO_TEACHER || userType == TYPE_READ_WRITE_MEMBER || userType == TYPE_READ_ONLY_MEMBER
        }

    @get:JsonIgnore
    val isPendingMember: Boolean
        get() = getMemberStatusInt(membershipStatus) == TYPE_PENDING_MEMBER

    // Booleans are written as 1 or 0 ints, and each nullable object is preceded by a 1 or 0
    // presence flag. If the write order drifts from the read order in createFromParcel, every
    // later field is misread.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(url)
        dest.writeString(status)
        dest.writeString(joinUrl)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(numMembers)
        dest.writeInt(numSmallGroups)
        dest.writeInt(if (isArchived) 1 else 0)
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeInt(if (isModeratePostsAndReplies) 1 else 0)
        dest.writeInt(if (isEnableGifAttachment) 1 else 0)
        dest.writeString(defaultMembershipType)
        dest.writeLong(creatorId)
        dest.writeString(expectedGroupSize)
        dest.writeInt(if (isMasterReadOnly) 1 else 0)
        dest.writeLong(parentGroupId)
        dest.writeInt(if (isParentReadOnly) 1 else 0)
        dest.writeInt(if (isParentCannotViewPosts) 1 else 0)
        dest.writeString(backgroundUrl)
        dest.writeString(studentChatStatus)
        dest.writeString(groupUserType)
        // The layout is a presence flag, then the size, then a flag and a payload for each
        // element. For example, two listings are written as 1, 2, 1, listing, 1, listing.
        if (groupListing != null) {
            dest.writeInt(1)
            val list = groupListing!!
            dest.writeInt(list.size)
            for (value in list) {
                if (value != null) {
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(publicCode)
        dest.writeString(code)
        dest.writeString(memberships)
        dest.writeInt(if (isSyncEnabled) 1 else 0)
        dest.writeString(membershipStatus)
        dest.writeString(hexColor)
        // The presence flag tells the reader whether an Images payload follows.
        if (images != null) {
            dest.writeInt(1)
            images!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // newPostsCount is written last. Although it is ignored for JSON, it still survives
        // parceling.
        dest.writeString(newPostsCount)
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EnterpriseGroup> {
        override fun createFromParcel(inParcel: Parcel): EnterpriseGroup {
            // Kotlin evaluates arguments from left to right, so the reads follow the constructor's
            // parameter order. That order has to mirror the sequence in writeToParcel.
            return EnterpriseGroup(
                inParcel.readLong(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readInt(),
                inParcel.readInt(),
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                inParcel.readString(),
                inParcel.readLong(),
                inParcel.readString(),
                inParcel.readInt() != 0,
                inParcel.readLong(),
                inParcel.readInt() != 0,
                inParcel.readInt() != 0,
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readString(),
                if (inParcel.readInt() != 0) {
                    val listing = inParcel.readInt()
                    // List runs the lambda once per index, in order, so each element's flag is
                    // read just before its payload.
                    val list = List(listing) {
                        if (inParcel.readInt() != 0) {
                            GroupListing.CREATOR.createFromParcel(inParcel)
                        } else {
                            null
                        }
                    }
                    // The list type holds no nulls, so no 0 flags were written.
                    list.filterNotNull()
                } else {
                    null
                },
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readString(),
                inParcel.readInt() != 0,
                inParcel.readString(),
                inParcel.readString(),
                if (inParcel.readInt() != 0) {
                    // The payload is read only when the presence flag is nonzero, which matches
                    // the write side.
                    Group.Images.CREATOR.createFromParcel(inParcel)
                } else {
                    null
                },
                inParcel.readString()
            )
        }

        /**
         * Parcelable.Creator requires this method so that typed arrays can be created during
         * unparceling.
         */
        override fun newArray(size: Int): Array<EnterpriseGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The public codes 0 to 4 are the values callers compare against. The private codes 100
         * and 404 never equal any of them.
         */
        const val TYPE_OWNER = 0
        const val TYPE_CO_TEACHER = 1
        const val TYPE_READ_WRITE_MEMBER = 2
        const val TYPE_READ_ONLY_MEMBER = 3
        const val TYPE_PENDING_MEMBER = 4
        private const val TYPE_PENDING_MEMBER_CONTROL = 100
        private const val TYPE_UNKNOWN_MEMBER = 404
        private const val OWNER = "owner"
        private const val CO_TEACHER = "co_teacher"
        private const val READ_WRITE_MEMBER = "read_write_member"
        private const val READ_ONLY_MEMBER = "read_only_member"
        private const val PENDING_MEMBER = "pending_member"
        private const val PENDING_MEMBER_CONTROL = "pending_member_control"
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseGroup> = Creator()
        @JvmStatic
        fun getMemberStatusInt(typeString: String?): Int {
            // The match is exact and case-sensitive, so "Owner" falls through to 404, as do null
            // and any unlisted string.
            return when (typeString) {
                OWNER -> TYPE_OWNER
                CO_TEACHER -> TYPE_CO_TEACHER
                READ_WRITE_MEMBER -> TYPE_READ_WRITE_MEMBER
                READ_ONLY_MEMBER -> TYPE_READ_ONLY_MEMBER
                PENDING_MEMBER -> TYPE_PENDING_MEMBER
                PENDING_MEMBER_CONTROL -> TYPE_PENDING_MEMBER_CONTROL
                else -> TYPE_UNKNOWN_MEMBER
            }
        }
    }
}
