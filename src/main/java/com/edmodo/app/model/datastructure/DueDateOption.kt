/*
 * Pairs a display title with an optional date and makes the pair Parcelable. The title is written
 * as a string and the date as a Serializable, and Creator reads them back in that same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DueDateOption @JvmOverloads constructor(
    val title: String?,
    val date: Date? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeSerializable(this.date)
    }

    class Creator : Parcelable.Creator<DueDateOption> {

        override fun createFromParcel(parcel: Parcel): DueDateOption {
            // The cast is to nullable Date so that a null date written by writeToParcel reads back
            // as null.
            return DueDateOption(parcel.readString(), parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<DueDateOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DueDateOption> = Creator()
    }


}
