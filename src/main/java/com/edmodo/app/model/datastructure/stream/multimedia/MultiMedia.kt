/*
 * Models a media item with its URLs, pixel size, type and timestamps, exposed to the attachment UI
 * through ImageAttachment and Attachable and passed between Android components as a Parcelable.
 * The title, file category and thumbnail values are computed from url and thumbUrl on each access
 * rather than stored. The CREATOR rebuilds an instance by reading the fields back in the exact
 * order writeToParcel writes them.
 */
package com.edmodo.app.model.datastructure.stream.multimedia

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.util.UrlUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.ui.attachments.datastructure.ImageAttachment
import com.edmodo.library.ui.util.FileUtil
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class MultiMedia(
        override val id: Long,
        val url: String?,
        val thumbUrl: String?,
        val width: Int = 0,
        val height: Int = 0,
        val itemType: String?,
        val createdAt: Date? = null,
        val updatedAt: Date? = null
) : ImageAttachment, Attachable, Parcelable, LongIdentifiable {

    override val fileSubtitle: String?
        get() {
            return null
        }

    override val fileTitle: String
        get() {
            return title
        }

    override val title: String
        get() {
            // Only a positive id adds a prefix, so id 42 with a url ending in /cat.png gives
            // "42-cat.png", while id 0 gives just "cat.png".
            val titlePrefix = if (id > 0) "$id-" else ""
            val uri = UrlUtil.parse(url)
            // Falls back to "undefined.gif" when the url cannot be parsed or has no last path
            // segment, so the title is never null.
            val title = uri?.lastPathSegment ?: "undefined.gif"
            return "$titlePrefix$title"
        }

    override val fileCategory: String
        get() {
            // The category comes from the computed title, so it follows either the url's last
            // segment or the fallback name.
            return FileUtil.getFileCategory(fileTitle)
        }

    override val thumbnailUri: Uri
        get() {
            // A missing thumbUrl yields Uri.EMPTY instead of null, because the property type is
            // non-null.
            return thumbUrl?.let { Uri.parse(it) } ?: Uri.EMPTY
        }

    override val thumbnailUrl: String?
        get() {
            return thumbUrl
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This field order is the parcel layout, and createFromParcel reads the same eight values
        // in the same order, so any change must be made in both places.
        dest.writeLong(id)
        dest.writeString(url)
        dest.writeString(thumbUrl)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(itemType)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiMedia> = object : Parcelable.Creator<MultiMedia> {
            override fun createFromParcel(input: Parcel): MultiMedia {
                return MultiMedia(
                        input.readLong(),
                        input.readString(),
                        input.readString(),
                        input.readInt(),
                        input.readInt(),
                        input.readString(),
                        input.readSerializable() as Date?,
                        input.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<MultiMedia?> {
                return arrayOfNulls(size)
            }
        }
    }
}
