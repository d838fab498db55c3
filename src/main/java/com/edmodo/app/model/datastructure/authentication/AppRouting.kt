/*
 * Holds three nullable strings (response type, account region and official domain) and moves them
 * between Android components as a Parcelable. writeToParcel and the CREATOR's createFromParcel
 * must agree on field order, because a Parcel is read back by position, not by name.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class AppRouting(
        val responseType: String?,
        val accountRegion: String?,
        val officialDomain: String?
    ) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<AppRouting> =
                object : Parcelable.Creator<AppRouting> {
                    // Reads in the order writeToParcel wrote: responseType, accountRegion, then
                    // officialDomain. A null that was written comes back as null.
                    override fun createFromParcel(source: Parcel): AppRouting {
                        return AppRouting(
                                responseType = source.readString(),
                                accountRegion = source.readString(),
                                officialDomain = source.readString())
                    }
                    override fun newArray(size: Int): Array<AppRouting?> {
                        return arrayOfNulls(size)
                    }
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(responseType)
        dest.writeString(accountRegion)
        dest.writeString(officialDomain)
    }

}
