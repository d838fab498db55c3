/*
 * Community is a parcelable, Jackson-deserialized community recipient whose derived fields are
 * filled in by constructor defaults. entityId comes from recipientId, then from the numeric value
 * of id, then 0, and name defaults to title. getType() reads the type from the JSON "type" string
 * key and falls back to typeInt only when that key is absent. The two secondary constructors fill
 * the remaining fields with false or null, so every path still runs through those defaults.
 */
package com.edmodo.androidlibrary.datastructure.recipients

import com.edmodo.app.model.datastructure.recipients.BaseRecipient

import com.edmodo.app.model.datastructure.recipients.UserAvatars

import android.os.Parcelable
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonDeserialize
data class Community(

    /**
     * @property typeInt one of the TYPE_ constants, used when [typeString] is missing
     */
    private val typeInt: Int,

    override val id: String?,

    /**
     * @property recipientId numeric ID of the community; when missing, [entityId] falls back to
     * the numeric value of [id].
     */
    private val recipientId: Long?,
    private val title: String?,
    override val avatars: UserAvatars?,
    val isPremium: Boolean,

    val city: String?,
    val state: String?,
    @field:JsonProperty("type")
    val typeString: String? = null,
    val entityId: Long = recipientId ?: id?.toLongOrNull() ?: 0L,
    override val name: String? = title,
    var communityName: String? = null
) : Parcelable, BaseRecipient, StringIdentifiable, UserAvatars.Simple {

    /**
     * Leaves isPremium false and typeString null, so getType() returns typeInt; entityId and name
     * are still derived from recipientId, id and title.
     */
    constructor(
            typeInt: Int,
            id: String?,
            recipientId: Long?,
            title: String?,
            avatars: UserAvatars?,
            city: String?,
            state: String?
    ) : this(
            typeInt,
            id,
            recipientId,
            title,
            avatars,
            false,
            city,
            state
    )

    /**
     * Passes entityId in the recipientId slot, so the derived entityId equals it. For example, (5,
     * "abc", 42) gives entityId 42, a null name and getType() 5.
     */
    constructor(
            type: Int,
            id: String?,
            entityId: Long
    ) : this(
            type,
            id,
            entityId,
            null,
            null,
            false,
            null,
            null,
            null
    )

    /**
     * Resolves the community type from [typeString], falling back to [typeInt].
     *
     * @return type int
     */
    @JsonIgnore
    fun getType(): Int {
        // A present typeString decides the result outright, even when typeInt holds a valid code.
        // For example, typeString "publisher" with typeInt 0 returns TYPE_UNKNOWN (-1).
        typeString?.let {
            return when (it) {
                TYPE_STRING_PUBLISHER_COMMUNITY -> TYPE_PUBLISHER_COMMUNITY
                TYPE_STRING_SUBJECT_COMMUNITY -> TYPE_SUBJECT_COMMUNITY
                TYPE_STRING_DISTRICT, TYPE_STRING_DISTRICT_COMMUNITY -> TYPE_DISTRICT
                // The PUBLIC and PARENT variants have no string key here, so they can only come
                // through typeInt.
                TYPE_STRING_SCHOOL_COMMUNITY, TYPE_STRING_SCHOOL -> TYPE_SCHOOL
                else -> TYPE_UNKNOWN
            }
        }

        return typeInt
    }

    /**
     * Null and empty parts are dropped before joining with ", ". City "A" with state "B" gives "A,
     * B", city "A" with an empty state gives "A", and both null gives "".
     */
    @JsonIgnore
    fun getCityStateString(): String = listOf(city, state).filter { !it.isNullOrEmpty() }
            .joinToString()

    @get:JsonIgnore
    override val recipientType: Int get() = 2

    @Parcelize
    data class MemberCount(
            val teachers: Int,
            val students: Int,
            val parents: Int
    ) : Parcelable

    /**
     * Several string keys map to one int: "district" and "district_community" both resolve to
     * TYPE_DISTRICT.
     */
    companion object {
        const val TYPE_PUBLISHER_COMMUNITY = 0
        const val TYPE_SUBJECT_COMMUNITY = 1
        const val TYPE_DISTRICT = 2
        const val TYPE_PUBLIC_DISTRICT = 3
        const val TYPE_PARENT_DISTRICT = 4
        const val TYPE_SCHOOL = 5
        const val TYPE_PUBLIC_SCHOOL = 6
        const val TYPE_PARENT_SCHOOL = 7
        const val TYPE_UNKNOWN = -1

        const val TYPE_STRING_PUBLISHER_COMMUNITY = "publisher_community"
        const val TYPE_STRING_SUBJECT_COMMUNITY = "subject_community"
        const val TYPE_STRING_DISTRICT_COMMUNITY = "district_community"
        const val TYPE_STRING_SCHOOL_COMMUNITY = "school_community"

        const val TYPE_STRING_DISTRICT = "district"
        const val TYPE_STRING_SCHOOL = "school"
    }
}
