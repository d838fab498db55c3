/*
 * Holds whether a single sign-on entry exists, taken from the JSON "exists" field, and parcels
 * that flag as a single int.
 */
package com.edmodo.app.model.datastructure.oneapi

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class SingleSignOn(
        @field:JsonProperty("exists")
        val isExists: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored as 1 or 0. The parcel constructor treats any nonzero int as true.
        parcel.writeInt(if (isExists) 1 else 0)
    }

    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingleSignOn> {
            override fun createFromParcel(parcel: Parcel): SingleSignOn {
                return SingleSignOn(parcel)
            }

            override fun newArray(size: Int): Array<SingleSignOn?> {
                return arrayOfNulls(size)
            }
        }
    }
}
