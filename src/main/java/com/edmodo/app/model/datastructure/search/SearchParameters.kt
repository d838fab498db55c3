/*
 * Carries a search request, made of query text, a result type, a list of SearchFilter values and a
 * page number, through Android Parcel. writeToParcel and Creator.createFromParcel must keep the
 * same field order: query, result type, filter block, page number. searchType is a fixed value
 * kept out of Jackson output.
 */
package com.edmodo.app.model.datastructure.search

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.page.search.data.SearchFilter
import com.fasterxml.jackson.annotation.JsonIgnore

class SearchParameters(
        val searchQuery: String?,
        val resultType: String?,
        val searchFilter: List<SearchFilter>?,
        val pageNumber: Int
) : Parcelable {

    override fun describeContents() = 0

    @get:JsonIgnore
    val searchType: String
        get() = "search"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchQuery)
        parcel.writeString(resultType)
        val list = searchFilter
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (f in list) {
                // writeParcelable stores each element's class name before its data, so the reader
                // can rebuild it; unlike the size block around it, there is no per-element 1/0
                // flag here.
                parcel.writeParcelable(f, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(pageNumber)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchParameters> = Creator()
    }

    class Creator : Parcelable.Creator<SearchParameters> {
        override fun createFromParcel(parcel: Parcel): SearchParameters {
            val searchQuery = parcel.readString()
            val resultType = parcel.readString()
            val searchFilter = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                ArrayList<SearchFilter>(size).apply {
                    for (i in generateSequence(size) { it - 1 }.takeWhile { it != 0 }) {
                        // The class loader of SearchParameters resolves the class name that
                        // writeParcelable stored.
                        add(parcel.readParcelable<SearchFilter>(
                                SearchParameters::class.java.classLoader))
                    }
                }
            } else null
            val pageNumber = parcel.readInt()
            return SearchParameters(searchQuery, resultType, searchFilter, pageNumber)
        }

        override fun newArray(size: Int): Array<SearchParameters?> = arrayOfNulls(size)
    }
}
