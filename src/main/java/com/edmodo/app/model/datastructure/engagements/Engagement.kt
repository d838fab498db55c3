/*
 * Holds one engagement record on a resource, built by Jackson from JSON and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order, so adding or reordering a field means changing both together.
 */
package com.edmodo.app.model.datastructure.engagements

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Data structure class which represents an engagement that has occurred on a resource.
 */
@JsonDeserialize
data class Engagement(
    override val id: Long,
    val type: String? = null,
    val resourceType: String? = null,
    val resourceId: Long,
    val startedAt: Date? = null,
    val endedAt: Date? = null,
    val context: String? = null,
    val user: User? = null,
) : Parcelable, LongIdentifiable {
    override fun describeContents(): Int = 0

    /**
     * Writes id, type, resourceType, resourceId, startedAt, endedAt, context, then user;
     * createFromParcel reads them back in exactly this sequence.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ): Unit = with(parcel) {
        id?.let(this::writeLong)
        writeString(type)
        writeString(resourceType)
        resourceId.let(this::writeLong)
        // Dates go through Serializable, so a null start or end comes back as null through the
        // Date? cast on read.
        writeSerializable(startedAt)
        writeSerializable(endedAt)
        writeString(context)
        // A 1 or 0 marker comes before the user so the reader knows whether User data follows; 0
        // means the user is null.
        user?.let {
            writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Engagement> {
            override fun createFromParcel(parcel: Parcel) = Engagement(
                id = parcel.readLong(),
                type = parcel.readString(),
                resourceType = parcel.readString(),
                resourceId = parcel.readLong(),
                startedAt = parcel.readSerializable() as Date?,
                endedAt = parcel.readSerializable() as Date?,
                context = parcel.readString(),
                user = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int) = arrayOfNulls<Engagement>(size)
        }

        const val VIEW = "view"
        const val CLICK = "click"
        const val ADD_TO_LIBRARY = "add_to_library"
        const val SHARE = "share"
    }
}
