/*
 * Holds one page entry from a search response, including a follower count and a mutable follow
 * status string. The follow state is stored as text: setFollowing writes one of the two companion
 * constants. isFollowing is true only when followStatus equals ACTIVE, so any other value,
 * including null, reads as not following. The object is Parcelable and writes its eight fields in
 * constructor order, then rebuilds them in the same order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class PageResult(
        override val id: Long,
        override val type: String?,
        val name: String?,
        val description: String?,
        val followerCount: Long,
        val avatarUrl: String?,
        val url: String?,
        var followStatus: String?
) : SearchResult {

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = avatarUrl

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = description

    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = 0

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    /**
     * Maps the boolean onto the status strings; for example, false stores "not_connected".
     */
    fun setFollowing(isFollowing: Boolean) {
        followStatus = if (isFollowing) ACTIVE else NOT_CONNECTED
    }

    /**
     * JsonIgnore stops Jackson from treating this is-prefixed method as a boolean property.
     */
    @JsonIgnore
    fun isFollowing() = followStatus == ACTIVE

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.description)
        // followerCount is a long placed between description and avatarUrl, and createFromParcel
        // reads it with readLong at the same position.
        dest.writeLong(this.followerCount)
        dest.writeString(this.avatarUrl)
        dest.writeString(this.url)
        // followStatus is written last, so a follow state changed through setFollowing carries
        // across the parcel.
        dest.writeString(this.followStatus)
    }

    class Creator : Parcelable.Creator<PageResult> {
        override fun createFromParcel(source: Parcel): PageResult = PageResult(
                id = source.readLong(),
                type = source.readString(),
                name = source.readString(),
                description = source.readString(),
                followerCount = source.readLong(),
                avatarUrl = source.readString(),
                url = source.readString(),
                followStatus = source.readString()
        )

        override fun newArray(size: Int): Array<PageResult?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Status values that setFollowing stores and isFollowing compares against.
         */
        const val ACTIVE = "active"
        const val NOT_CONNECTED = "not_connected"

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<PageResult> = Creator()
    }
}
