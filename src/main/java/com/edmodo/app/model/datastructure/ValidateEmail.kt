package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class which hold values after validating email with API.
 */

data class ValidateEmail(
        val email: String?,    // The email that was checked for validation.
        val message: String?,  // An error message if there is a problem.
        val taken: Boolean,  // True if email is already in use.
        val valid: Boolean  // True if email is valid.
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(message)
        // Both flags are encoded as 1 or 0 ints, and createFromParcel treats any nonzero value as
        // true.
        dest.writeInt(if (taken) 1 else 0)
        dest.writeInt(if (valid) 1 else 0)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ValidateEmail> = object : Parcelable.Creator<ValidateEmail> {

            // The two strings are read as email then message, and the two ints as taken then
            // valid, matching writeToParcel.
            override fun createFromParcel(source: Parcel) = ValidateEmail(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ValidateEmail>(size)
        }
    }
}
