/*
 * Holds an optional sponsor and action and writes them to a Parcel. Each value is preceded by an
 * int flag, 1 when present and 0 when null. createFromParcel reads those flags in the same order.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class Template(val sponsor: Sponsor?, val action: TemplateAction?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must come before the nested object so the reader knows whether to parse one or
        // return null.
        sponsor?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        action?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel) = Template(
            if (parcel.readInt() != 0)
                Sponsor.CREATOR.createFromParcel(parcel)
            else
                null,
            if (parcel.readInt() != 0)
                TemplateAction.CREATOR.createFromParcel(parcel)
            else
                null
        )

        override fun newArray(size: Int) = arrayOfNulls<Template>(size)
    }

}
