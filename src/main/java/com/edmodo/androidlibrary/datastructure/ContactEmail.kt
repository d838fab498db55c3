/*
 * ContactEmail is a primary flag, address and label that encodes to JSON through Encodable and
 * parcels its three fields inline, as Contact writes and reads them within its own email list.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import org.json.JSONObject

/**
 * Data structure class for ContactEmail model object
 */
data class ContactEmail(
    @get:JsonProperty("is_primary")
    val isPrimary: Boolean,
    val address: String?,
    val label: String?) : Parcelable, Encodable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * isPrimary is stored as int 1 or 0 and read back as true for any non-zero value; the order
     * flag, address, label must match createFromParcel, since nothing marks where fields begin.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isPrimary) { 1 } else { 0 })
        parcel.writeString(address)
        parcel.writeString(label)
    }

    override fun encode(): JSONObject {
        return super<Encodable>.encode()
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ContactEmail> {
            override fun createFromParcel(parcel: Parcel): ContactEmail {
                return ContactEmail(parcel.readInt() != 0,
                                        parcel.readString(),
                                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ContactEmail?> {
                return arrayOfNulls<ContactEmail>(size)
            }
        }
    }
}
