/*
 * Pairs a nullable name with a nullable group and makes the pair Parcelable, writing both strings
 * in the order that createFromParcel reads them back.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

data class ABTest(val name: String?, val group: String?) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(group)
    }

    companion object CREATOR : Parcelable.Creator<ABTest> {
        override fun createFromParcel(parcel: Parcel): ABTest {
            // Reads name first and then group, matching writeToParcel.
            return ABTest(parcel.readString(), parcel.readString())
        }

        override fun newArray(count: Int): Array<ABTest?> {
            return arrayOfNulls(count)
        }
    }
}
