/*
 * Holds one page of response items together with the total-count and page-count headers named by
 * HeaderResult, which default constructor arguments parse into integers. It is Parcelable, so
 * writeToParcel and CREATOR.createFromParcel must use the same field order. map and mapNotNull
 * transform the items but keep the raw headers and the counts.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult

@HeaderResult(
        names = [
            "x-total-count",
            "x-page-count"
        ]
)
data class PageResult<out T : Parcelable>(val data: List<T>?,
                                          private val xTotalCount: String?,
                                          val total: Int = headerInt(xTotalCount),
                                          private val xPageCount: String?,
                                          val pageCount: Int = headerInt(xPageCount)) : Parcelable {

    /**
     * Builds a page from counts that are already known, with null raw headers, so later maps keep
     * these counts unchanged.
     */
    constructor(data: List<T>?, total: Int, pageCount: Int) : this(data, null, total, null, pageCount)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A leading flag of 1 or 0 lets the reader tell a null list apart from an empty one.
            if (data != null) {
                writeInt(1)
                writeInt(data.size)
                data.forEach { writeParcelable(it, flags) }
            } else {
                writeInt(0)
            }
            // Both the raw strings and the parsed counts are written, so restoring does not parse
            // the headers again.
            writeString(xTotalCount)
            writeInt(total)
            writeString(xPageCount)
            writeInt(pageCount)
        }
    }

    fun <R : Parcelable> map(transform: (T) -> R): PageResult<R> =
            PageResult(data?.map { transform(it) }, xTotalCount, total, xPageCount, pageCount)

    fun <R : Parcelable> mapNotNull(transform: (T) -> R?): PageResult<R> =
            PageResult(data?.mapNotNull { transform(it) }, xTotalCount, total, xPageCount, pageCount)

    /**
     * Whether all pages are loaded.
     *
     * If page count from response is at least 1 and the current page is larger
     * than or equals to page count, or the current page data is empty,
     * lets say it reaches the end.
     */
    fun isAllPageLoaded(currentPage: Int): Boolean =
            pageCount in 1..currentPage || data.isNullOrEmpty()

    companion object {
        const val PER_PAGE_DEFAULT = 10

        const val PER_PAGE_LONG_DEFAULT = 20

        const val PER_PAGE_SHORT_DEFAULT = 5

        // Removes every character except digits and minus signs before parsing, so "1,234" gives
        // 1234, while null, empty or unparsable input such as "--5" gives 0.
        internal fun headerInt(value: String?): Int = value?.replace("[^-\\d]".toRegex(), "")?.toIntOrNull() ?: 0

        @JvmField
        val CREATOR: Parcelable.Creator<PageResult<Parcelable>> = object : Parcelable.Creator<PageResult<Parcelable>> {
            override fun createFromParcel(source: Parcel): PageResult<Parcelable> {
                // The arguments are read in the same order writeToParcel wrote them: list, total
                // header, total, page header, page count.
                return PageResult(readList(source), source.readString(), source.readInt(), source.readString(), source.readInt())
            }

            override fun newArray(size: Int): Array<PageResult<Parcelable>?> {
                return arrayOfNulls(size)
            }

            private fun readList(parcel: Parcel): List<Parcelable>? = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).map { parcel.readParcelable<Parcelable>(PageResult::class.java.classLoader) }
            } else {
                null
            }
        }
    }
}
