/*
 * Carries the details for a file upload (target url, file name, file url and an optional map of
 * string fields) between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same fixed order. The map is written as a
 * presence flag, then an entry count, then alternating key and value strings.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class S3UploadParams(
    val url: String?,
    val filename: String?,
    val fileUrl: String?,
    val uploadPayload: Map<String, String>?
) : Parcelable {

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(filename)
        dest.writeString(fileUrl)
        // The 1/0 flag lets a null map be told apart from an empty one; for example, an empty map
        // writes 1 and then a count of 0.
        if (uploadPayload != null) {
            dest.writeInt(1)
            dest.writeInt(uploadPayload.size)
            for (entry in uploadPayload.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    public override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<S3UploadParams?> = object : Parcelable.Creator<S3UploadParams?> {
            public override fun createFromParcel(source: Parcel): S3UploadParams {
                val url: String? = source.readString()
                val filename: String? = source.readString()
                val fileUrl: String? = source.readString()
                // Keys and values are stored exactly as read from the parcel.
                @Suppress("UNCHECKED_CAST")
                val payload: Map<String, String>? =
                    if (source.readInt() != 0) {
                        // The count written by writeToParcel says how many key/value pairs follow,
                        // and LinkedHashMap keeps them in the order they were read.
                        source.readInt().let { count ->
                            LinkedHashMap<String?, String?>(count).apply {
                                repeat(count) {
                                    // The key is read before the value, matching the write loop; a
                                    // repeated key replaces the earlier entry, so the map can end
                                    // up smaller than count.
                                    this[source.readString()] = source.readString()
                                }
                            } as Map<String, String>
                        }
                    } else {
                        null
                    }
                return S3UploadParams(url, filename, fileUrl, payload)
            }

            public override fun newArray(size: Int): Array<S3UploadParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
