package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore

import java.util.LinkedHashMap

/**
 * Model class of the required fields to upload media directly to S3.
 *
 * @param url            S3 bucket URL to upload
 * @param filename       file name use for S3 to construct final url
 * @param fileUrl        S3 target endpoint URL use for style upload
 * @param uploadPayload to send to S3
 */
data class S3UploadParams(
        val url: String?,
        val filename: String?,
        val fileUrl: String?,
        val uploadPayload: Map<String?, String?>?
) : Parcelable {

    /**
     * Get a non-null value.
     */
    @get:JsonIgnore
    val payload: Map<String?, String?>
        get() = uploadPayload ?: mapOf()

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(filename)
        parcel.writeString(fileUrl)

        // The flag 1 or 0 separates a null map from an empty one. The entry count is written
        // before the entries so the reader knows how many key and value pairs follow.
        if (uploadPayload != null) {
            parcel.writeInt(1)
            val payloadSize = uploadPayload.size
            parcel.writeInt(payloadSize)

            // Each entry is written as key then value. Null keys and values go through writeString
            // and are read back as null.
            for ((key, value) in uploadPayload.entries) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<S3UploadParams> {

            override fun createFromParcel(parcel: Parcel): S3UploadParams {
                val url = parcel.readString()
                val filename = parcel.readString()
                val fileUrl = parcel.readString()

                // This mirrors writeToParcel: the presence flag, then the count, then that many
                // key and value string pairs.
                val uploadPayload: MutableMap<String?, String?>? = if (parcel.readInt() != 0) {
                    val payloadSize = parcel.readInt()

                    // LinkedHashMap keeps the parcel's entry order. Its initial capacity comes
                    // from the stored count.
                    val map: MutableMap<String?, String?> = LinkedHashMap(payloadSize)
                    for (i in 0 until payloadSize) {
                        map[parcel.readString()] = parcel.readString()
                    }
                    map
                } else {
                    null
                }

                return S3UploadParams(url, filename, fileUrl, uploadPayload)
            }

            override fun newArray(size: Int): Array<S3UploadParams?> = arrayOfNulls(size)
        }
    }
}
