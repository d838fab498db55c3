/*
 * Parcelable id, label and URL for a template action. writeToParcel and createFromParcel must keep
 * the same order, id then label then url, because Parcel values are read back by position.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class TemplateAction(val id: String?, val label: String?, val url: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<TemplateAction> {
        override fun createFromParcel(parcel: Parcel) =
            TemplateAction(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<TemplateAction>(size)
    }

}
