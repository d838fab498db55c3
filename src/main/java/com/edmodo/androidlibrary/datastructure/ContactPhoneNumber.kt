/*
 * ContactPhoneNumber is a primary flag, number and label that encodes to JSON through Encodable
 * and parcels its three fields inline inside Contact's phone list, using the same layout as
 * ContactEmail.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import org.json.JSONObject

/**
 * Data structure class for ContactPhoneNumber model object
 */
data class ContactPhoneNumber(
    @get:JsonProperty("is_primary")
    val isPrimary: Boolean,
    @get:JsonProperty("full_number")
    @param:JsonProperty("full_number")
    val number: String?,
    val label: String?): Parcelable, Encodable {

    /**
     * Returns Encodable's default JSON with no changes of its own, unlike Contact, which strips
     * negative ids.
     */
    override fun encode(): JSONObject {
        return super<Encodable>.encode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes isPrimary as 1 or 0, then number, then label; createFromParcel reads them in that
     * order and treats any non-zero int as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPrimary) { 1 } else { 0 })
        parcel.writeString(number)
        parcel.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ContactPhoneNumber> {
            override fun createFromParcel(parcel: Parcel): ContactPhoneNumber {
                return ContactPhoneNumber(parcel.readInt() != 0,
                                            parcel.readString(),
                                            parcel.readString())
            }

            override fun newArray(size: Int): Array<ContactPhoneNumber?> {
                return arrayOfNulls<ContactPhoneNumber>(size)
            }
        }
    }
}
