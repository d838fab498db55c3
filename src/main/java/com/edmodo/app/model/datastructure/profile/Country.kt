package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * A country of the country code picker: its name, lowercase two-letter abbreviation and dialing
 * code without the leading "+". The list's first-letter header rows are Countries too, of type
 * [TYPE_FIRST_LETTER], whose name holds the letter.
 */
data class Country(
    val name: String?,
    val abbreviation: String?,
    val dialCode: String?,
    val type: Int = TYPE_COUNTRY
) : Parcelable {

    /**
     * A header row for the countries whose names start with [firstLetter].
     */
    constructor(firstLetter: String?) : this(firstLetter, null, null, TYPE_FIRST_LETTER)

    /**
     * e.g. "+44"; null when there is no dialing code.
     */
    val dialCodeWithPlus: String?
        get() = dialCode?.let { "+$it" }

    /**
     * The name's first character, upper-cased, e.g. "Å" for "Åland Islands"; null for an empty name.
     */
    val firstLetter: String?
        get() = name?.firstOrNull()?.toString()?.uppercase(Locale.ENGLISH)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(abbreviation)
        dest.writeString(dialCode)
        dest.writeInt(type)
    }

    companion object {
        const val TYPE_FIRST_LETTER = 8193
        const val TYPE_COUNTRY = 8194

        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(source: Parcel): Country {
                return Country(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
        }
    }
}
