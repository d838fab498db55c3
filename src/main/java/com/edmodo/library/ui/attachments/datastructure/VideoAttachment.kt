/*
 * Defines a video attachment contract that adds video sources and a thumbnail flag to
 * ImageAttachment, plus a Parcelable data class Default that implements it. Default writes its
 * fields to a Parcel in a fixed order, and its nested Creator reads them back in exactly that
 * order. Each non-null source is written and read in VideoSource's own Parcel layout, so any
 * change to the write order must be matched in createFromParcel.
 */
package com.edmodo.library.ui.attachments.datastructure

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

interface VideoAttachment : ImageAttachment {
    val videoSources: List<VideoSource?>?
    val isShowThumbnailDirectly: Boolean

    /**
     * Represents a video attachment with sources from multiple urls.
     */
    data class Default(
        override val fileTitle: String?,
        override val fileSubtitle: String?,
        override val thumbnailUrl: String?,
        override val isShowThumbnailDirectly: Boolean,
        override val videoSources: List<VideoSource?>?,
        override val thumbnailUri: Uri? = null,
        override val fileCategory: String? = "video"
    ) : VideoAttachment, Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(fileTitle)
            dest.writeString(fileSubtitle)
            dest.writeString(thumbnailUrl)
            // A Parcel has no boolean field here, so the flag is stored as 1 or 0, and the reader
            // treats any nonzero int as true.
            dest.writeInt(if (isShowThumbnailDirectly) 1 else 0)
            // A 0/1 marker comes before the list and before each element so that a null list and
            // null entries both survive the round trip. For example, [a, null] writes 1, 2, 1, a's
            // fields, 0.
            if (videoSources != null) {
                dest.writeInt(1)
                dest.writeInt(videoSources.size)
                for (source in videoSources) {
                    if (source != null) {
                        dest.writeInt(1)
                        source.writeToParcel(dest, 0)
                    } else {
                        dest.writeInt(0)
                    }
                }
            } else {
                dest.writeInt(0)
            }
            dest.writeParcelable(thumbnailUri, flags)
            dest.writeString(fileCategory)
        }

        class Creator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                val title = parcel.readString()
                val subtitle = parcel.readString()
                val thumbnailUrl = parcel.readString()
                val showThumbnailDirectly = parcel.readInt() != 0
                var sources: ArrayList<VideoSource?>? = null
                // A 0 marker leaves sources null rather than empty, which matches a null list on
                // the writing side.
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    sources = ArrayList(size)
                    for (i in 0 until size) {
                        // The per-element marker written by writeToParcel must be consumed before
                        // any source fields are read. Otherwise every later read would be offset.
                        sources.add(if (parcel.readInt() != 0) VideoSource.CREATOR.createFromParcel(parcel) else null)
                    }
                }
                // The Uri is read with Default's class loader, which mirrors the writeParcelable
                // call on the writing side.
                val uri = parcel.readParcelable<Uri>(Default::class.java.classLoader)
                val fileCategory = parcel.readString()
                return Default(
                    title, subtitle, thumbnailUrl,
                    showThumbnailDirectly, sources, uri, fileCategory
                )
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = Creator()
        }
    }
}
