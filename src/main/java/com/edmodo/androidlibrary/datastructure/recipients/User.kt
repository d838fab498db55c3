/*
 * Models a user recipient that Jackson fills from JSON and that moves between Android components
 * as a Parcelable. Most fields are nullable or defaulted constructor values: id defaults to
 * recipientId, userTypeString defaults to type, and anonymousUserType is derived from four private
 * flags at construction. Read-only getters marked @JsonIgnore build display names, a time-zone id
 * and an avatar URL, and look up values in the district, the admin rights and the
 * school-verification list. writeToParcel and the companion CREATOR share one wire format, so
 * their field order, presence flags and list counts must match exactly. Two extra constructors
 * build a User from the older Java model, or from an id, names and avatar URLs.
 */
package com.edmodo.androidlibrary.datastructure.recipients

import com.edmodo.app.model.datastructure.recipients.ABTestPlacements

import com.edmodo.app.model.datastructure.recipients.UserAdminRights

import com.edmodo.app.model.datastructure.recipients.UserType

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

import com.edmodo.app.model.datastructure.recipients.UserAvatars

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.School
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.TimeZone

/**
 * The unchecked-cast suppression covers the casts at the end of createFromParcel, where ArrayLists
 * built with nullable element types are handed over as the declared non-null-element list types.
 */
@JsonDeserialize
@Suppress("UNCHECKED_CAST")
data class User(
    val abTestPlacements: ABTestPlacements? = null,
    val recipientId: Long,
    override val id: Long = recipientId,
    private val type: String? = null,
    @JsonProperty("user_type") override val userTypeString: String? = type,
    val locale: String? = null,
    val countryId: String? = null,
    val username: String? = null,
    val userTitle: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    override val avatars: UserAvatars? = null,
    val email: String? = null,
    val secondaryEmail: String? = null,
    val vanity: String? = null,
    @JsonProperty("display_onboarding") val isDisplayOnboarding: Boolean = false,
    val representativeUserType: String? = null,
    @JsonProperty("email_verified") val isEmailVerified: Boolean = false,
    @JsonProperty("secondary_email_verified") val isSecondaryEmailVerified: Boolean = false,
    @JsonProperty("premium") val isPremium: Boolean = false,
    @JsonProperty("sync_enabled") val isSyncEnabled: Boolean = false,
    @JsonProperty("sync_merged") val isSyncMerged: Boolean = false,
    val timeZone: String? = null,
    val startLevel: String? = null,
    val endLevel: String? = null,
    val createdAt: String? = null,
    @JsonProperty("password_reset_required") val isPasswordResetRequired: Boolean = false,
    val unreadChatMessages: Int = 0,
    val dateOfBirth: String? = null,
    val statusOfSchoolVerification: List<SchoolVerification>? = null,
    override val school: School? = null,
    val district: Community? = null,
    @JsonProperty("verified_institution_member") val isVerifiedInstitutionMember: Boolean = false,
    val adminRights: UserAdminRights? = null,
    @JsonProperty("coppa_verified") val isCoppaVerified: Boolean = false,
    val subjectEnums: List<String>? = null,
    val location: String? = null,
    val parentCode: String? = null,
    val learningStyle: LearningStyle? = null,
    val career: CareerGoal? = null,
    @JsonProperty("ads_eligible") val isAdsEligible: Boolean = false,
    private val bettUser: Boolean = false,
    private val fetcUser: Boolean = false,
    private val tceaUser: Boolean = false,
    private val cueUser: Boolean = false,
    var anonymousUserType: String? = getAnonymousUserType(bettUser, fetcUser, tceaUser, cueUser),
    val userCountry: String? = null,
    val classSchedules: List<ClassSchedule>? = null,
    val about: String? = null,
    val educationProfiles: List<Education>? = null,
    @JsonProperty("viewing_allowed") val isViewingAllowed: Boolean = false
) : UserType, UserAvatars.Simple, School.Simple, BaseRecipient, LongIdentifiable {
    // Builds the display name by appending the title with a period, then the first name, then the
    // last name. Each part is added only when non-empty and is followed by a separator. Example:
    // userTitle "Dr", firstName "Ann" and lastName "Lee" give "Dr. Ann Lee"; only lastName "Lee"
    // gives "Lee".
    override val name: String
        @JsonIgnore get() {
            val name = StringBuilder()

            if (!userTitle.isNullOrEmpty()) {
                name.append(userTitle).append(". ")
            }

            if (!firstName.isNullOrEmpty()) {
                name.append(firstName).append(" ")
            }

            if (!lastName.isNullOrEmpty()) {
                name.append(lastName).append(" ")
            }

            // The username is used only when both name parts are empty, so a title with a username
            // and no names gives "Dr. jdoe".
            if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                name.append(username)
            }

            // trim drops the separator left after the last part that was appended.
            return name.toString().trim()
        }

    // Uses title plus last name only when both are non-empty, so "Dr" and "Lee" give "Dr. Lee".
    // Otherwise it falls back to name, and a missing title then yields the full first-and-last
    // form.
    val formalName: String
        @JsonIgnore get() {
            return if (!userTitle.isNullOrEmpty() && !lastName.isNullOrEmpty()) "$userTitle. $lastName" else name
        }

    // A missing district yields 0 instead of null, so callers get a plain Long.
    val districtId: Long
        @JsonIgnore get() = district?.entityId ?: 0


    val districtName: String?
        @JsonIgnore get() = district?.name

    // Passes the stored string through java.util.TimeZone, which returns "GMT" for an id it does
    // not recognise. A null timeZone gives an empty string, not null.
    val timeZoneId: String
        @JsonIgnore get() = if (timeZone != null) TimeZone.getTimeZone(timeZone).id else ""

    val adminRightsInstitution: String?
        @JsonIgnore get() = adminRights?.institution

    // Only the first verification entry counts. A null or empty list gives null, because
    // getOrNull(0) returns null instead of throwing.
    val schoolVerificationStatus: String?
        @JsonIgnore get() = statusOfSchoolVerification
            ?.getOrNull(0)
            ?.status

    // Prefers the large avatar and falls back to the small one, which may itself be null. A null
    // avatars object gives null.
    val avatarUrl: String?
        @JsonIgnore get() = if (avatars?.large != null) avatars.large else avatars?.small

    // Always reports TYPE_UNKNOWN; this getter does not look at userTypeString or type.
    override val recipientType: Int
        @JsonIgnore get() = TYPE_UNKNOWN

    // One school-verification record. Its Parcel layout is districtId, then schoolId, then the
    // nullable status string, and CREATOR reads them back in that same order.
    data class SchoolVerification(
        val districtId: Long,
        val schoolId: Long,
        val status: String?
    ) : Parcelable {
        /**
         * Returns 0 because nothing written here is a file descriptor.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(districtId)
            dest.writeLong(schoolId)
            dest.writeString(status)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SchoolVerification> = object :
                Parcelable.Creator<SchoolVerification> {
                override fun createFromParcel(parcel: Parcel): SchoolVerification {
                    return SchoolVerification(
                        districtId = parcel.readLong(),
                        schoolId = parcel.readLong(),
                        status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SchoolVerification?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor field in declaration order, including the private type and the four
    // private flags, so the reader can pass them back explicitly. Each nullable object is preceded
    // by an int 1 or 0 and is written only when present. Booleans are written as 1 or 0 ints. Any
    // change here must be mirrored in CREATOR.createFromParcel, which reads the same untagged
    // sequence.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // abTestPlacements comes first, so its marker is the very first int the reader consumes.
        if (abTestPlacements != null) {
            dest.writeInt(1)
            abTestPlacements.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(this.recipientId)
        // id is written separately from recipientId because the two can differ; the five-argument
        // constructor, for example, sets recipientId to 0 and id to a caller value.
        dest.writeLong(this.id)
        // Both type and userTypeString are stored, so the reader does not depend on the default
        // that copies type into userTypeString.
        dest.writeString(this.type)
        dest.writeString(this.userTypeString)
        dest.writeString(this.locale)
        dest.writeString(this.countryId)
        dest.writeString(this.username)
        dest.writeString(this.userTitle)
        dest.writeString(this.title)
        dest.writeString(this.firstName)
        dest.writeString(this.lastName)
        if (this.avatars != null) {
            dest.writeInt(1)
            this.avatars.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.email)
        dest.writeString(this.secondaryEmail)
        dest.writeString(this.vanity)
        dest.writeInt(if (this.isDisplayOnboarding) 1 else 0)
        dest.writeString(this.representativeUserType)
        dest.writeInt(if (this.isEmailVerified) 1 else 0)
        dest.writeInt(if (this.isSecondaryEmailVerified) 1 else 0)
        dest.writeInt(if (this.isPremium) 1 else 0)
        dest.writeInt(if (this.isSyncEnabled) 1 else 0)
        dest.writeInt(if (this.isSyncMerged) 1 else 0)
        dest.writeString(this.timeZone)
        dest.writeString(this.startLevel)
        dest.writeString(this.endLevel)
        dest.writeString(this.createdAt)
        dest.writeInt(if (this.isPasswordResetRequired) 1 else 0)
        dest.writeInt(this.unreadChatMessages)
        dest.writeString(this.dateOfBirth)
        // Lists use three levels of markers: a presence flag, the element count, then a flag
        // before each element. Example: a two-entry list writes 1, 2, 1, entry, 1, entry, and a
        // null list writes a single 0.
        if (this.statusOfSchoolVerification != null) {
            dest.writeInt(1)
            dest.writeInt(this.statusOfSchoolVerification.size)
            for (studentPermissionType in this.statusOfSchoolVerification) {
                if (studentPermissionType != null) {
                    dest.writeInt(1)
                    studentPermissionType.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        if (this.school != null) {
            dest.writeInt(1)
            this.school.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (this.district != null) {
            dest.writeInt(1)
            this.district.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (this.isVerifiedInstitutionMember) 1 else 0)
        if (this.adminRights != null) {
            dest.writeInt(1)
            this.adminRights.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (this.isCoppaVerified) 1 else 0)
        // writeStringList handles a null list itself, so no presence flag comes before it.
        // createStringArrayList is its counterpart on the read side.
        dest.writeStringList(this.subjectEnums)
        dest.writeString(this.location)
        dest.writeString(this.parentCode)
        if (this.learningStyle != null) {
            dest.writeInt(1)
            this.learningStyle.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (this.career != null) {
            dest.writeInt(1)
            this.career.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (this.isAdsEligible) 1 else 0)
        // The raw flags are written even though anonymousUserType came from them. That field is a
        // var and may have been reassigned after construction, so both are stored.
        dest.writeInt(if (this.bettUser) 1 else 0)
        dest.writeInt(if (this.fetcUser) 1 else 0)
        dest.writeInt(if (this.tceaUser) 1 else 0)
        dest.writeInt(if (this.cueUser) 1 else 0)
        dest.writeString(this.anonymousUserType)
        dest.writeString(this.userCountry)
        if (this.classSchedules != null) {
            dest.writeInt(1)
            dest.writeInt(this.classSchedules.size)
            for (classSchedule in this.classSchedules) {
                if (classSchedule != null) {
                    dest.writeInt(1)
                    classSchedule.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.about)
        if (this.educationProfiles != null) {
            dest.writeInt(1)
            dest.writeInt(this.educationProfiles.size)
            for (education in this.educationProfiles) {
                if (education != null) {
                    dest.writeInt(1)
                    education.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        // isViewingAllowed is the last value written; the reader's final readInt must line up with
        // it.
        dest.writeInt(if (this.isViewingAllowed) 1 else 0)
    }

    companion object {
        /**
         * Integer user types. recipientType returns TYPE_UNKNOWN, and the static helpers below
         * convert between numbers and strings through UserType.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_TEACHER = 1
        const val TYPE_STUDENT = 2
        const val TYPE_PARENT = 3
        const val TYPE_SCHOOL_ADMIN = 4
        const val TYPE_DISTRICT_ADMIN = 5
        const val TYPE_ADMINISTRATOR = 6
        const val TYPE_PUBLISHER = 7

        /**
         * String forms of the user types, paired by name with the TYPE_ integers above.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        const val STRING_TYPE_UNKNOWN = "unknown"
        const val STRING_TYPE_TEACHER = "teacher"
        const val STRING_TYPE_STUDENT = "student"
        const val STRING_TYPE_PARENT = "parent"
        const val STRING_TYPE_SCHOOL_ADMIN = "school_admin"
        const val STRING_TYPE_DISTRICT_ADMIN = "district_admin"
        const val STRING_TYPE_ADMINISTRATOR = "administrator"
        const val STRING_TYPE_PUBLISHER = "publisher"

        /**
         * The values getAnonymousUserType chooses from when one of the private event flags is set.
         */
        const val ANONYMOUS_TYPE_BETT = "bett"
        const val ANONYMOUS_TYPE_FETC = "fetc"
        const val ANONYMOUS_TYPE_TCEA = "tcea"
        const val ANONYMOUS_TYPE_CUE = "cue"

        /**
         * Rebuilds a User from the stream written by writeToParcel, reading each value in exactly
         * that order. A single read out of step shifts every later value into the wrong field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            @Suppress("SENSELESS_COMPARISON")
            override fun createFromParcel(source: Parcel): User {
                val abTestPlacements: ABTestPlacements?
                abTestPlacements = if (source.readInt() != 0) {
                    ABTestPlacements.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                }
                val recipientId = source.readLong()
                val userId = source.readLong()
                val type = source.readString()
                val userTypeString = source.readString()
                val locale = source.readString()
                val countryId = source.readString()
                val username = source.readString()
                val userTitle = source.readString()
                val title = source.readString()
                val firstName = source.readString()
                val lastName = source.readString()
                val avatars: UserAvatars?
                avatars = if (source.readInt() != 0) {
                    UserAvatars.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                }
                val email = source.readString()
                val secondaryEmail = source.readString()
                val vanity = source.readString()
                // Booleans come back from their 1 or 0 ints by comparing against zero.
                val displayOnboarding = source.readInt() != 0
                val representativeUserType = source.readString()
                val emailVerified = source.readInt() != 0
                val secondaryEmailVerified = source.readInt() != 0
                val premium = source.readInt() != 0
                val syncEnabled = source.readInt() != 0
                val syncMerged = source.readInt() != 0
                val timeZone = source.readString()
                val startLevel = source.readString()
                val endLevel = source.readString()
                val createdAt = source.readString()
                val passwordResetRequired = source.readInt() != 0
                val unreadMessages = source.readInt()
                val dateOfBirth = source.readString()
                val statusOfSchoolVerification: ArrayList<SchoolVerification?>?
                if (source.readInt() != 0) {
                    // The count sizes the ArrayList and bounds the loop. Each slot then has its
                    // own marker, and a 0 marker adds a null entry.
                    val statusOfSchoolVerificationLength = source.readInt()
                    statusOfSchoolVerification =
                        ArrayList<SchoolVerification?>(statusOfSchoolVerificationLength)
                    for (i in 0 until statusOfSchoolVerificationLength) {
                        statusOfSchoolVerification.add(
                            if (source.readInt() != 0) {
                                SchoolVerification.CREATOR.createFromParcel(
                                    source
                                )
                            } else {
                                null
                            }
                        )
                    }
                } else {
                    statusOfSchoolVerification = null
                }
                val school = if (source.readInt() != 0) School.CREATOR.createFromParcel(source) else null
                // Community is @Parcelize, whose CREATOR Kotlin code cannot name, so it is looked up.
                @Suppress("UNCHECKED_CAST")
                val district = if (source.readInt() != 0) (Community::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Community>).createFromParcel(source) else null
                val verifiedInstitutionMember = source.readInt() != 0
                val adminRights: UserAdminRights?
                adminRights = if (source.readInt() != 0) {
                    UserAdminRights.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                }
                val coppaVerified = source.readInt() != 0
                // Returns null when a null list was written, matching writeStringList in
                // writeToParcel.
                val subjectEnums: ArrayList<String>? = source.createStringArrayList()
                val location = source.readString()
                val parentCode = source.readString()
                val learningStyle = if (source.readInt() != 0) LearningStyle.CREATOR.createFromParcel(source) else null
                val career: CareerGoal?
                career = if (source.readInt() != 0) {
                    CareerGoal.CREATOR.createFromParcel(
                        source
                    )
                } else {
                    null
                }
                val adsEligible = source.readInt() != 0
                // The four flags are read back so the private fields survive the round trip.
                // anonymousUserType, however, is read as it was written, not recomputed from them.
                val bettUser = source.readInt() != 0
                val fetcUser = source.readInt() != 0
                val tceaUser = source.readInt() != 0
                val cueUser = source.readInt() != 0
                val anonymousUserType = source.readString()
                val userCountry = source.readString()
                val classSchedules: ArrayList<ClassSchedule?>?
                if (source.readInt() != 0) {
                    val classSchedulesLength = source.readInt()
                    classSchedules = ArrayList<ClassSchedule?>(classSchedulesLength)
                    for (i in 0 until classSchedulesLength) {
                        classSchedules.add(
                            if (source.readInt() != 0) ClassSchedule.CREATOR.createFromParcel(
                                source
                            ) else null
                        )
                    }
                } else {
                    classSchedules = null
                }
                val about = source.readString()
                val educationProfiles: ArrayList<Education?>?
                if (source.readInt() != 0) {
                    val educationProfilesLength = source.readInt()
                    educationProfiles = ArrayList<Education?>(educationProfilesLength)
                    for (i in 0 until educationProfilesLength) {
                        educationProfiles.add(
                            if (source.readInt() != 0) Education.CREATOR.createFromParcel(
                                source
                            ) else null
                        )
                    }
                } else {
                    educationProfiles = null
                }
                val viewingAllowed = source.readInt() != 0
                // Arguments are positional and must follow the primary constructor's parameter
                // order exactly. Because id, userTypeString and anonymousUserType are all
                // supplied, none of their defaults run, so the copy keeps the values that were
                // written even where they differ from what the defaults would give.
                return User(
                    abTestPlacements,
                    recipientId,
                    userId,
                    type,
                    userTypeString,
                    locale,
                    countryId,
                    username,
                    userTitle,
                    title,
                    firstName,
                    lastName,
                    avatars,
                    email,
                    secondaryEmail,
                    vanity,
                    displayOnboarding,
                    representativeUserType,
                    emailVerified,
                    secondaryEmailVerified,
                    premium,
                    syncEnabled,
                    syncMerged,
                    timeZone,
                    startLevel,
                    endLevel,
                    createdAt,
                    passwordResetRequired,
                    unreadMessages,
                    dateOfBirth,
                    statusOfSchoolVerification as List<SchoolVerification>?,
                    school,
                    district,
                    verifiedInstitutionMember,
                    adminRights,
                    coppaVerified,
                    subjectEnums,
                    location,
                    parentCode,
                    learningStyle,
                    career,
                    adsEligible,
                    bettUser,
                    fetcUser,
                    tceaUser,
                    cueUser,
                    anonymousUserType,
                    userCountry,
                    classSchedules as List<ClassSchedule>?,
                    about,
                    educationProfiles as List<Education>?,
                    viewingAllowed
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static wrappers that let Java callers reach the UserType conversions through User.
         */
        @JvmStatic
        fun getUserTypeString(userType: Int): String {
            return UserType.getUserTypeString(userType)
        }

        @JvmStatic
        fun getUserTypeInt(userTypeString: String?): Int {
            return UserType.getUserTypeInt(userTypeString)
        }

        @JvmStatic
        fun getUserTypeLocalizedString(userType: Int): String {
            return UserType.getUserTypeLocalizedString(userType)
        }

        /**
         * Picks the first true flag in the order bett, fetc, tcea, cue, so only one type is
         * returned. Example: fetcUser and cueUser both true give "fetc"; all four false give null.
         * It runs only as the default for anonymousUserType in the primary constructor.
         */
        private fun getAnonymousUserType(bettUser: Boolean, fetcUser: Boolean, tceaUser: Boolean, cueUser: Boolean): String? {
            return when {
                bettUser -> ANONYMOUS_TYPE_BETT
                fetcUser -> ANONYMOUS_TYPE_FETC
                tceaUser -> ANONYMOUS_TYPE_TCEA
                cueUser -> ANONYMOUS_TYPE_CUE
                else -> null
            }
        }
    }

    /**
     * The same user as the older Java model ([com.edmodo.androidlibrary.datastructure.User]) that
     * the org.json parsers and the Realm store build: its id, type (the same numbers as
     * [UserType]), names, avatars, e-mail and flags, levels, creation date, subjects and parent
     * code, learning style and career goal. The school and district ids of the older model have no
     * counterpart here.
     */
    constructor(user: com.edmodo.androidlibrary.datastructure.User) : this(
        recipientId = user.id,
        id = user.id,
        userTypeString = UserType.getUserTypeString(user.userType),
        username = user.userName,
        userTitle = user.userTitle,
        title = user.title,
        firstName = user.firstName,
        lastName = user.lastName,
        avatars = UserAvatars(user.smallAvatar, user.largeAvatar),
        email = user.email,
        isEmailVerified = user.isEmailVerified,
        isPremium = user.isPremium,
        isSyncEnabled = user.isSyncEnabled,
        isSyncMerged = user.isSyncMerged,
        timeZone = user.timeZone,
        startLevel = user.startLevel,
        endLevel = user.endLevel,
        createdAt = user.createdAt,
        isCoppaVerified = user.isCoppaVerified,
        subjectEnums = user.subjectEnums,
        parentCode = user.parentCode,
        learningStyle = user.learningStyle,
        career = user.careerGoal
    )

    // Builds a minimal user from an id, names and avatar URLs. recipientId is 0, not the given id,
    // and every other field keeps its default, so all flags are false and anonymousUserType is
    // null.
    constructor(
        id: Long,
        firstName: String?,
        lastName: String?,
        smallAvatar: String?,
        largeAvatar: String?
    ) : this(
        recipientId = 0,
        id = id,
        firstName = firstName,
        lastName = lastName,
        avatars = UserAvatars(smallAvatar, largeAvatar)
    )
}
