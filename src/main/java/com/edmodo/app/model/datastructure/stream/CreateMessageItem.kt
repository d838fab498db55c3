/*
 * Stateless stream entry of type ApiTypes.CREATE_MESSAGE whose parcel form is a single int.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.edmodo.app.model.datastructure.ApiTypes

@JsonDeserialize
class CreateMessageItem() : StreamItem {
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = ApiTypes.CREATE_MESSAGE

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a marker is written because there are no fields; the Creator treats any nonzero
        // value as present.
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<CreateMessageItem> {
        /**
         * Because writeToParcel always writes 1, reading this type's own output yields a new
         * instance; a 0 yields null.
         */
        override fun createFromParcel(parcel: Parcel): CreateMessageItem? =
                if (parcel.readInt() != 0) CreateMessageItem() else null

        override fun newArray(size: Int): Array<CreateMessageItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreateMessageItem> = Creator()
    }
}
