/*
 * Holds one reaction to a resource and lets it pass between Android components as a Parcelable,
 * exposing its id through LongIdentifiable. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.library.core.datastructure.LongIdentifiable

/**
 * Model class for resource reaction.
 *
 */
data class ResourceReaction(
        override val id: Long,
        val resourceType: String?,
        val resourceId: Long,
        val reactionType: String?
) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(resourceType)
            writeLong(resourceId)
            writeString(reactionType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResourceReaction> {
            // Reads in the exact order writeToParcel wrote: id, resourceType, resourceId,
            // reactionType. Swapping two reads of the same type would not fail; it would silently
            // mix up the values.
            override fun createFromParcel(parcel: Parcel) = ResourceReaction(
                    id = parcel.readLong(),
                    resourceType = parcel.readString(),
                    resourceId = parcel.readLong(),
                    reactionType = parcel.readString()
            )

            override fun newArray(size: Int): Array<ResourceReaction?> = arrayOfNulls(size)
        }
    }

}
