/*
 * Models one user's membership in a group. Jackson fills it from JSON, where the role arrives as
 * the "type" string. Getters turn that string into an int code through getTypeInt on every read,
 * and the role checks compare against those codes. As a GenericClass it reports its group's name
 * and id under a fixed class type. writeToParcel and the nested Creator must handle the fields in
 * the same order, with a 0/1 int flag before each nullable Group or User.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

data class GroupMembership(
    override val id: Long,
    @JsonProperty("type") var typeString: String?,
    override var hexColor: String?,
    val isSmallGroup: Boolean,
    val group: Group? = null,
    val user: User? = null,
    @JsonIgnore var newPostsCount: String? = null
) : Parcelable, LongIdentifiable, GenericClass {

    /**
     * These two flags sit outside the constructor, so the data class equals, hashCode, copy and
     * toString ignore them. writeToParcel does not write them either, so after a parcel round trip
     * both are false.
     */
    var approved: Boolean = false
    var declined: Boolean = false

    override val name: String?
        @JsonIgnore
        get() = group?.name

    override val classId: Long
        /**
         * Returns -1 when there is no group. userId uses 0 for the same case.
         */
        @JsonIgnore
        get() = group?.id ?: -1L

    override val classType: String
        @JsonIgnore
        get() = CLASS_TYPE

    // "99+" is not numeric but still means there are new posts.
    val isNewPostMoreThanZero: Boolean
        /**
         * Null and other non-numeric values fall back to 0. For example, "3" gives true, while
         * "abc" or null gives false.
         */
        @JsonIgnore
        get() = newPostsCount == "99+" || (newPostsCount?.toIntOrNull() ?: 0) > 0

    val type: Int
        /**
         * Recomputed from typeString on each access. An unrecognised or null string is logged
         * every time and yields TYPE_UNKNOWN_MEMBER (404).
         */
        @JsonIgnore
        get() = getTypeInt(typeString)

    val groupName: String?
        @JsonIgnore
        get() = group?.name

    val isAdmin: Boolean
        /**
         * Only owners and co-teachers count. Read-write, read-only and pending members do not.
         */
        @JsonIgnore
        get() = isOwner || isCoTeacher

    val isCoTeacher: Boolean
        @JsonIgnore
        get() = type == TYPE_CO_TEACHER

    val isOwner: Boolean
        @JsonIgnore
        get() = type == TYPE_OWNER

    val userId: Long
        @JsonIgnore
        get() = user?.id ?: 0

    val userName: String?
        @JsonIgnore
        get() = user?.name

    val userTypeString: String?
        @JsonIgnore
        get() = user?.userTypeString

    @JsonIgnore
    fun isGroupMember(): Boolean {
        // A local copy makes the string lookup run once instead of up to four times.
        val type = type
        // Pending, pending-control and unknown codes all return false.
        return type == TYPE_OWNER
                || type == TYPE_CO_TEACHER
                || type == TYPE_READ_WRITE_MEMBER
                || type == TYPE_READ_ONLY_MEMBER
    }

    @JsonIgnore
    fun isPendingMember(): Boolean {
        // TYPE_PENDING_MEMBER_CONTROL (100) does not count as pending here.
        return type == TYPE_PENDING_MEMBER
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, typeString, hexColor, isSmallGroup as a 0/1 int, the group flag and group, the
     * user flag and user, then newPostsCount. createFromParcel reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(typeString)
        dest.writeString(hexColor)
        dest.writeInt(if (isSmallGroup) 1 else 0)
        // The flag tells the reader whether Group data follows. Without it, a null group would
        // shift every later read.
        if (group != null) {
            dest.writeInt(1)
            group.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(newPostsCount)
    }

    class Creator : Parcelable.Creator<GroupMembership> {

        /**
         * Reads the fields back in the order writeToParcel wrote them. Nested objects are rebuilt
         * through Group.CREATOR and User.CREATOR only when their flag is nonzero.
         */
        override fun createFromParcel(parcel: Parcel): GroupMembership {
            val id = parcel.readLong()
            val type = parcel.readString()
            val hexColor = parcel.readString()
            val isSmallGroup = parcel.readInt() != 0

            var group: Group? = null

            if (parcel.readInt() != 0) {
                group = Group.CREATOR.createFromParcel(parcel)
            }
            var user: User? = null

            if (parcel.readInt() != 0) {
                user = User.CREATOR.createFromParcel(parcel)
            }
            val newPostsCount = parcel.readString()

            return GroupMembership(id, type, hexColor, isSmallGroup, group, user, newPostsCount)
        }

        override fun newArray(size: Int): Array<GroupMembership?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Codes 0 to 4 are the ordinary roles, 100 is pending control and 404 is the fallback for
         * strings that are not recognised.
         */
        const val TYPE_OWNER = 0

        const val TYPE_CO_TEACHER = 1

        const val TYPE_READ_WRITE_MEMBER = 2

        const val TYPE_READ_ONLY_MEMBER = 3

        const val TYPE_PENDING_MEMBER = 4

        const val TYPE_UNKNOWN_MEMBER = 404

        const val TYPE_PENDING_MEMBER_CONTROL = 100

        const val OWNER = "owner"

        const val CO_TEACHER = "co_teacher"

        const val READ_WRITE_MEMBER = "read_write_member"

        const val READ_ONLY_MEMBER = "read_only_member"

        const val PENDING_MEMBER = "pending_member"

        const val PENDING_MEMBER_CONTROL = "pending_member_control"

        const val TEACHER = "teacher"

        const val STUDENT = "student"

        private const val UNKNOWN_MEMBER = "unknown_member"

        private const val CLASS_TYPE = "Group"

        const val DEFAULT_BLUE = "#276bb0"

        @JvmStatic
        fun getTypeString(type: Int): String {
            // Any code outside the mapped ones, including 404 itself, is logged and becomes
            // "unknown_member". getTypeInt has no branch for that string, so it maps back to 404
            // with another log.
            return when (type) {
                TYPE_OWNER -> OWNER
                TYPE_CO_TEACHER -> CO_TEACHER
                TYPE_READ_WRITE_MEMBER -> READ_WRITE_MEMBER
                TYPE_READ_ONLY_MEMBER -> READ_ONLY_MEMBER
                TYPE_PENDING_MEMBER -> PENDING_MEMBER
                TYPE_PENDING_MEMBER_CONTROL -> PENDING_MEMBER_CONTROL
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException(
                        "Invalid membership type: $type"))
                    UNKNOWN_MEMBER
                }
            }
        }

        @JvmStatic
        fun getTypeInt(typeString: String?): Int {
            // A null typeString reaches the else branch, so it is logged and returns 404.
            return when (typeString) {
                OWNER -> GroupMembership.TYPE_OWNER
                CO_TEACHER -> GroupMembership.TYPE_CO_TEACHER
                READ_ONLY_MEMBER -> GroupMembership.TYPE_READ_ONLY_MEMBER
                READ_WRITE_MEMBER -> GroupMembership.TYPE_READ_WRITE_MEMBER
                PENDING_MEMBER -> GroupMembership.TYPE_PENDING_MEMBER
                PENDING_MEMBER_CONTROL -> GroupMembership.TYPE_PENDING_MEMBER_CONTROL
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException(
                        "Invalid group membership type: $typeString"))
                    GroupMembership.TYPE_UNKNOWN_MEMBER
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<GroupMembership> = GroupMembership.Creator()

        /**
         * A null group gives null. Otherwise the result is an owner membership whose id equals the
         * group id, with default blue colour, no user and null newPostsCount, so
         * isNewPostMoreThanZero is false.
         */
        fun fromGroup(group: Group?): GroupMembership? {
            return group?.let {
                GroupMembership(
                    id = group.id,
                    typeString = GroupMembership.OWNER,
                    hexColor = GroupMembership.DEFAULT_BLUE,
                    isSmallGroup = group.isSmallGroup,
                    group = group
                )
            }
        }
    }

}
