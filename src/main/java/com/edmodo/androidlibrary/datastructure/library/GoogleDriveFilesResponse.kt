/*
 * Holds one page of a Drive file listing, as read by Jackson, plus the token for fetching the next
 * page, and carries it between Android components as a Parcelable. writeToParcel writes the token,
 * then a presence flag for the list, its size, and for each entry a presence flag followed by that
 * item's own fields. CREATOR.createFromParcel reads the same sequence back in the same order and
 * hands each present entry to GoogleDriveLibraryItem.CREATOR. A parcel has no field names, so any
 * change to one side must be mirrored on the other.
 */
package com.edmodo.androidlibrary.datastructure.library

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

data class GoogleDriveFilesResponse(
    @JsonProperty("nextPageToken") val nextPageToken: String?,
    @JsonProperty("items") val items: List<GoogleDriveLibraryItem?>?
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(nextPageToken)
            // The leading flag keeps a null list apart from an empty one: null writes just 0,
            // while an empty list writes 1 then size 0.
            if (items != null) {
                writeInt(1)
                writeInt(items.size)
                for (item: GoogleDriveLibraryItem? in items) {
                    // Null entries keep their position. For example, [a, null] writes 1, 2, 1, a's
                    // fields, 0.
                    if (item != null) {
                        writeInt(1)
                        item.writeToParcel(parcel, 0)
                    } else {
                        writeInt(0)
                    }

                }
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GoogleDriveFilesResponse> {
            override fun createFromParcel(parcel: Parcel): GoogleDriveFilesResponse? {
                return parcel.run {
                    val nextToken = readString()
                    var googleDriveLibraryItems: ArrayList<GoogleDriveLibraryItem?>? = null
                    // A flag of 0 leaves the list null, which matches what writeToParcel does for
                    // a null list.
                    if (readInt() != 0) {
                        var listSize = readInt()
                        googleDriveLibraryItems = ArrayList(listSize)

                        // Reads exactly the written count. Each entry's own flag decides whether
                        // item fields follow or a null is added.
                        while (listSize != 0) {
                            val googleDriveLibraryItem: GoogleDriveLibraryItem? =
                                if (readInt() != 0) {
                                    GoogleDriveLibraryItem.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                }
                            googleDriveLibraryItems.add(googleDriveLibraryItem)
                            listSize--
                        }
                    }

                    GoogleDriveFilesResponse(nextToken, googleDriveLibraryItems)
                }
            }

            override fun newArray(size: Int): Array<GoogleDriveFilesResponse?> =
                arrayOfNulls(size)

        }
    }
}
