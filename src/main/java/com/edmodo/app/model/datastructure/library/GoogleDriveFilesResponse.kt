/*
 * Holds one page of a Google Drive file listing, which Jackson builds from the nextPageToken and
 * items JSON fields, and lets it pass between Android components as a Parcelable. writeToParcel
 * and Creator.createFromParcel share one field order and flag scheme, so a change to one must be
 * mirrored in the other.
 */
package com.edmodo.app.model.datastructure.library

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class GoogleDriveFilesResponse(
        @param:JsonProperty("nextPageToken") val nextPageToken: String?, @param:JsonProperty(
        "items") val items: List<GoogleDriveLibraryItem?>?):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nextPageToken)
        // Layout: token, list-present flag, size, then for each entry a 1/0 flag followed by the
        // item's own data; [a, null] writes 1, 2, 1, a's fields, 0.
        if (items != null) {
            dest.writeInt(1)
            dest.writeInt(items.size)
            for (value in items) {
                if (value != null) {
                    dest.writeInt(1)
                    value.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            // A null list writes only 0, while an empty list writes 1 then 0, so the reader keeps
            // the two apart.
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<GoogleDriveFilesResponse> {
        override fun createFromParcel(source: Parcel): GoogleDriveFilesResponse {
            val nextPageToken = source.readString()
            var items: ArrayList<GoogleDriveLibraryItem?>? = null
            if (source.readInt() != 0) {
                val itemsSize = source.readInt()
                items = ArrayList(itemsSize)
                var remaining = itemsSize
                while (remaining != 0) {
                    val item: GoogleDriveLibraryItem? = if (source.readInt() != 0) {
                        GoogleDriveLibraryItem.CREATOR.createFromParcel(source) as GoogleDriveLibraryItem
                    } else {
                        null
                    }
                    items.add(item)
                    remaining--
                }
            }
            return GoogleDriveFilesResponse(nextPageToken, items)
        }

        override fun newArray(size: Int): Array<GoogleDriveFilesResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GoogleDriveFilesResponse> = Creator()
    }
}
