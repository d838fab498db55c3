/*
 * Carries a sponsor's name, url and avatarUrl, all optional, and moves them through an Android
 * Parcel as three strings in that fixed order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class Sponsor(val name: String?,
                   val url: String?,
                   val avatarUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The order here must match the three readString calls in createFromParcel, which are
     * evaluated left to right.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(avatarUrl)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<Sponsor> = object : Parcelable.Creator<Sponsor> {
            override fun createFromParcel(`in`: Parcel): Sponsor? {
                return Sponsor(`in`.readString(), `in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Sponsor?> {
                return arrayOfNulls(size)
            }

        }
    }

}
