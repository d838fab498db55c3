/*
 * Models a user account that arrives as JSON through Jackson and is passed between Android
 * components as a Parcelable. The primary constructor takes every field with a default, and a few
 * of those defaults are derived from earlier parameters. Read-only getters marked @JsonIgnore then
 * derive display and lookup values from the stored fields. writeToParcel and
 * Creator.createFromParcel together define one wire format: they must visit the fields in the same
 * order, with a 1/0 flag before each nullable object and a flag, size and per-element flag for
 * each list. The nested types follow the same convention for their own fields.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.School
import com.edmodo.app.model.datastructure.profile.CareerGoal
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.profile.EnterpriseAccountPermission
import com.edmodo.app.model.datastructure.profile.LearningStyle
import com.edmodo.app.util.UserTitleUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.TimeZone

@JsonDeserialize
data class User(
    val abTestPlacements: ABTestPlacements? = null,
    val recipientId: Long,
    override val id: Long = recipientId,
    private val type: String? = null,
    @JsonProperty("user_type")
    override val userTypeString: String? = type,
    val locale: String? = null,
    val countryId: String? = null,
    val username: String? = null,
    val userTitle: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    override val avatars: UserAvatars? = null,
    val email: String? = null,
    val parentEmail: String? = null,
    val secondaryEmail: String? = null,
    val vanity: String? = null,
    @JsonProperty("display_onboarding")
    val isDisplayOnboarding: Boolean = false,
    val representativeUserType: String? = null,
    @JsonProperty("email_verified")
    val isEmailVerified: Boolean = false,
    @JsonProperty("parent_email_verified")
    val isParentEmailVerified: Boolean = false,
    @JsonProperty("secondary_email_verified")
    val isSecondaryEmailVerified: Boolean = false,
    @JsonProperty("premium")
    val isPremium: Boolean = false,
    @JsonProperty("sync_enabled")
    val isSyncEnabled: Boolean = false,
    @JsonProperty("sync_merged")
    val isSyncMerged: Boolean = false,
    val timeZone: String? = null,
    val startLevel: String? = null,
    val endLevel: String? = null,
    val createdAt: String? = null,
    @JsonProperty("password_reset_required")
    val isPasswordResetRequired: Boolean = false,
    val unreadChatMessages: Int = 0,
    val dateOfBirth: String? = null,
    val statusOfSchoolVerification: List<SchoolVerification?>? = null,
    override val school: School? = null,
    val district: Community? = null,
    @JsonProperty("verified_institution_member")
    val isVerifiedInstitutionMember: Boolean = false,
    val adminRights: UserAdminRights? = null,
    @JsonProperty("coppa_verified")
    val isCoppaVerified: Boolean = false,
    val subjectEnums: List<String>? = null,
    val location: String? = null,
    val parentCode: String? = null,
    val learningStyle: LearningStyle? = null,
    val career: CareerGoal? = null,
    @JsonProperty("ads_eligible")
    val isAdsEligible: Boolean = false,
    private val bettUser: Boolean = false,
    private val fetcUser: Boolean = false,
    private val tceaUser: Boolean = false,
    private val cueUser: Boolean = false,
    var anonymousUserType: String? = getAnonymousUserType(
        bettUser,
        fetcUser,
        tceaUser,
        cueUser
    ),
    val userCountry: String? = null,
    val classSchedules: List<ClassSchedule?>? = null,
    val about: String? = null,
    val educationProfiles: List<Education?>? = null,
    @JsonProperty("viewing_allowed")
    val isViewingAllowed: Boolean = false,
    val enterpriseFeatures: EnterpriseFeatures? = null,
    val enterpriseAccount: EnterpriseAccount? = null,
    val enterpriseAccountId: Long = 0,
    val joinSchoolRequestStatus: String? = null,
    val allAdminRights: List<AdminRight?>? = null,
    val childrenEnterpriseFeatures: List<ChildEnterPriseFeature?>? = null,
) : UserType, UserAvatars.Simple, School.Simple,
    BaseRecipient, LongIdentifiable {
    // Each user role has a string code and an int code. The int codes are not in listing order
    // (teacher 1, student 2, parent 3, school_admin 4, district_admin 5, administrator 6,
    // publisher 7, unknown 0), so map between the two through the UserType helpers below, not by
    // position.
    companion object {
        const val STRING_TYPE_UNKNOWN = "unknown"
        const val TYPE_UNKNOWN = 0
        const val STRING_TYPE_STUDENT = "student"
        const val TYPE_STUDENT = 2
        const val STRING_TYPE_TEACHER = "teacher"
        const val TYPE_TEACHER = 1
        const val STRING_TYPE_PUBLISHER = "publisher"
        const val TYPE_PUBLISHER = 7
        const val STRING_TYPE_PARENT = "parent"
        const val TYPE_PARENT = 3
        const val STRING_TYPE_SCHOOL_ADMIN = "school_admin"
        const val TYPE_SCHOOL_ADMIN = 4
        const val STRING_TYPE_DISTRICT_ADMIN = "district_admin"
        const val TYPE_DISTRICT_ADMIN = 5
        const val STRING_TYPE_ADMINISTRATOR = "administrator"
        const val TYPE_ADMINISTRATOR = 6
        /**
         * These strings are the only non-null values getAnonymousUserType can produce.
         */
        const val ANONYMOUS_TYPE_BETT = "bett"
        const val ANONYMOUS_TYPE_FETC = "fetc"
        const val ANONYMOUS_TYPE_TCEA = "tcea"
        const val ANONYMOUS_TYPE_CUE = "cue"
        @JvmField
        val CREATOR: Parcelable.Creator<User?> = Creator()

        @JvmStatic
        fun getUserTypeInt(userTypeString: String?): Int = UserType.getUserTypeInt(userTypeString)

        @JvmStatic
        fun getUserTypeLocalizedString(userType: Int): String? =
            UserType.getUserTypeLocalizedString(userType)

        @JvmStatic
        fun getUserTypeString(userType: Int): String = UserType.getUserTypeString(userType)

        /**
         * Checks the flags in a fixed order and returns the first match, so when several are true
         * the earlier one wins. For example, bettUser and cueUser both true gives bett. All four
         * false gives null.
         */
        private fun getAnonymousUserType(
            bettUser: Boolean,
            fetcUser: Boolean,
            tceaUser: Boolean,
            cueUser: Boolean,
        ): String? = when {
            bettUser == true -> ANONYMOUS_TYPE_BETT
            fetcUser == true -> ANONYMOUS_TYPE_FETC
            tceaUser == true -> ANONYMOUS_TYPE_TCEA
            cueUser == true -> ANONYMOUS_TYPE_CUE
            else -> null
        }
    }

    // Joins the title, first name and last name with the separators shown, then trims the trailing
    // space. The username is used only when both first and last name are null or empty, and it
    // still follows any title. For example, title Mr, no first name and last name Smith gives Mr.
    // Smith. Title Ms with username jdoe and no names gives Ms. jdoe.
    override val name: String
        @JsonIgnore
        get() = StringBuilder().apply {
            if (userTitle.isNullOrEmpty() == false) {
                append(userTitle)
                append(". ")
            }
            if (firstName.isNullOrEmpty() == false) {
                append(firstName)
                append(" ")
            }
            if (lastName.isNullOrEmpty() == false) {
                append(lastName)
                append(" ")
            }
            if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                append(username)
            }
        }.toString().trim()

    // Uses the title only when both the title and the last name are present. In that case it
    // passes the title through UserTitleUtil.toDisplay and drops the first name. Otherwise it
    // returns name, so a user with a title but no last name gets the full-name form.
    val formalName: String
        @JsonIgnore
        get() {
            return if (userTitle.isNullOrEmpty() != true && lastName.isNullOrEmpty() != true) {
                "${UserTitleUtil.toDisplay(userTitle)} $lastName"
            } else name
        }

    // Falls back to 0 when there is no district, so 0 here stands for no district.
    val districtId: Long
        @JsonIgnore
        get() = district?.entityId ?: 0

    val districtName: String?
        @JsonIgnore
        get() = district?.name

    // Passes the stored ID through TimeZone.getTimeZone, which returns GMT for an ID it does not
    // recognise. As a result this is null only when timeZone itself is null.
    val timeZoneId: String?
        @JsonIgnore
        get() = timeZone?.let { TimeZone.getTimeZone(it).id }

    val adminRightsInstitution: String?
        @JsonIgnore
        get() = adminRights?.institution

    // Reads the first entry of allAdminRights, not adminRights, so it can disagree with
    // adminRightsInstitution. It is null when the list is null, empty or starts with a null entry.
    val adminRightsInstitutionType: String?
        @JsonIgnore
        get() = allAdminRights?.firstOrNull()?.institutionType

    // Uses the same first entry as adminRightsInstitutionType and returns -1 when the list is null
    // or empty or its first entry is null.
    val adminRightsInstitutionRefId: Long
        @JsonIgnore
        get() = allAdminRights?.firstOrNull()?.institutionRefId ?: -1

    // Only the first verification record counts. getOrNull keeps an empty list from throwing and
    // yields null instead.
    val schoolVerificationStatus: String?
        @JsonIgnore
        get() = statusOfSchoolVerification?.getOrNull(0)?.status

    // Prefers the large avatar and falls back to the small one. It is null when avatars is null or
    // neither URL is set.
    val avatarUrl: String?
        @JsonIgnore
        get() = avatars?.large ?: avatars?.small

    // Every User reports recipient type USER.
    @get:JsonIgnore
    override val recipientType: Int
        get() = BaseRecipient.USER

    // Builds a lightweight user from an id, names and two avatar URLs. recipientId is set to 0
    // while id is passed explicitly, so id does not follow the recipientId default. Every other
    // field takes its default, including a null anonymousUserType, since all four event flags are
    // false.
    constructor(
        id: Long,
        firstName: String?,
        lastName: String?,
        smallAvatar: String?,
        largeAvatar: String?,
    ) : this(
        recipientId = 0,
        id = id,
        firstName = firstName,
        lastName = lastName,
        avatars = UserAvatars(smallAvatar, largeAvatar),
    )

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int = 0

    // Writes every constructor field, private ones included, in declaration order.
    // Creator.createFromParcel reads them back in exactly this order, so any field added, removed
    // or reordered here must change there too, or every later read picks up the wrong bytes. Both
    // type and userTypeString are written, so a user type that came only from JSON survives the
    // round trip.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // A nullable object is written as 1 followed by its own fields, or as a lone 0 for null.
        // The reader checks this int before calling the nested CREATOR.
        if (abTestPlacements != null) {
            writeInt(1)
            abTestPlacements.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeLong(recipientId)
        writeLong(id)
        writeString(type)
        writeString(userTypeString)
        writeString(locale)
        writeString(countryId)
        writeString(username)
        writeString(userTitle)
        writeString(title)
        writeString(firstName)
        writeString(lastName)
        if (avatars != null) {
            writeInt(1)
            avatars.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(email)
        writeString(parentEmail)
        writeString(secondaryEmail)
        writeString(vanity)
        // Booleans are stored as int 1 or 0 and read back as readInt() != 0.
        writeInt(if (isDisplayOnboarding) 1 else 0)
        writeString(representativeUserType)
        writeInt(if (isEmailVerified) 1 else 0)
        writeInt(if (isParentEmailVerified) 1 else 0)
        writeInt(if (isSecondaryEmailVerified) 1 else 0)
        writeInt(if (isPremium) 1 else 0)
        writeInt(if (isSyncEnabled) 1 else 0)
        writeInt(if (isSyncMerged) 1 else 0)
        writeString(timeZone)
        writeString(startLevel)
        writeString(endLevel)
        writeString(createdAt)
        writeInt(if (isPasswordResetRequired) 1 else 0)
        writeInt(unreadChatMessages)
        writeString(dateOfBirth)
        // Lists are written as a flag, then the size, then a flag per element, so null entries
        // keep their positions. For example, a list [a, null] writes 1, 2, 1, a's fields, 0, while
        // a null list writes only 0.
        if (statusOfSchoolVerification != null) {
            writeInt(1)
            writeInt(statusOfSchoolVerification.size)
            statusOfSchoolVerification.forEach { value ->
                if (value != null) {
                    writeInt(1)
                    value.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        if (school != null) {
            writeInt(1)
            school.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (district != null) {
            writeInt(1)
            district.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeInt(if (isVerifiedInstitutionMember) 1 else 0)
        if (adminRights != null) {
            writeInt(1)
            adminRights.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeInt(if (isCoppaVerified) 1 else 0)
        // No flag precedes this list: writeStringList encodes a null list on its own, and
        // createStringArrayList on the read side turns it back into null.
        writeStringList(subjectEnums)
        writeString(location)
        writeString(parentCode)
        if (learningStyle != null) {
            writeInt(1)
            learningStyle.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (career != null) {
            writeInt(1)
            career.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeInt(if (isAdsEligible) 1 else 0)
        // The four private event flags are written even though anonymousUserType follows right
        // after them. This carries both the flags and the current anonymousUserType, which is a
        // var and may have been changed since construction.
        writeInt(if (bettUser) 1 else 0)
        writeInt(if (fetcUser) 1 else 0)
        writeInt(if (tceaUser) 1 else 0)
        writeInt(if (cueUser) 1 else 0)
        writeString(anonymousUserType)
        writeString(userCountry)
        if (classSchedules != null) {
            writeInt(1)
            writeInt(classSchedules.size)
            classSchedules.forEach { value ->
                if (value != null) {
                    writeInt(1)
                    value.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        writeString(about)
        if (educationProfiles != null) {
            writeInt(1)
            writeInt(educationProfiles.size)
            educationProfiles.forEach { value ->
                if (value != null) {
                    writeInt(1)
                    value.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        writeInt(if (isViewingAllowed) 1 else 0)
        if (enterpriseFeatures != null) {
            writeInt(1)
            enterpriseFeatures.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (enterpriseAccount != null) {
            writeInt(1)
            enterpriseAccount.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        // Written as a long to match the reader's readLong; its default is 0 when the JSON lacks
        // it.
        writeLong(enterpriseAccountId)
        writeString(joinSchoolRequestStatus)
        if (allAdminRights != null) {
            writeInt(1)
            writeInt(allAdminRights.size)
            allAdminRights.forEach { value ->
                if (value != null) {
                    writeInt(1)
                    value.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
        if (childrenEnterpriseFeatures != null) {
            writeInt(1)
            writeInt(childrenEnterpriseFeatures.size)
            childrenEnterpriseFeatures.forEach { value ->
                if (value != null) {
                    writeInt(1)
                    value.writeToParcel(this, 0)
                } else {
                    writeInt(0)
                }
            }
        } else {
            writeInt(0)
        }
    }

    // Reads a User back in the order writeToParcel wrote it. Each local holds one field until the
    // final constructor call.
    class Creator : Parcelable.Creator<User?> {
        override fun createFromParcel(parcel: Parcel): User = parcel.run {
            // A nonzero flag means a nested object follows, so its CREATOR consumes the next
            // bytes. Zero means nothing more was written for this field.
            val abTestPlacements =
                if (readInt() != 0) ABTestPlacements.CREATOR.createFromParcel(parcel) else null
            val recipientId = readLong()
            val id = readLong()
            val type = readString()
            val userTypeString = readString()
            val locale = readString()
            val countryId = readString()
            val username = readString()
            val userTitle = readString()
            val title = readString()
            val firstName = readString()
            val lastName = readString()
            val avatars = if (readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null
            val email = readString()
            val parentEmail = readString()
            val secondaryEmail = readString()
            val vanity = readString()
            val isDisplayOnboarding = readInt() != 0
            val representativeUserType = readString()
            val isEmailVerified = readInt() != 0
            val isParentEmailVerified = readInt() != 0
            val isSecondaryEmailVerified = readInt() != 0
            val isPremium = readInt() != 0
            val isSyncEnabled = readInt() != 0
            val isSyncMerged = readInt() != 0
            val timeZone = readString()
            val startLevel = readString()
            val endLevel = readString()
            val createdAt = readString()
            val isPasswordResetRequired = readInt() != 0
            val unreadChatMessages = readInt()
            val dateOfBirth = readString()
            // Mirrors the list format: flag, then size, then one flag per element. The ArrayList
            // is created with that size as its capacity, and null elements are added as null so
            // positions are kept.
            val statusOfSchoolVerification = if (readInt() != 0) {
                val size = readInt()
                ArrayList<SchoolVerification?>(size).apply {
                    repeat(size) {
                        add(if (readInt() != 0) SchoolVerification.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
            val school = if (readInt() != 0) School.CREATOR.createFromParcel(parcel) else null
            val district = if (readInt() != 0) Community.CREATOR.createFromParcel(parcel) else null
            val isVerifiedInstitutionMember = readInt() != 0
            val adminRights =
                if (readInt() != 0) UserAdminRights.CREATOR.createFromParcel(parcel) else null
            val isCoppaVerified = readInt() != 0
            // createStringArrayList pairs with writeStringList and returns null for a list written
            // as null.
            val subjectEnums = createStringArrayList()
            val location = readString()
            val parentCode = readString()
            val learningStyle =
                if (readInt() != 0) LearningStyle.CREATOR.createFromParcel(parcel) else null
            val career = if (readInt() != 0) CareerGoal.CREATOR.createFromParcel(parcel) else null
            val isAdsEligible = readInt() != 0
            val bettUser = readInt() != 0
            val fetcUser = readInt() != 0
            val tceaUser = readInt() != 0
            val cueUser = readInt() != 0
            // Passing the stored value to the constructor overrides the default computation, so
            // the parcelled anonymousUserType is kept even if it no longer matches the flags.
            val anonymousUserType = readString()
            val userCountry = readString()
            val classSchedules = if (readInt() != 0) {
                val size = readInt()
                ArrayList<ClassSchedule?>(size).apply {
                    repeat(size) {
                        add(if (readInt() != 0) ClassSchedule.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
            val about = readString()
            val educationProfiles = if (readInt() != 0) {
                val size = readInt()
                ArrayList<Education?>(size).apply {
                    repeat(size) {
                        add(if (readInt() != 0) Education.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
            val isViewingAllowed = readInt() != 0
            val enterpriseFeatures =
                if (readInt() != 0) EnterpriseFeatures.CREATOR.createFromParcel(parcel) else null
            val enterpriseAccount =
                if (readInt() != 0) EnterpriseAccount.CREATOR.createFromParcel(parcel) else null
            val enterpriseAccountId = readLong()
            val joinSchoolRequestStatus = readString()
            val allAdminRights = if (readInt() != 0) {
                val size = readInt()
                ArrayList<AdminRight?>(size).apply {
                    repeat(size) {
                        add(if (readInt() != 0) AdminRight.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
            val childrenEnterpriseFeatures = if (readInt() != 0) {
                val size = readInt()
                ArrayList<ChildEnterPriseFeature?>(size).apply {
                    repeat(size) {
                        add(if (readInt() != 0) ChildEnterPriseFeature.CREATOR.createFromParcel(parcel) else null)
                    }
                }
            } else {
                null
            }
            // Arguments are positional, so they must follow the primary constructor's parameter
            // order exactly. A new field therefore needs matching changes here, in writeToParcel
            // and in the reads above.
            User(
                abTestPlacements, recipientId, id, type, userTypeString, locale, countryId, username, userTitle,
                title, firstName, lastName, avatars, email, parentEmail, secondaryEmail, vanity,
                isDisplayOnboarding, representativeUserType, isEmailVerified, isParentEmailVerified,
                isSecondaryEmailVerified, isPremium, isSyncEnabled, isSyncMerged, timeZone, startLevel, endLevel,
                createdAt, isPasswordResetRequired, unreadChatMessages, dateOfBirth, statusOfSchoolVerification,
                school, district, isVerifiedInstitutionMember, adminRights, isCoppaVerified, subjectEnums,
                location, parentCode, learningStyle, career, isAdsEligible, bettUser, fetcUser, tceaUser, cueUser,
                anonymousUserType, userCountry, classSchedules, about, educationProfiles, isViewingAllowed,
                enterpriseFeatures, enterpriseAccount, enterpriseAccountId, joinSchoolRequestStatus,
                allAdminRights, childrenEnterpriseFeatures
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    // Parcels as two longs and a nullable string with no presence flags, since writeString handles
    // null itself.
    data class SchoolVerification(
        val districtId: Long,
        val schoolId: Long,
        val status: String?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SchoolVerification?> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeLong(districtId)
            writeLong(schoolId)
            writeString(status)
        }

        class Creator : Parcelable.Creator<SchoolVerification?> {
            /**
             * Kotlin evaluates the arguments left to right, so the reads happen in the same order
             * writeToParcel wrote districtId, schoolId and status.
             */
            override fun createFromParcel(parcel: Parcel): SchoolVerification =
                SchoolVerification(parcel.readLong(), parcel.readLong(), parcel.readString())

            override fun newArray(size: Int): Array<SchoolVerification?> = arrayOfNulls(size)
        }
    }

    // Pairs an enterprise account id with optional feature switches. The features object is
    // guarded by the same 1/0 flag convention as in User.
    data class ChildEnterPriseFeature(
        val enterpriseAccountId: Long,
        val features: EnterpriseFeatures?,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ChildEnterPriseFeature?> =
                Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeLong(enterpriseAccountId)
            if (features != null) {
                writeInt(1)
                features.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }

        class Creator : Parcelable.Creator<ChildEnterPriseFeature?> {
            override fun createFromParcel(parcel: Parcel): ChildEnterPriseFeature = ChildEnterPriseFeature(
                parcel.readLong(),
                if (parcel.readInt() != 0) EnterpriseFeatures.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<ChildEnterPriseFeature?> = arrayOfNulls(size)
        }
    }

    // Five feature switches, each written as an int 1 or 0 in declaration order.
    data class EnterpriseFeatures(
        val liveClass: Boolean,
        val zoom: Boolean,
        val teams: Boolean,
        val licensedZoom: Boolean,
        val announcement: Boolean,
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnterpriseFeatures?> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeInt(if (liveClass) 1 else 0)
            writeInt(if (zoom) 1 else 0)
            writeInt(if (teams) 1 else 0)
            writeInt(if (licensedZoom) 1 else 0)
            writeInt(if (announcement) 1 else 0)
        }

        class Creator : Parcelable.Creator<EnterpriseFeatures?> {
            /**
             * Arguments run left to right, so each readInt lands on the switch written at the same
             * position. Reordering the constructor parameters without changing writeToParcel would
             * swap switches without any error.
             */
            override fun createFromParcel(parcel: Parcel): EnterpriseFeatures = EnterpriseFeatures(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<EnterpriseFeatures?> = arrayOfNulls(size)
        }
    }

    // Account record with an id, name, code, permission list, avatars and country. It parcels with
    // the same flag and list conventions as User.
    data class EnterpriseAccount(
        override val id: Long,
        val name: String?,
        val code: String?,
        val enterpriseAccountPermission: List<EnterpriseAccountPermission?>?,
        override val avatars: UserAvatars?,
        val country: String?,
    ) : Parcelable, LongIdentifiable, UserAvatars.Simple {
        companion object {
            const val EG_MOE: String = "egmoe"

            @JvmField
            val CREATOR: Parcelable.Creator<EnterpriseAccount> = Creator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeLong(id)
            writeString(name)
            writeString(code)
            // Inside parcel.run the receiver is the Parcel, so the this@EnterpriseAccount
            // qualifier names the account's own list. The list is written as a flag, size and
            // per-element flags.
            if (this@EnterpriseAccount.enterpriseAccountPermission != null) {
                writeInt(1)
                writeInt(this@EnterpriseAccount.enterpriseAccountPermission.size)
                this@EnterpriseAccount.enterpriseAccountPermission.forEach { value ->
                    if (value != null) {
                        writeInt(1)
                        value.writeToParcel(this, 0)
                    } else {
                        writeInt(0)
                    }
                }
            } else {
                writeInt(0)
            }
            if (avatars != null) {
                writeInt(1)
                avatars.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(country)
        }

        class Creator : Parcelable.Creator<EnterpriseAccount> {
            /**
             * Reads the fields in writeToParcel's order: id, name, code, permission list, flagged
             * avatars, then country.
             */
            override fun createFromParcel(parcel: Parcel): EnterpriseAccount = parcel.run {
                val id = readLong()
                val name = readString()
                val code = readString()
                val enterpriseAccountPermission = if (readInt() != 0) {
                    val size = readInt()
                    ArrayList<EnterpriseAccountPermission?>(size).apply {
                        repeat(size) {
                            add(
                                if (readInt() != 0) {
                                    EnterpriseAccountPermission.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                }
                            )
                        }
                    }
                } else {
                    null
                }
                val avatars =
                    if (readInt() != 0) UserAvatars.CREATOR.createFromParcel(parcel) else null
                val country = readString()
                EnterpriseAccount(id, name, code, enterpriseAccountPermission, avatars, country)
            }

            /**
             * The array element type allows null, which arrayOfNulls needs, even though CREATOR
             * itself is declared for non-null accounts.
             */
            override fun newArray(size: Int): Array<EnterpriseAccount?> = arrayOfNulls(size)
        }
    }
}
