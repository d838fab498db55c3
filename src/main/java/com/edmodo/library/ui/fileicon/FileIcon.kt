/*
 * Describes a file as three nullable strings (icon type, title, subtitle) that can travel in a
 * Parcel. Default holds the strings, and CREATOR rebuilds a Default by reading them back in the
 * order writeToParcel wrote them.
 */
package com.edmodo.library.ui.fileicon

import android.os.Parcel
import android.os.Parcelable

interface FileIcon : Parcelable {

    val fileIconType: String?
    val fileTitle: String?
    val fileSubtitle: String?

    data class Default(
        override var fileIconType: String?,
        override var fileTitle: String?,
        override var fileSubtitle: String?
    ) : FileIcon {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fileIconType)
            parcel.writeString(fileTitle)
            parcel.writeString(fileSubtitle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> =
                object : Parcelable.Creator<Default> {
                    // Reads in the same order as writeToParcel. Changing either order alone would
                    // put each value into the wrong property.
                    override fun createFromParcel(source: Parcel) =
                        Default(source.readString(), source.readString(), source.readString())

                    override fun newArray(size: Int) = arrayOfNulls<Default>(size)
                }
        }
    }
}
