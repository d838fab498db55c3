/*
 * Holds one filter result together with its total count and page count, which are taken from two
 * response headers. By default, `total` and `pageCount` are parsed from the raw header strings by
 * `PageResult.headerInt`. The parcel format stores both the raw strings and the parsed ints.
 * Reading passes the stored ints straight to the constructor, so the defaults are never
 * recomputed.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.HeaderResult
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@HeaderResult(names = ["x-total-count", "x-page-count"])
@JsonDeserialize
data class FilterResultPage(
        val data: FilterResult?,
        private val xTotalCount: String?,
        val total: Int = PageResult.headerInt(xTotalCount),
        private val xPageCount: String?,
        val pageCount: Int = PageResult.headerInt(xPageCount)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 marker goes before `data` so the reader knows whether a `FilterResult` follows;
        // when `data` is null, only the 0 is written.
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(xTotalCount)
        // The parsed int is written next to its raw string, and `createFromParcel` must read these
        // fields back in exactly this order.
        parcel.writeInt(total)
        parcel.writeString(xPageCount)
        parcel.writeInt(pageCount)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterResultPage> {
            override fun newArray(size: Int): Array<FilterResultPage?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): FilterResultPage? {
                // Any nonzero marker means the writer stored a `FilterResult`, so its fields come
                // next in the parcel.
                val data: FilterResult? = if (source.readInt() != 0) {
                    FilterResult.CREATOR.createFromParcel(source)
                } else {
                    null
                }
                val xTotalCount = source.readString()
                val total = source.readInt()
                val xPageCount = source.readString()
                val pageCount = source.readInt()
                // All five arguments are passed by position, so the header defaults are skipped.
                return FilterResultPage(data, xTotalCount, total, xPageCount, pageCount)
            }
        }
    }
}
