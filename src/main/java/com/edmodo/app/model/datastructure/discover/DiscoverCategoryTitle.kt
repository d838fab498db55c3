/*
 * Holds a category heading's name, description and integer type. Parcels them as two strings and
 * an int in a fixed order that Creator reads back the same way. The companion constants are the
 * values DiscoverCategory compares type against.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

data class DiscoverCategoryTitle(
    val name: String?,
    val description: String?,
    val type: Int
) : Parcelable {

    /**
     * Leaves name and description null; writeString and readString carry null through the parcel.
     */
    constructor(type: Int) : this(null, null, type)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(type)
    }

    class Creator : Parcelable.Creator<DiscoverCategoryTitle> {
        override fun createFromParcel(parcel: Parcel): DiscoverCategoryTitle {
            val name = parcel.readString()
            val description = parcel.readString()
            val type = parcel.readInt()
            return DiscoverCategoryTitle(name, description, type)
        }

        override fun newArray(size: Int): Array<DiscoverCategoryTitle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * type is a plain Int, so a value outside these constants 1 to 9 is stored and parcelled
     * without any check.
     */
    companion object {
        const val COLLECTION = 1
        const val APPS = 2
        const val GAMES = 3
        const val NEXXGEN_NEWS = 4
        const val WEB_LINKS = 5
        const val VIDEOS = 6
        const val MORE = 7
        const val RESOURCE_REACTION = 8
        const val POPULAR_VIDEO = 9

        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverCategoryTitle> = Creator()
    }
}
