/*
 * Holds a login result and flattens it into an Android Parcel. The result has access and refresh
 * tokens, an expiry, an account status and an auth id, plus an optional nested User and
 * PersonalInfo. writeToParcel emits the scalar fields first, then each nested object behind an int
 * presence flag, and the CREATOR reads exactly that sequence back. PersonalInfo can also be built
 * directly from a GoogleSignInAccount.
 */
package com.edmodo.app.model.datastructure.authentication

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

data class GoogleLoginResponse(
        val accessToken: String?,
        val refreshToken: String?,
        val expiresIn: Int,
        val accountStatus: String?,
        val authId: Long,
        val user: User?,
        val personalInfo: PersonalInfo?
): Parcelable {

    companion object {
        // Possible values of accountStatus
        const val ACCOUNT_EXISTS = "exists"
        const val ACCOUNT_NEW = "new"

        @JvmField val CREATOR = object : Parcelable.Creator<GoogleLoginResponse> {
            override fun createFromParcel(source: Parcel): GoogleLoginResponse {
                return GoogleLoginResponse(
                        accessToken = source.readString(),
                        refreshToken = source.readString(),
                        expiresIn = source.readInt(),
                        accountStatus = source.readString(),
                        authId = source.readLong(),
                        user = source.readInt().takeIf { it != 0 }?.run {
                                    User.CREATOR.createFromParcel(source)
                                },
                        personalInfo = source.readInt().takeIf { it != 0 }?.run {
                                    PersonalInfo.CREATOR.createFromParcel(source)
                                })
            }
            override fun newArray(size: Int): Array<GoogleLoginResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeString(accountStatus)
        dest.writeLong(authId)
        // Writes 1 then the User's own fields, or just 0 when it is absent, so the reader knows
        // whether to consume User bytes. For example, a response with user null but personalInfo
        // set is written as 0, then 1, then the four PersonalInfo strings.
        if (user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (personalInfo != null) {
            dest.writeInt(1)
            personalInfo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    data class PersonalInfo(
            val givenName: String?,
            val familyName: String?,
            val email: String?,
            val avatarUrl: String?
    ) : Parcelable {

        /**
         * Copies the names and email as they are and turns the photo Uri into a string, leaving
         * avatarUrl null when the account has no photo.
         */
        constructor(acct: GoogleSignInAccount): this(
                acct.givenName,
                acct.familyName,
                acct.email,
                acct.photoUrl?.toString()
        )

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<PersonalInfo> {
                // Reads the four strings in writeToParcel's order: given name, family name, email,
                // then avatar url.
                override fun createFromParcel(source: Parcel): PersonalInfo {
                    return PersonalInfo(
                            givenName = source.readString(),
                            familyName = source.readString(),
                            email = source.readString(),
                            avatarUrl = source.readString())
                }
                override fun newArray(size: Int): Array<PersonalInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(givenName)
            dest.writeString(familyName)
            dest.writeString(email)
            dest.writeString(avatarUrl)
        }
    }
}
