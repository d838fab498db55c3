/*
 * Holds a user's library storage quota, filled by Jackson and passed between Android components as
 * a Parcelable. The four JsonIgnore getters turn storageStatus into status flags by comparing it
 * with the companion constants. A null or unrecognised status leaves every flag false, so callers
 * cannot assume that one of them is set. writeToParcel and CREATOR.createFromParcel must move the
 * seven fields in the same order: long, string, string, long, long, string, string.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Library resource storage status.
 */
@JsonDeserialize
data class LibraryStorage(
    val userId: Long = 0,

    val storageStatus: String? = null,
    val limitStorage: String? = null,
    val limitStorageSize: Long = 0,
    val remainingSpace: Long = 0,
    val storageProgress: String? = null,
    val usedTotal: String? = null
) : Parcelable {

    @get:JsonIgnore
    val isUnlimited: Boolean
        get() {
            // Kotlin == is null-safe, so a missing storageStatus gives false here rather than
            // throwing.
            return STATUS_UNLIMITED == storageStatus
        }

    @get:JsonIgnore
    val isNormal: Boolean
        get() {
            return STATUS_NORMAL == storageStatus
        }

    @get:JsonIgnore
    val isWarning: Boolean
        get() {
            return STATUS_WARNING == storageStatus
        }

    @get:JsonIgnore
    val isExceed: Boolean
        get() {
            return STATUS_EXCEED == storageStatus
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must stay the same as the positional read order in CREATOR. A mismatch would
     * silently put strings into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userId)
        dest.writeString(storageStatus)
        dest.writeString(limitStorage)
        dest.writeLong(limitStorageSize)
        dest.writeLong(remainingSpace)
        dest.writeString(storageProgress)
        dest.writeString(usedTotal)
    }

    companion object {

        const val STATUS_UNLIMITED = "UNLIMITED"

        const val STATUS_NORMAL = "NORMAL"

        const val STATUS_WARNING = "WARNING"

        const val STATUS_EXCEED = "EXCEED"

        @JvmField val CREATOR: Parcelable.Creator<LibraryStorage> =
            object : Parcelable.Creator<LibraryStorage> {

                override fun createFromParcel(`in`: Parcel): LibraryStorage {
                    // The arguments are positional and follow the primary constructor order.
                    // Reordering the constructor parameters would therefore change which parcel
                    // value lands in which field.
                    return LibraryStorage(
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readString(),
                        `in`.readLong(),
                        `in`.readLong(),
                        `in`.readString(),
                        `in`.readString()
                    )
                }

                override fun newArray(size: Int): Array<LibraryStorage?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
