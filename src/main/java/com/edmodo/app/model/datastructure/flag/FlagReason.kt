package com.edmodo.app.model.datastructure.flag

import android.os.Parcel
import android.os.Parcelable

/**
 * Presents a reason for a flag applied by the end-user
 * @property id				                    flag reason id
 * @property reasonTranslationKey			    translation key for flag reason title
 * @property reasonTranslationFallback			fallback for the flag reason title
 * @property reasonExamplesTranslationKey	    translation key for flag reason examples
 * @property reasonExamplesTranslationFallback	fallback for the flag reason examples
 * @property isSelect							indicates if the flag is selected
 */
data class FlagReason(
    val id: Long,
    val reasonTranslationKey: String?,
    val reasonTranslationFallback: String?,
    val reasonExamplesTranslationKey: String?,
    val reasonExamplesTranslationFallback: String?,
    var isSelect: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay identical to the read order in createFromParcel, since a
     * parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeString(reasonTranslationKey)
        writeString(reasonTranslationFallback)
        writeString(reasonExamplesTranslationKey)
        writeString(reasonExamplesTranslationFallback)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlagReason> {
            // Each read consumes the next value in sequence, so a read added out of order shifts
            // every later field.
            override fun createFromParcel(parcel: Parcel) = FlagReason(
                id = parcel.readLong(),
                reasonTranslationKey = parcel.readString(),
                reasonTranslationFallback = parcel.readString(),
                reasonExamplesTranslationKey = parcel.readString(),
                reasonExamplesTranslationFallback = parcel.readString(),
                isSelect = parcel.readInt() != 0,
            )

            // Slots start as null and are filled by the caller.
            override fun newArray(size: Int) = arrayOfNulls<FlagReason>(size)
        }
    }

}
