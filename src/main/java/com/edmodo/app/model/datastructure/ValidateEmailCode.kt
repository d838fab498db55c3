package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import java.util.Date

/**
 * Data class which holds values after verifying the
 * confirmation code you sent to the user with the API.
 */

data class ValidateEmailCode(
        override val id: Long,
        val userId: Long,        // The user ID the code is associated with.
        val email: String?,        // The email that was checked for validation.
        val code: String?,        // The code that was emailed to the user.
        val createdAt: Date?,        // Timestamp of the email code request.
        val updatedAt: Date?        // Timestamp of the last update of the email code request.
) : LongIdentifiable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userId)
        dest.writeString(email)
        dest.writeString(code)
        // Dates go through Java serialization, which allows null and keeps the exact millisecond
        // value.
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ValidateEmailCode> = object : Parcelable.Creator<ValidateEmailCode> {

            // Reads must mirror writeToParcel: the two longs are id then userId, the two strings
            // email then code.
            override fun createFromParcel(source: Parcel) = ValidateEmailCode(
                    source.readLong(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readSerializable() as Date?
            )

            override fun newArray(size: Int) = arrayOfNulls<ValidateEmailCode>(size)
        }
    }
}
