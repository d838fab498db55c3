/*
 * Holds one group entry from a search response and exposes it through the SearchResult display
 * properties. The group name serves as both title and description, and thumb serves as the image.
 * It is Parcelable: writeToParcel emits id, type, name and thumb in that order, and Creator reads
 * them back in the same order.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class GroupSearchResult(
        override val id: Long,
        override val type: String?,
        val name: String?,
        val thumb: String?
) : SearchResult {

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() = thumb

    @get:JsonIgnore
    override val searchResultTitle: String?
        get() = name

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() = name

    /**
     * 0 is not a valid Android resource id, so groups supply no placeholder drawable.
     */
    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = 0

    /**
     * Groups are the only result type in this package with thumbnailType 1; app and page results
     * return 0.
     */
    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 1

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay in the same order as the reads in Creator.createFromParcel.
        dest.writeLong(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.thumb)
    }

    class Creator : Parcelable.Creator<GroupSearchResult> {
        override fun createFromParcel(source: Parcel): GroupSearchResult = GroupSearchResult(
                id = source.readLong(),
                type = source.readString(),
                name = source.readString(),
                thumb = source.readString()
        )

        override fun newArray(size: Int): Array<GroupSearchResult?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GroupSearchResult> = Creator()
    }
}
