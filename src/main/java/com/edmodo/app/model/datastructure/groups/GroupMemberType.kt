/*
 * Lets a type that exposes a raw member type string answer membership questions through integer
 * codes. The companion maps between the known strings and codes, and the two derived flags go
 * through getTypeInt. Neither flag is serialized by Jackson, so only typeString is read or
 * written.
 */
package com.edmodo.app.model.datastructure.groups

import com.fasterxml.jackson.annotation.JsonIgnore

interface GroupMemberType {
    var typeString: String?

    @get:JsonIgnore
    val isGroupMember: Boolean
        get() {
            // Only the four active roles count; for example "pending_member" maps to 4 and gives
            // false, and null or unrecognized strings map to 404.
            val typeInt = getTypeInt(typeString)
            return typeInt == TYPE_OWNER ||
                    typeInt == TYPE_CO_TEACHER ||
                    typeInt == TYPE_READ_WRITE_MEMBER ||
                    typeInt == TYPE_READ_ONLY_MEMBER
        }

    /**
     * True only for "pending_member"; "pending_member_control" maps to 100 and does not count.
     */
    @get:JsonIgnore
    val isPendingMember: Boolean
        get() = getTypeInt(typeString) == TYPE_PENDING_MEMBER

    companion object {
        const val OWNER = "owner"
        const val CO_TEACHER = "co_teacher"
        const val PENDING_MEMBER = "pending_member"
        const val READ_WRITE_MEMBER = "read_write_member"
        const val READ_ONLY_MEMBER = "read_only_member"
        const val PENDING_MEMBER_CONTROL = "pending_member_control"

        const val TYPE_OWNER = 0
        const val TYPE_CO_TEACHER = 1
        const val TYPE_READ_WRITE_MEMBER = 2
        const val TYPE_READ_ONLY_MEMBER = 3
        const val TYPE_PENDING_MEMBER = 4
        const val TYPE_PENDING_MEMBER_CONTROL = 100

        private const val UNKNOWN_MEMBER = "unknown_member"
        const val TYPE_UNKNOWN_MEMBER = 404

        /**
         * Null, or any string not listed here, including "unknown_member", returns
         * TYPE_UNKNOWN_MEMBER.
         */
        fun getTypeInt(typeString: String?): Int {
            if (typeString != null) {
                when (typeString) {
                    OWNER -> return TYPE_OWNER
                    CO_TEACHER -> return TYPE_CO_TEACHER
                    READ_WRITE_MEMBER -> return TYPE_READ_WRITE_MEMBER
                    READ_ONLY_MEMBER -> return TYPE_READ_ONLY_MEMBER
                    PENDING_MEMBER -> return TYPE_PENDING_MEMBER
                    PENDING_MEMBER_CONTROL -> return TYPE_PENDING_MEMBER_CONTROL
                }
            }

            return TYPE_UNKNOWN_MEMBER
        }

        /**
         * Reverses getTypeInt for the six known codes; any other int yields "unknown_member",
         * which getTypeInt maps back to 404, so values from either side convert back to where they
         * started.
         */
        fun getTypeString(type: Int): String {
            return when (type) {
                TYPE_OWNER -> OWNER
                TYPE_CO_TEACHER -> CO_TEACHER
                TYPE_READ_WRITE_MEMBER -> READ_WRITE_MEMBER
                TYPE_READ_ONLY_MEMBER -> READ_ONLY_MEMBER
                TYPE_PENDING_MEMBER -> PENDING_MEMBER
                TYPE_PENDING_MEMBER_CONTROL -> PENDING_MEMBER_CONTROL
                else -> UNKNOWN_MEMBER
            }
        }
    }
}
