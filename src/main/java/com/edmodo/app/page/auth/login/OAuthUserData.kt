/*
 * Carries the sign-up details collected during an OAuth login between Android components by
 * writing them into a Parcel and rebuilding them from it. writeToParcel writes the fields in
 * constructor order and CREATOR.createFromParcel reads them back in that same sequence, so the two
 * must always change together. Nullable values that are not strings or the Date get an int
 * presence flag before their payload.
 */
package com.edmodo.app.page.auth.login

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.profile.Country
import java.util.Date

/**
 * OAuth users data
 */

data class OAuthUserData(
        var userType: Int = 0,
        var email: String? = null,
        var password: String? = null,
        var country: Country? = null,
        var username: String? = null,
        var parentEmail: String? = null,
        var schoolCode: String? = null,
        var groupCode: String? = null,
        var dateOfBirth: Date? = null,
        var phone: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var isAgeOver: Boolean? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(userType)
        dest.writeString(email)
        dest.writeString(password)
        // A 1/0 flag comes before the country so the reader knows whether a Country payload
        // follows; createFromParcel checks this flag before calling Country.CREATOR.
        if (country != null) {
            dest.writeInt(1)
            country!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(username)
        dest.writeString(parentEmail)
        dest.writeString(schoolCode)
        dest.writeString(groupCode)
        // The Date is written as a Serializable, which also carries null; the reader casts it back
        // to Date?.
        dest.writeSerializable(dateOfBirth)
        dest.writeString(phone)
        dest.writeString(firstName)
        dest.writeString(lastName)
        // A set Boolean takes two ints, the flag then the value, so false becomes 1,0 while null
        // is a single 0.
        if (isAgeOver != null) {
            dest.writeInt(1)
            dest.writeInt(if (isAgeOver!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OAuthUserData> {
        override fun createFromParcel(parcel: Parcel): OAuthUserData {
            // Arguments are positional and must match the write order exactly; one misplaced read
            // shifts every read after it.
            return OAuthUserData(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Country.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<OAuthUserData?> {
            return arrayOfNulls(size)
        }
    }
}
