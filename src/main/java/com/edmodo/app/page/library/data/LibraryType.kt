/*
 * Describes a selectable library source by its numeric id, icon resource, display name and short
 * name, and makes it Parcelable so it can travel between Android components. buildLibraryType
 * assembles the available sources in a fixed order: Edmodo always comes first, followed by
 * OneDrive and Google Drive unless the caller restricts the list. Google Drive is also left out on
 * Amazon Kindle devices.
 */
package com.edmodo.app.page.library.data

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.DeviceUtil

data class LibraryType(
    val type: Int,
    val icon: Int,
    val name: String,
    val shortName: String = name
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is two ints followed by two strings, and createFromParcel must read
     * them back in exactly that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(icon)
        parcel.writeString(name)
        parcel.writeString(shortName)
    }

    class Creator : Parcelable.Creator<LibraryType> {
        override fun createFromParcel(parcel: Parcel): LibraryType? {
            // The constructor arguments are positional, so reordering the reads would swap type
            // with icon, or name with shortName.
            return LibraryType(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LibraryType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * These are the values stored in type. They identify a source regardless of its position
         * in the list, since Google Drive may be missing.
         */
        const val LIBRARY_EDMODO = 0
        const val LIBRARY_ONEDRIVE = 1
        const val LIBRARY_GOOGLE = 2

        @JvmField
        val CREATOR = Creator()

        /**
         * Passing true returns only the Edmodo entry. Passing false on a Kindle returns Edmodo
         * followed by OneDrive. The Edmodo entry omits shortName, so its short name equals its
         * full name.
         */
        fun buildLibraryType(onlyEdmodoLibrary: Boolean = false): List<LibraryType> {
            val list = ArrayList<LibraryType>()
            list.add(
                LibraryType(
                    LIBRARY_EDMODO,
                    R.drawable.ic_svg_library_gray,
                    Edmodo.getStringById(R.string.edmodo)
                )
            )

            if (!onlyEdmodoLibrary) {
                list.add(
                    LibraryType(
                        LIBRARY_ONEDRIVE,
                        R.drawable.ic_svg_one_drive,
                        Edmodo.getStringById(R.string.microsoft_onedrive),
                        Edmodo.getStringById(R.string.library_microsoft)
                    )
                )

                if (!DeviceUtil.isAmazonKindle()) {
                    list.add(
                        LibraryType(
                            LIBRARY_GOOGLE,
                            R.drawable.ic_svg_google_drive,
                            Edmodo.getStringById(R.string.google_drive),
                            Edmodo.getStringById(R.string.library_google)
                        )
                    )
                }
            }
            return list
        }
    }
}
