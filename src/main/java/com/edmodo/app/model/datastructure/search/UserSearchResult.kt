/*
 * Holds one user hit from a search, which Jackson builds from JSON and Android passes between
 * components as a Parcelable. The getters supply the generic search-result display with a
 * thumbnail, a title from name and a description from userType. Connection status arrives as a
 * string and becomes an int code through the constructor default, unless the JSON also carries
 * connection_status_int. writeToParcel and CREATOR must keep the same field order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMemberType
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class UserSearchResult(
    override val id: Long,
    override val type: String?,
    val name: String?,
    val username: String?,
    val thumb: String?,
    val title: String?,
    val districtId: String?,
    val schoolId: String?,
    val schoolName: String?,
    val userType: String?,
    @JsonProperty("connection_status") private val connectionStatusString: String?,
    @JsonProperty("connection_status_int") var connectionStatus: Int = statusStringToInt(connectionStatusString),
    // The user's membership in the group being searched for invitees; only group invite searches
    // send it.
    @JsonProperty("membership_status") override var typeString: String? = null
) : SearchResult, GroupMemberType {

    /**
     * The JsonIgnore getters are derived views, so they stay out of JSON mapping.
     */
    override val searchResultThumb: String?
        @JsonIgnore
        get() = this.thumb

    override val searchResultTitle: String?
        @JsonIgnore
        get() = this.name

    override val searchResultDescription: String?
        @JsonIgnore
        get() = this.userType

    override val defaultImageResourceId: Int
        @JsonIgnore
        get() = R.drawable.default_profile_pic

    /**
     * Maps the raw userType string to the numeric code that User.getUserTypeInt uses.
     */
    val userTypeInt: Int
        @JsonIgnore
        get() = User.getUserTypeInt(userType)

    override val thumbnailType: Int
        @JsonIgnore
        get() = 0

    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor parameter order, and createFromParcel reads them back in
     * that same sequence. Adding or reordering a field means changing both places, or values land
     * in the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(username)
        dest.writeString(thumb)
        dest.writeString(title)
        dest.writeString(districtId)
        dest.writeString(schoolId)
        dest.writeString(schoolName)
        dest.writeString(userType)
        dest.writeString(connectionStatusString)
        // Writing the int as well as the string keeps a connectionStatus that was changed after
        // deserialization, rather than rebuilding it from the string.
        dest.writeInt(connectionStatus)
        dest.writeString(typeString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSearchResult> = object : Parcelable.Creator<UserSearchResult> {
            // The int is passed explicitly, so the statusStringToInt default is skipped here.
            override fun createFromParcel(source: Parcel): UserSearchResult = UserSearchResult(
                source.readLong(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString()
            )

            override fun newArray(size: Int): Array<UserSearchResult?> = arrayOfNulls(size)
        }

        const val STRING_NOT_CONNECTED = "not_connected"
        const val STRING_ACTIVE = "active"
        const val STRING_PENDING = "pending"
        const val STRING_BLOCKED = "blocked"

        const val STATUS_NOT_CONNECTED = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_PENDING = 2
        const val STATUS_BLOCKED = 3

        /**
         * For example, "pending" gives 2. A null or unrecognized string falls back to
         * STATUS_NOT_CONNECTED (0), so it looks the same as a real not-connected status.
         */
        private fun statusStringToInt(connectionStatus: String?): Int = when (connectionStatus) {
            STRING_NOT_CONNECTED -> STATUS_NOT_CONNECTED
            STRING_ACTIVE -> STATUS_ACTIVE
            STRING_PENDING -> STATUS_PENDING
            STRING_BLOCKED -> STATUS_BLOCKED
            else -> STATUS_NOT_CONNECTED
        }
    }
}
