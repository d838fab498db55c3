/*
 * Describes one group of a sectioned list as a child count plus an optional header and footer row.
 * It can be written to and rebuilt from a Parcel.
 */
package com.edmodo.library.ui.uitableview.section

import android.os.Parcel
import android.os.Parcelable

/**
 * description：分组
 */
data class EdmSection(var childCount: Int,//分组内条目数
                      var hasHeader: Boolean = false, //是否有Header
                      var hasFooter: Boolean = false) : Parcelable {

    /**
     * Counts the rows the group occupies. For example, childCount 3 with a header and a footer
     * gives 5.
     */
    fun getTotalCount(): Int {
        var totalCount = childCount
        if (hasHeader) {
            totalCount++
        }
        if (hasFooter) {
            totalCount++
        }
        return totalCount
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel. Booleans are stored as 1
        // or 0.
        parcel.writeInt(childCount)
        parcel.writeInt(if (hasHeader) 1 else 0)
        parcel.writeInt(if (hasFooter) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EdmSection> {
        override fun createFromParcel(parcel: Parcel): EdmSection {
            return EdmSection(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EdmSection?> {
            return arrayOfNulls(size)
        }
    }
}
