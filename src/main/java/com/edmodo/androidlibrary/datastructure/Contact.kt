/*
 * Contact holds a person's names, provider identifiers and optional lists of emails and phone
 * numbers, converting to JSON through Encodable and crossing process boundaries as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep one shared field order, while each
 * element's own fields are written and read by ContactEmail and ContactPhoneNumber.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import org.json.JSONObject

/**
 * Data structure class for Contact model object
 */
data class Contact constructor (
    val id: Long,
    val firstName: String?,
    val lastName: String?,
    val provider: String?,
    val providerContactId: String?,
    val emails: List<ContactEmail?>?,
    @param:JsonProperty("phone_numbers")
    @get:JsonProperty("phone_numbers")
    val contactPhoneNumbers: List<ContactPhoneNumber?>?) : Parcelable, Encodable {

    /**
     * Starts from Encodable's default JSON and removes the id entry only when it is a Number below
     * zero, so id -5 yields no id while 0 or 42 stays.
     */
    override fun encode(): JSONObject {
        val json = super<Encodable>.encode()
        if (json.get("id") is Number) {
            val id : Number = json.get("id") as Number
            if (id.toLong() < 0) {
                json.remove("id")
            }
        }

        return json
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order createFromParcel reads them; changing one side alone shifts
     * every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(provider)
        parcel.writeString(providerContactId)
        // Each list is framed as a flag (1 present, 0 null), then its size, then per element a
        // flag followed by that element's fields when non-null; emails [a, null] writes 1, 2, 1,
        // a's fields, 0.
        emails?.let {
            parcel.writeInt(1)
            parcel.writeInt(emails.size)
            emails.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } ?: parcel.writeInt(0)
        // Phone numbers use the same framing and must stay after the emails.
        contactPhoneNumbers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<Contact> {

            // Rebuilds each list only when its leading flag is non-zero, consuming size element
            // flags and keeping a zero flag as a null entry.
            override fun createFromParcel(parcel: Parcel): Contact {
                val id: Long = parcel.readLong()
                val firstName: String? = parcel.readString()
                val lastName: String? = parcel.readString()
                val provider: String? = parcel.readString()
                val providerContactId: String? = parcel.readString()
                var contactEmails: MutableList<ContactEmail?>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    var contactEmails = mutableListOf<ContactEmail?>()
                    // Each non-zero flag hands the parcel to ContactEmail's creator, which reads
                    // that element's fields in place.
                    for (i in 0 until size) {
                        if (parcel.readInt() != 0) {
                            contactEmails.add(ContactEmail.CREATOR.createFromParcel(parcel))
                        } else {
                            contactEmails.add(null)
                        }
                    }

                    contactEmails
                } else {
                    null
                }
                var contactPhoneNumbers: MutableList<ContactPhoneNumber?>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    var contactPhoneNumbers = mutableListOf<ContactPhoneNumber?>()
                    for (i in 0 until size) {
                        if (parcel.readInt() != 0) {
                            contactPhoneNumbers.add(ContactPhoneNumber.CREATOR.createFromParcel(parcel))
                        } else {
                            contactPhoneNumbers.add(null)
                        }
                    }

                    contactPhoneNumbers
                } else {
                    null
                }

                return Contact(id, firstName, lastName, provider, providerContactId,
                        contactEmails, contactPhoneNumbers)
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls<Contact>(size)
            }
        }
    }
}
