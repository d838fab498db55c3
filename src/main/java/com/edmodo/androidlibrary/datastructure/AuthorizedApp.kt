package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Data structure class for AuthorizedApp model object
 */
data class AuthorizedApp (
    val id: Long,
    val name: String?,
    val avatarUrl: String?,
    val authorizeUrl: String?,
    val mobileCompatible: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order; createFromParcel reads them back in the same order,
     * so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(avatarUrl)
        parcel.writeString(authorizeUrl)
        parcel.writeString(mobileCompatible)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object: Parcelable.Creator<AuthorizedApp> {
            override fun createFromParcel(parcel: Parcel): AuthorizedApp {
                return AuthorizedApp(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<AuthorizedApp?> {
                return arrayOfNulls<AuthorizedApp>(size)
            }
        }

        /**
         * Filter out all not android compatible authorized apps from the list of authorized apps
         * @param list the full list of authorized apps
         * @return android compatible authorized apps list
         */
        @JvmStatic
        fun filterAndroid(list: List<AuthorizedApp>?): List<AuthorizedApp> {
            // Only "android" and "both" pass, so a null or any other mobileCompatible value drops
            // the app; a null list gives an empty list.
            return list?.filter { it?.mobileCompatible == "android" || it?.mobileCompatible == "both" }
                       ?: emptyList()
        }
    }
}
