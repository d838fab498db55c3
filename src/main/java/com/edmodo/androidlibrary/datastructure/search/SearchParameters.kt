/*
 * Holds one search request (query text, result type, filter list and page number) and carries it
 * through a Parcel. getSearchType always returns "search" and is hidden from Jackson by
 * @JsonIgnore. The filter elements are com.edmodo.androidlibrary.stream.SearchFilter, not the
 * SearchFilter in this package.
 */
package com.edmodo.androidlibrary.datastructure.search

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Class stores search parameters.
 */
class SearchParameters(
        val searchQuery: String?,
        val resultType: String?,
        val searchFilter: List<com.edmodo.androidlibrary.stream.SearchFilter?>?,
        val pageNumber: Int
) : Parcelable {

    /**
     * Gets type of search.
     *
     * @return type of search.
     */
    @JsonIgnore
    fun getSearchType(): String {
        return "search"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchParameters> = Creator()

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchQuery)
        dest.writeString(resultType)
        // A null list writes only 0; otherwise 1 and the size, then each element through
        // writeParcelable, which stores the element's class name with it.
        searchFilter?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                dest.writeParcelable(it, flags)
            }
        } ?: dest.writeInt(0)
        // pageNumber is written last, and createFromParcel reads it last.
        dest.writeInt(pageNumber)
    }

    class Creator : Parcelable.Creator<SearchParameters> {

        override fun createFromParcel(parcel: Parcel): SearchParameters =
                SearchParameters(parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) {
                            val n = parcel.readInt()
                            val list = ArrayList<com.edmodo.androidlibrary.stream.SearchFilter?>(n)
                            repeat(n) {
                                // readParcelable resolves the class name stored by
                                // writeParcelable, using this class's class loader.
                                list.add(parcel.readParcelable(SearchParameters::class.java.classLoader))
                            }
                            list
                        } else {
                            null
                        },
                        parcel.readInt())

        override fun newArray(size: Int): Array<SearchParameters?> = arrayOfNulls(size)

    }

}
