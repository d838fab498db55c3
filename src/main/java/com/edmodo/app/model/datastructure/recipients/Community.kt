/*
 * Holds one community recipient: a group, school or district entry that Jackson reads from JSON
 * and Android moves between components as a Parcel. Its id fields, display name and numeric type
 * are worked out from whichever inputs were given: entityId and name take defaults from the
 * constructor, and type is computed on each read from typeString or typeInt. writeToParcel and
 * Creator.createFromParcel must keep the same field order, or fields will be read back into the
 * wrong slots. MemberCount is a separate parcelable triple of counts that only shares the Parcel
 * pattern.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Creator passes all thirteen primary-constructor parameters by position, so adding, removing or
 * reordering a parameter means changing writeToParcel and createFromParcel to match.
 */
@JsonDeserialize
data class Community(
        private val typeInt: Int,
        override val id: String?,
        private val recipientId: Long,
        private val title: String?,
        override val avatars: UserAvatars?,
        val isPremium: Boolean,
        val city: String?,
        val state: String?,
        @field:JsonProperty("type")
        val typeString: String? = null,
        val entityId: Long = if (recipientId > 0) {
            /**
             * A positive recipientId is used as entityId as it is; for example, recipientId 17
             * gives 17 whatever id holds.
             */
            recipientId
        } else {
            // Otherwise the string id is parsed as a Long: recipientId 0 with id "42" gives 42,
            // while a null id or a non-numeric one such as "abc" gives 0.
            id?.toLongOrNull() ?: 0
        },
        override val name: String? = title,
        var communityName: String? = null,
        @field:JsonIgnore
        var isAnnouncementEnable: Boolean = false
) : Parcelable, BaseRecipient, StringIdentifiable, UserAvatars.Simple {

    // Sets isPremium to false and leaves typeString, entityId, name and communityName to their
    // defaults, so entityId still follows the recipientId-then-id rule and name copies title.
    constructor(typeInt: Int, id: String?, recipientId: Long, title: String?, avatars: UserAvatars?,
                city: String?, state: String?, isAnnouncementEnable: Boolean)
            : this(typeInt = typeInt,
                   id = id,
                   recipientId = recipientId,
                   title = title,
                   avatars = avatars,
                   isPremium = false,
                   city = city,
                   state = state,
                   isAnnouncementEnable = isAnnouncementEnable)

    // The entityId argument goes in as recipientId, so Community(5, "9", 0) still ends with
    // entityId 9, parsed from id; title, and therefore name, stays null.
    constructor(type: Int, id: String?, entityId: Long)
            : this(typeInt = type,
                   id = id,
                   recipientId = entityId,
                   title = null,
                   avatars = null,
                   isPremium = false,
                   city = null,
                   state = null,
                   typeString = null)

    // A non-null typeString always decides the result, and typeInt is used only when typeString is
    // null.
    @get:JsonIgnore
    val type: Int
        get() = typeString?.let {
            // create mapping to int based on the typeString
            when (it) {
                // Any non-null string not listed here gives TYPE_UNKNOWN (-1) and does not fall
                // back to typeInt.
                TYPE_STRING_PUBLISHER_COMMUNITY -> TYPE_PUBLISHER_COMMUNITY
                TYPE_STRING_SUBJECT_COMMUNITY -> TYPE_SUBJECT_COMMUNITY
                // The plain and the "_community" forms of district and school map to the same
                // code, so these strings never produce TYPE_PUBLIC_* or TYPE_PARENT_*.
                TYPE_STRING_DISTRICT -> TYPE_DISTRICT
                TYPE_STRING_DISTRICT_COMMUNITY -> TYPE_DISTRICT
                TYPE_STRING_SCHOOL -> TYPE_SCHOOL
                TYPE_STRING_SCHOOL_COMMUNITY -> TYPE_SCHOOL
                else -> TYPE_UNKNOWN
            }
        } ?: typeInt // default to typeInt if typeString don't exist

    /**
     * Returns a simple string representing the community's city and/or state in
     * "CITY, STATE" format.
     */
    @get:JsonIgnore
    val cityStateString: String
        get() = listOfNotNull(city, state)
                .filter(String::isNotEmpty)
                .joinToString()

    // Fixed for every instance, whatever the community's own type.
    @get:JsonIgnore
    override val recipientType: Int
        get() = BaseRecipient.COMMUNITY

    override fun describeContents() = 0

    // Writes the primary-constructor fields in declaration order, which is the order
    // createFromParcel reads them back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeInt)
        dest.writeString(id)
        dest.writeLong(recipientId)
        dest.writeString(title)
        // A 1 or 0 flag comes before the avatars' own data so the reader knows whether to call
        // UserAvatars.CREATOR; with null avatars only the 0 is written.
        avatars?.apply {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(typeString)
        // entityId and name are written as they stand, so after unparcelling the copy keeps them
        // instead of working them out again from recipientId, id and title.
        dest.writeLong(entityId)
        dest.writeString(name)
        dest.writeString(communityName)
        // isAnnouncementEnable is ignored by Jackson but still goes through the Parcel, so it
        // survives only that path.
        dest.writeInt(if (isAnnouncementEnable) 1 else 0)
    }

    class Creator : Parcelable.Creator<Community> {
        /**
         * Each read fills the next positional parameter; the avatars flag is read before the
         * avatars data, mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = Community(
                source.readInt(),
                source.readString(),
                source.readLong(),
                source.readString(),
                if (source.readInt() != 0) UserAvatars.CREATOR.createFromParcel(source) else null,
                source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
        )

        override fun newArray(size: Int): Array<Community?> {
            return arrayOfNulls(size)
        }
    }

    // Three counts written and read as ints in the order teachers, students, parents.
    data class MemberCount(val teachers: Int,
                           val students: Int,
                           val parents: Int) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(teachers)
            dest.writeInt(students)
            dest.writeInt(parents)
        }

        class Creator : Parcelable.Creator<MemberCount> {
            override fun createFromParcel(source: Parcel) = MemberCount(
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<MemberCount?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    // The numeric values are those returned by type; the string constants are the only typeString
    // values it recognises.
    companion object {
        const val TYPE_UNKNOWN = -1
        const val TYPE_PUBLISHER_COMMUNITY = 0
        const val TYPE_SUBJECT_COMMUNITY = 1
        const val TYPE_DISTRICT = 2
        const val TYPE_PUBLIC_DISTRICT = 3
        const val TYPE_PARENT_DISTRICT = 4
        const val TYPE_SCHOOL = 5
        const val TYPE_PUBLIC_SCHOOL = 6
        const val TYPE_PARENT_SCHOOL = 7

        const val TYPE_STRING_PUBLISHER_COMMUNITY = "publisher_community"
        const val TYPE_STRING_SUBJECT_COMMUNITY = "subject_community"
        const val TYPE_STRING_SCHOOL_COMMUNITY = "school_community"
        const val TYPE_STRING_SCHOOL = "school"
        const val TYPE_STRING_DISTRICT = "district"
        const val TYPE_STRING_DISTRICT_COMMUNITY = "district_community"

        @JvmField
        val CREATOR = Creator()
    }
}
