/*
 * Carries one page of list results with the total item count and page count, and can be passed
 * through a `Parcel`. `JsonCallAdapterFactory` fills it from JSON built with the fields data,
 * total and page_count. `writeToParcel` and `Creator.createFromParcel` must keep the same field
 * order, or values are read back shifted.
 */
package com.edmodo.androidlibrary.network.base

import android.os.Parcel
import android.os.Parcelable

data class PageResult<out T: Parcelable>(
        val data: List<T>?,
        val total: Int,
        val pageCount: Int
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Layout: flag 1, size, each item, or flag 0 alone for a null list, then total and pageCount.
     * A two-item list writes 1, 2, item, item, total, pageCount.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                parcel.writeParcelable(it, flag)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(total)
        parcel.writeInt(pageCount)
    }

    companion object {
        const val PER_PAGE_DEFAULT = 20
        const val PER_PAGE_SHORT_DEFAULT = 5

        @JvmField
        val CREATOR = Creator()
    }

    class Creator: Parcelable.Creator<PageResult<Parcelable>> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PageResult<Parcelable> {
            // Reads in write order. `size` counts down to zero, and items load with `PageResult`'s
            // class loader. A list of nullable entries is built and then cast.
            val data = if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                val list = ArrayList<Parcelable?>(size)
                while (size != 0) {
                    list.add(parcel.readParcelable<Parcelable>(PageResult::class.java.classLoader))
                    size--
                }
                list
            } else {
                null
            }

            val total = parcel.readInt()
            val pageCount = parcel.readInt()
            return PageResult(data as List<Parcelable>?, total, pageCount)
        }

        override fun newArray(size: Int): Array<PageResult<Parcelable>?> = arrayOfNulls(size)
    }
}
