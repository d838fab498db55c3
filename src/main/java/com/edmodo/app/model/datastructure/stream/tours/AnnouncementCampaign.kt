/*
 * Carries announcement campaign data and its nested bullet points so they can be passed between
 * Android components as Parcelables. writeToParcel writes the campaign's scalar fields and then
 * the bullet list, and the private Parcel constructor, reached through CREATOR, reads them back in
 * the same order. Each BulletPoint parcels its own id, header and content, and the outer class
 * delegates to it for each item.
 */
package com.edmodo.app.model.datastructure.stream.tours

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Data type describing an announcement: images,
 * target Android version, release date
 * and highlighted bullet points
 */
@JsonDeserialize
data class AnnouncementCampaign(
        override val id: Long,
        val images: List<String>? = null,
        val androidVersion: String? = null,
        val releaseDate: Date? = null,
        val bulletPoints: List<BulletPoint>? = null
) : Parcelable, LongIdentifiable {


    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            if (parcel.readInt() != 0) {
                // Reads the count and then, for each item, a presence flag followed by the item's
                // fields, which is the layout writeToParcel produces by hand below.
                parcel.createTypedArrayList(BulletPoint.CREATOR)
            } else {
                null
            })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeStringList(images)
        dest.writeString(androidVersion)
        dest.writeSerializable(releaseDate)
        // Writes flag 1, then the size, then for each bullet a 1 followed by its fields, so two
        // bullets produce 1, 2, 1, fields, 1, fields.
        bulletPoints?.let {
            dest.writeInt(1)
            dest.writeInt(bulletPoints.size)
            bulletPoints.forEach {
                if (it != null) {
                    dest.writeInt(1)
                    it.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } ?: run {
            // Only flag 0 is written when the list is null, with no size after it, matching the
            // constructor's else branch.
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementCampaign> = object : Parcelable.Creator<AnnouncementCampaign> {
            override fun createFromParcel(input: Parcel): AnnouncementCampaign {
                return AnnouncementCampaign(input)
            }

            override fun newArray(size: Int): Array<AnnouncementCampaign?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * A single highlighted feature, with a header and content
     */
    @JsonDeserialize
    data class BulletPoint(override val id: Long,
                           val header: String? = null,
                           val content: String? = null
    ) : Parcelable, LongIdentifiable {

        private constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order of id, header and content must match the private constructor above.
            dest.writeLong(id)
            dest.writeString(header)
            dest.writeString(content)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BulletPoint> = object : Parcelable.Creator<BulletPoint> {
                override fun createFromParcel(input: Parcel): BulletPoint {
                    return BulletPoint(input)
                }

                override fun newArray(size: Int): Array<BulletPoint?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
