/*
 * Holds one answer choice's id and HTML content and parcels them as a long followed by a nullable
 * string. CREATOR reads them back in that same order, and Question writes and reads its Choice
 * entries through these two methods.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable

data class Choice(
    override val id: Long,
    val contentHtml: String?
) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(contentHtml)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<Choice> {
            override fun createFromParcel(`in`: Parcel): Choice {
                return Choice(
                    `in`.readLong(),
                    `in`.readString())
            }

            override fun newArray(size: Int): Array<Choice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
