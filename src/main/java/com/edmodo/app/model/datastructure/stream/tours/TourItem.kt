/*
 * Models one guided tour step that Jackson deserializes and that passes between Android components
 * as a Parcelable. The tourKey drives the other members: title and iconResId map it to a display
 * string and a drawable, and isValidStep accepts only the same three keys those getters recognize.
 * writeToParcel and Creator must keep the same field order, because a Parcel stores values without
 * field names.
 */
package com.edmodo.app.model.datastructure.stream.tours

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * A guided tour step and whether the user has completed it.
 *
 * Known tour keys:
 * Homepage Tour: [TourItem.STEP_TOUR_HOMEPAGE]
 * Find Resource Tour: [TourItem.STEP_TOUR_FIND_RESOURCE]
 * What's New Tour: [TourItem.STEP_TOUR_WHAT_S_NEW]
 * Classroom Tour: [TourItem.STEP_TOUR_CLASSROOM]
 */
@JsonDeserialize
data class TourItem(
    override val id: Long,
    val tourKey: String? = null,
    var tourCompleted: Boolean = false,
    val userId: Long = -1,
    val createdAt: Date? = null,
    val updatedAt: Date? = null
) : Parcelable, LongIdentifiable {

    /**
     * Resolved through Edmodo.getStringById on every read. It is null for a null key and for any
     * key other than homepage, classroom or find-resource, including the what's-new and
     * classroom-create keys.
     */
    val title: String?
        get() = when (tourKey) {
            STEP_TOUR_HOMEPAGE -> Edmodo.getStringById(R.string.tour_home_page)
            STEP_TOUR_CLASSROOM -> Edmodo.getStringById(R.string.tour_classroom)
            STEP_TOUR_FIND_RESOURCE -> Edmodo.getStringById(R.string.tour_find_resource)
            else -> null
        }

    /**
     * 0 stands for no drawable and is returned for a null or unrecognized key.
     */
    val iconResId: Int
        get() = when (tourKey) {
            STEP_TOUR_HOMEPAGE -> R.drawable.ic_tour_homepage
            STEP_TOUR_CLASSROOM -> R.drawable.ic_tour_classroom
            STEP_TOUR_FIND_RESOURCE -> R.drawable.ic_tour_discover
            else -> 0
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(tourKey)
        // The Boolean is stored as an int, 1 or 0, and createFromParcel reads any nonzero value as
        // true.
        parcel.writeInt(if (tourCompleted) 1 else 0)
        parcel.writeLong(userId)
        // The dates are written as Serializable, so a null date comes back as null.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    class Creator : Parcelable.Creator<TourItem> {
        override fun createFromParcel(dest: Parcel): TourItem {
            // Reads in the order writeToParcel writes: id, key, flag, userId, createdAt,
            // updatedAt. Reordering either side would shift every later value.
            return TourItem(
                    dest.readLong(),
                    dest.readString(),
                    dest.readInt() != 0,
                    dest.readLong(),
                    dest.readSerializable() as Date?,
                    dest.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<TourItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TourItem> = Creator()

        const val STEP_TOUR_FIND_RESOURCE = "discover_tour"
        const val STEP_TOUR_CLASSROOM = "learn_class_tour"
        const val STEP_TOUR_CLASSROOM_CREATE = "learn_class_tour_create"
        const val STEP_TOUR_HOMEPAGE = "homepage_tour"
        const val STEP_TOUR_WHAT_S_NEW = "what_s_new_tour"

        /**
         * False for a null item, otherwise the result of the String overload on its key.
         */
        fun isValidStep(tourItem: TourItem?): Boolean {
            return tourItem?.let { isValidStep(it.tourKey) } ?: false
        }

        /**
         * Only the find-resource, classroom and homepage keys pass. For example,
         * "what_s_new_tour", "learn_class_tour_create" and null all return false.
         */
        fun isValidStep(tourStep: String?): Boolean {
            return tourStep?.let {
                when (it) {
                    STEP_TOUR_FIND_RESOURCE,
                    STEP_TOUR_CLASSROOM,
                    STEP_TOUR_HOMEPAGE -> true
                    else -> false
                }
            } ?: false
        }
    }
}
