/*
 * AuthorizedApp holds an authorized app's id, name, avatar and authorize URLs, and its
 * mobileCompatible value, which is kept as a string rather than a boolean. It crosses a Parcel in
 * a fixed field order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class AuthorizedApp(
    val id: Long,
    val name: String?,
    val avatarUrl: String?,
    val authorizeUrl: String?,
    val mobileCompatible: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is written as a long, followed by four nullable strings, and this sequence is the
        // layout that createFromParcel reads.
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(avatarUrl)
        parcel.writeString(authorizeUrl)
        parcel.writeString(mobileCompatible)
    }

    companion object CREATOR : Parcelable.Creator<AuthorizedApp> {
        override fun createFromParcel(parcel: Parcel): AuthorizedApp {
            // The positional arguments rely on the constructor order matching the write order, so
            // reordering either side would shift the values into the wrong fields.
            return AuthorizedApp(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AuthorizedApp?> {
            return arrayOfNulls(size)
        }
    }
}
