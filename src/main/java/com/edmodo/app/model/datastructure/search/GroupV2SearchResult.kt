/*
 * Represents a group returned by search. Jackson fills it from JSON, and `typeString` comes from
 * the `membership_status` property. It implements `SearchResult` by passing `cardImageUrl`,
 * `title` and `description` through the display getters, and it returns a fixed 0 for the default
 * image resource and the thumbnail type. `writeToParcel` writes all eleven constructor fields in
 * declaration order. `createFromParcel` reads them back in that same order and rebuilds the object
 * positionally, so any new field must be added at the same point in all three places.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.groups.GroupMemberType
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A group returned as a search result
 */
@JsonDeserialize
data class GroupV2SearchResult(
        override val id: Long,
        override val type: String?,
        val title: String?,
        val description: String?,
        val cardImageUrl: String?,
        val membersCount: Int,
        val code: String?,
        val listingType: String?,
        val locked: Boolean,
        val lastActiveDate: String?,
        override @JsonProperty("membership_status") var typeString: String?
) : SearchResult, GroupMemberType, Parcelable {

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() {
            return cardImageUrl
        }

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() {
            return title
        }

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() {
            return description
        }

    /**
     * This is a fixed 0 no matter what the group data is.
     */
    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() {
            return 0
        }

    /**
     * Like the default image id above, this is 0 for every group.
     */
    @get:JsonIgnore
    override val thumbnailType: Int
        get() {
            return 0
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // `writeString` accepts null and `readString` returns it, so each nullable string field
        // round-trips as null.
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(cardImageUrl)
        parcel.writeInt(membersCount)
        parcel.writeString(code)
        parcel.writeString(listingType)
        // The Boolean is stored as an int because no Boolean is written here; true becomes 1 and
        // false becomes 0.
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeString(lastActiveDate)
        parcel.writeString(typeString)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<GroupV2SearchResult> {
            override fun newArray(size: Int): Array<GroupV2SearchResult?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GroupV2SearchResult {
                val id = source.readLong()
                val type = source.readString()
                val title = source.readString()
                val description = source.readString()
                val cardImageUrl = source.readString()
                val membersCount = source.readInt()
                val code = source.readString()
                val listingType = source.readString()
                // Any nonzero int restores `true`, which matches the 1 written for a locked group.
                val locked = source.readInt() != 0
                val lastActiveDate = source.readString()
                val typeString = source.readString()
                // The argument order must match both the constructor and the write order. Two
                // swapped strings would not fail; they would silently land in the wrong fields.
                return GroupV2SearchResult(id, type, title, description, cardImageUrl, membersCount, code, listingType, locked, lastActiveDate, typeString)
            }
        }
    }
}
