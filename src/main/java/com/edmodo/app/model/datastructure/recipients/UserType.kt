package com.edmodo.app.model.datastructure.recipients

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Interface for user type objects.
 */
interface UserType {
    /**
     * Returns the user type string of user.
     */
    val userTypeString: String?

    /**
     * Returns the user type int of user.
     * See [.TYPE_UNKNOWN], [.TYPE_TEACHER], [.TYPE_STUDENT], [.TYPE_PARENT]
     * [.TYPE_SCHOOL_ADMIN], [.TYPE_DISTRICT_ADMIN], [.TYPE_ADMINISTRATOR], [.TYPE_PUBLISHER].
     */
    @get:JsonIgnore
    val userType: Int
        get() = getUserTypeInt(userTypeString)

    /**
     * Returns the boolean to whether or not the user type is a teacher.
     */
    @get:JsonIgnore
    val isTeacher: Boolean
        get() = userType == TYPE_TEACHER

    /**
     * Returns the boolean to whether or not the user type is a student.
     */
    @get:JsonIgnore
    val isStudent: Boolean
        get() = userType == TYPE_STUDENT

    /**
     * Returns the boolean to whether or not the user type is a parent.
     */
    @get:JsonIgnore
    val isParent: Boolean
        get() = userType == TYPE_PARENT

    /**
     * These ints are what userType returns and what the mapping functions below accept;
     * getUserTypeString and getUserTypeInt must stay inverse for every type except unknown.
     */
    companion object {
        /* User type enums */
        const val TYPE_UNKNOWN = 0
        /**
         * Adding a type means updating all three when blocks below; otherwise the new value reads
         * as unknown in both directions.
         */
        const val TYPE_TEACHER = 1
        const val TYPE_STUDENT = 2
        const val TYPE_PARENT = 3
        const val TYPE_SCHOOL_ADMIN = 4
        const val TYPE_DISTRICT_ADMIN = 5
        const val TYPE_ADMINISTRATOR = 6
        const val TYPE_PUBLISHER = 7

        /**
         * Return the localized string from the given user type int.
         *
         * @param userType One of the UserType.TYPE_UNKNOWN, UserType.TYPE_TEACHER,
         * UserType.TYPE_STUDENT, UserType.TYPE_PARENT UserType.TYPE_SCHOOL_ADMIN,
         * UserType.TYPE_DISTRICT_ADMIN, UserType.TYPE_ADMINISTRATOR, or UserType.TYPE_PUBLISHER.
         * Anything other than the previously listed will return "Unknown".
         */
        fun getUserTypeLocalizedString(userType: Int): String {
            // The text comes from the app's string resources, so it follows the device locale;
            // unlisted ints such as 0 or 8 give the localized unknown label.
            return when (userType) {
                TYPE_TEACHER -> Edmodo.getStringById(R.string.teacher)
                TYPE_STUDENT -> Edmodo.getStringById(R.string.student)
                TYPE_PARENT -> Edmodo.getStringById(R.string.parent)
                TYPE_SCHOOL_ADMIN -> Edmodo.getStringById(R.string.school_admin)
                TYPE_DISTRICT_ADMIN -> Edmodo.getStringById(R.string.district_admin)
                TYPE_ADMINISTRATOR -> Edmodo.getStringById(R.string.administrator)
                TYPE_PUBLISHER -> Edmodo.getStringById(R.string.publisher)
                else -> Edmodo.getStringById(R.string.unknown)
            }
        }

        /**
         * Returns the user type string that corresponds to the given user type int.
         *
         * @param type One of the [UserType.TYPE_UNKNOWN],
         * [UserType.TYPE_TEACHER], [UserType.TYPE_STUDENT], [UserType.TYPE_PARENT]
         * [UserType.TYPE_SCHOOL_ADMIN], [UserType.TYPE_DISTRICT_ADMIN],
         * [UserType.TYPE_ADMINISTRATOR], or [UserType.TYPE_PUBLISHER].
         * Anything other than the previously listed will return "unknown".
         */
        fun getUserTypeString(type: Int): String {
            // Any value outside 1 to 7, including TYPE_UNKNOWN and negatives, falls through to
            // "unknown", which getUserTypeInt maps back to TYPE_UNKNOWN.
            return when (type) {
                TYPE_TEACHER -> "teacher"
                TYPE_STUDENT -> "student"
                TYPE_PARENT -> "parent"
                TYPE_SCHOOL_ADMIN -> "school_admin"
                TYPE_DISTRICT_ADMIN -> "district_admin"
                TYPE_ADMINISTRATOR -> "administrator"
                TYPE_PUBLISHER -> "publisher"
                else -> "unknown"
            }
        }

        /**
         * Returns the user type int that corresponds to the given user type string.
         * See [.getUserTypeString].
         */
        fun getUserTypeInt(userTypeString: String?): Int {
            // Matching is exact and case-sensitive, so "Teacher", an empty string or null all give
            // TYPE_UNKNOWN. For example "school_admin" gives 4 and getUserTypeString(4) returns
            // "school_admin" again.
            return when (userTypeString) {
                "teacher" -> TYPE_TEACHER
                "student" -> TYPE_STUDENT
                "parent" -> TYPE_PARENT
                "school_admin" -> TYPE_SCHOOL_ADMIN
                "district_admin" -> TYPE_DISTRICT_ADMIN
                "administrator" -> TYPE_ADMINISTRATOR
                "publisher" -> TYPE_PUBLISHER
                else -> TYPE_UNKNOWN
            }
        }
    }
}
