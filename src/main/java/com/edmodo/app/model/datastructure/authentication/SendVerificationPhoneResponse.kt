/*
 * Holds the result of sending a phone verification code as a Parcelable, with an optional nested
 * CodeVerification. Four nullable strings come first, then an int flag, then the
 * CodeVerification's own parcel data only when the flag is 1.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable

data class SendVerificationPhoneResponse(
    val id: String?,
    val identification: String?,
    val identificationType: String?,
    val status: String?,
    val codeVerification: CodeVerification?
): Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                CodeVerification.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identification)
        parcel.writeString(identificationType)
        parcel.writeString(status)
        // The flag comes before the nested object so the reader knows whether to call
        // CodeVerification.CREATOR, whose data follows directly.
        if (codeVerification != null) {
            parcel.writeInt(1)
            codeVerification.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendVerificationPhoneResponse> {
        override fun createFromParcel(parcel: Parcel): SendVerificationPhoneResponse {
            return SendVerificationPhoneResponse(parcel)
        }

        override fun newArray(size: Int): Array<SendVerificationPhoneResponse?> {
            return arrayOfNulls(size)
        }
    }
}
