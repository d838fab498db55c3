/*
 * Holds token, expiry, status and id fields plus an optional User, and flattens them into a
 * Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the same order,
 * because a Parcel carries no field names. The nullable User is preceded by an int flag so the
 * reader knows whether to parse it.
 */
package com.edmodo.androidlibrary.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.recipients.User

data class GoogleLoginResponse(val accessToken: String?,
                               val refreshToken: String?,
                               val expiresIn: Int,
                               val snapshotAuthCode: String?,
                               val accountStatus: String?,
                               val authId: Long,
                               val user : User?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeString(snapshotAuthCode)
        dest.writeString(accountStatus)
        dest.writeLong(authId)
        // Flag 1 means a User follows and 0 means none; createFromParcel reads this int before
        // deciding whether to call User.CREATOR.
        if(user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<GoogleLoginResponse> {
        override fun createFromParcel(source: Parcel): GoogleLoginResponse {
            // Kotlin evaluates arguments left to right, so these reads happen in the same order as
            // the writes in writeToParcel.
            return GoogleLoginResponse(source.readString(), source.readString(), source.readInt(),
                                        source.readString(), source.readString(), source.readLong(),
                                        if(source.readInt() != 0) {
                                            User.CREATOR.createFromParcel(source)
                                        } else {
                                            null
                                        })
        }

        override fun newArray(size: Int): Array<GoogleLoginResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        const val ACCOUNT_EXISTS = "exists"
        const val ACCOUNT_NEW = "new"
    }
}
