/*
 * Wraps a response body together with its x-total-count and x-page-count headers, parsed into
 * total and pageCount, and makes the whole result Parcelable. The raw header strings are kept
 * alongside the parsed numbers and are parceled too.
 */
package com.edmodo.app.model.network.base

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.network.http.HeaderResult

@HeaderResult(names = ["x-total-count", "x-page-count"])
data class EntityResult<T : Parcelable>(
        val data: T?,

        private val xTotalCount: String?,
        val total: Int = headerInt(xTotalCount),

        private val xPageCount: String?,
        val pageCount: Int = headerInt(xPageCount)
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<EntityResult<*>> {
        private val DIGIT_REGEX = "[^-\\d]".toRegex()

        /**
         * Strips every character that is not a digit or minus sign, then parses. For example,
         * "1,250 items" gives 1250. Null, "1-2" and out-of-range values all give 0.
         */
        private fun headerInt(header: String?): Int = header?.replace(DIGIT_REGEX, "")?.toIntOrNull() ?: 0

        override fun createFromParcel(parcel: Parcel): EntityResult<*> {
            // Arguments follow writeToParcel's order. The parceled total and pageCount are passed
            // in directly, so headerInt is not run again.
            return EntityResult<Parcelable>(
                    parcel.readParcelable<Parcelable>(EntityResult::class.java.classLoader),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EntityResult<*>?> {
            return arrayOfNulls(size)
        }

        const val PER_PAGE_DEFAULT = 10
        const val PER_PAGE_LONG_DEFAULT = 20
        const val PER_PAGE_SHORT_DEFAULT = 5
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        dest.writeString(xTotalCount)
        dest.writeInt(total)
        dest.writeString(xPageCount)
        dest.writeInt(pageCount)
    }
}
