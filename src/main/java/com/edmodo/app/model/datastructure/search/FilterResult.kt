/*
 * Pairs a list of resource results with a list of search filters and makes the pair Parcelable.
 * Each list is written as a presence flag, then a count, then, for each element, a presence flag
 * followed by that element's own parcel data. This keeps a null list apart from an empty one and
 * keeps null entries at their positions. Creator.createFromParcel follows the same layout and
 * hands each element to the CREATOR of ResourceResult or SearchFilter, so the write and read code
 * must change together.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class FilterResult(
        val results: MutableList<ResourceResult?>?,
        val filters: MutableList<SearchFilter?>?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: results = [r, null] writes 1, 2, 1, then r's fields, then 0, while a null list
        // writes only a single 0.
        if (results != null) {
            dest.writeInt(1)
            dest.writeInt(results.size)
            results.forEach { value ->
                if (value != null) {
                    dest.writeInt(1)
                    // Elements are written with flags 0, so the flags passed to this method are
                    // not forwarded.
                    value.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }

        // Filters come after results in the parcel, and the reader consumes them in the same
        // order.
        if (filters != null) {
            dest.writeInt(1)
            dest.writeInt(filters.size)
            filters.forEach { value ->
                if (value != null) {
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<FilterResult> {
        override fun createFromParcel(source: Parcel): FilterResult {
            val results = if (source.readInt() != 0) {
                // size is the count written above. The post-decrement loop adds exactly that many
                // entries, so a count of 2 runs twice and stops when size reaches 0, and the
                // ArrayList is pre-sized to it.
                var size = source.readInt()
                ArrayList<ResourceResult?>(size).apply {
                    while (size-- != 0) {
                        // The per-element flag chooses between rebuilding a ResourceResult and
                        // adding null, so list positions match the written list.
                        add(if (source.readInt() != 0) {
                            ResourceResult.CREATOR.createFromParcel(source)
                        } else {
                            null
                        })
                    }
                }
            } else {
                null
            }

            // Read only after every results element has been consumed, matching the write order.
            val filters = if (source.readInt() != 0) {
                var size = source.readInt()
                ArrayList<SearchFilter?>(size).apply {
                    while (size-- != 0) {
                        add(if (source.readInt() != 0) {
                            SearchFilter.CREATOR.createFromParcel(source)
                        } else {
                            null
                        })
                    }
                }
            } else {
                null
            }

            return FilterResult(
                    results = results,
                    filters = filters
            )
        }

        override fun newArray(size: Int): Array<FilterResult?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FilterResult> = Creator()
    }
}
