/*
 * Models one user returned by a search and maps its fields onto the SearchResult display
 * properties: name becomes the title, userType the description and thumb the thumbnail. Jackson
 * fills the constructor from JSON, and the @JsonIgnore getters keep the derived display values out
 * of serialization. The companion turns the textual connection status into one of the STATUS_
 * integer constants. writeToParcel and CREATOR must keep the same field order, because the parcel
 * holds only positional values.
 */
package com.edmodo.androidlibrary.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * When no connection_status_int value is supplied, connectionStatus defaults to the mapping of
 * connection_status, so "pending" gives STATUS_PENDING (2). followerStatus defaults to
 * "no_following".
 */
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
    @JsonProperty("connection_status_int") var connectionStatus: Int =
        statusStringToInt(connectionStatusString),
    var followerStatus: String? = "no_following"
) : SearchResult, Parcelable {

    /**
     * Delegates to User.getUserTypeInt on the raw userType string each time it is read.
     */
    val userTypeInt: Int
        @JsonIgnore
        get() = User.getUserTypeInt(userType)

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = thumb

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = userType

    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = R.drawable.default_profile_pic

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id, ten strings, the int status and a final string, all in constructor order.
     * Both connectionStatusString and the var connectionStatus are stored, so an unparcelled
     * object keeps the int exactly as written, even after it was changed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(username)
        parcel.writeString(thumb)
        parcel.writeString(title)
        parcel.writeString(districtId)
        parcel.writeString(schoolId)
        parcel.writeString(schoolName)
        parcel.writeString(userType)
        parcel.writeString(connectionStatusString)
        parcel.writeInt(connectionStatus)
        parcel.writeString(followerStatus)
    }

    companion object {

        /**
         * User connection statuses
         */
        const val STATUS_NOT_CONNECTED = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_PENDING = 2
        const val STATUS_BLOCKED = 3

        const val STRING_NOT_CONNECTED = "not_connected"
        const val STRING_ACTIVE = "active"
        const val STRING_PENDING = "pending"
        const val STRING_BLOCKED = "blocked"

        /**
         * Reads values positionally in the order writeToParcel wrote them. connectionStatus comes
         * from the parcelled int, so the string-to-int default is not applied here.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<UserSearchResult> {
            override fun createFromParcel(`in`: Parcel): UserSearchResult {
                return UserSearchResult(
                    `in`.readLong(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readString(), `in`.readString(),
                    `in`.readString(), `in`.readInt(), `in`.readString())
            }

            override fun newArray(size: Int): Array<UserSearchResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Converts user status string into its corresponding value.
         *
         * @param statusString User status string value
         * @return The corresponding status value, not connected if unknown
         */
        private fun statusStringToInt(statusString: String?): Int {
            // Matches exact, case-sensitive strings: "blocked" gives 3, while "Blocked", null or
            // any unknown text falls through to STATUS_NOT_CONNECTED (0).
            when (statusString) {
                STRING_ACTIVE -> return STATUS_ACTIVE
                STRING_PENDING -> return STATUS_PENDING
                STRING_BLOCKED -> return STATUS_BLOCKED
            }

            return STATUS_NOT_CONNECTED
        }
    }
}
