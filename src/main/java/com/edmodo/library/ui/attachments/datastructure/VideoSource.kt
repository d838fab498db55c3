/*
 * Describes one playable video source (media type, label, URL or Uri, and request headers) and
 * carries it across a Parcel. writeToParcel and Creator.createFromParcel mirror each other field
 * by field. The header map is written as a presence flag, then a count, then alternating key and
 * value strings. VideoAttachment.Default embeds this layout for each of its sources.
 */
package com.edmodo.library.ui.attachments.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class VideoSource(
    val mediaType: String?,
    val label: String?,
    var videoUrl: String?,
    var videoUri: Uri? = null,
    val headers: Map<String, String>? = emptyMap()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaType)
        dest.writeString(label)
        dest.writeString(videoUrl)
        dest.writeParcelable(videoUri, flags)
        if (headers != null) {
            dest.writeInt(1)
            dest.writeInt(headers.size)
            // The iteration order of the map decides the write order, and the reader's
            // LinkedHashMap keeps that order. For example, {"A":"1"} writes 1, 1, "A", "1".
            for (key in headers.keys) {
                dest.writeString(key)
                val value = headers[key]
                dest.writeString(value)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VideoSource> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VideoSource {
            val mediaType = parcel.readString()
            val label = parcel.readString()
            val videoUrl = parcel.readString()
            val videoUri = parcel.readParcelable<Uri>(VideoSource::class.java.classLoader)
            // This stays null when the flag is 0, so null headers come back as null and not as the
            // constructor's empty-map default.
            var headers: MutableMap<String?, String?>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val readHeaders = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    // Entries are kept exactly as read, even if null.
                    readHeaders[key] = value
                }
                headers = readHeaders
            }
            // The cast only relabels the map's type and checks none of its entries.
            return VideoSource(mediaType, label, videoUrl, videoUri, headers as Map<String, String>?)
        }

        override fun newArray(size: Int): Array<VideoSource?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoSource> = Creator()
    }
}
