/*
 * Carries an optional id, label and url for a template action and round-trips them through a
 * Parcel as three nullable strings.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class TemplateAction(val id: String?, val label: String?, val url: String?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateAction> = object : Parcelable.Creator<TemplateAction> {
            // Reads the strings in the exact order writeToParcel wrote them (id, label, url);
            // swapping them would silently put values into the wrong fields.
            override fun createFromParcel(`in`: Parcel): TemplateAction {
                return TemplateAction(`in`.readString(), `in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<TemplateAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
