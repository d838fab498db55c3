package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

/**
 * One game a Discover publisher offers; resourceId is the id of the Discover resource it stands for.
 */
data class DiscoverGame(
    val id: Long,
    val resourceId: Long,
    val title: String?,
    val description: String?,
    val url: String?,
    val thumbnailUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the argument order in CREATOR.createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(resourceId)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(url)
        dest.writeString(thumbnailUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverGame> = object : Parcelable.Creator<DiscoverGame> {
            override fun createFromParcel(source: Parcel): DiscoverGame {
                return DiscoverGame(
                    source.readLong(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<DiscoverGame?> {
                return arrayOfNulls(size)
            }
        }
    }
}
