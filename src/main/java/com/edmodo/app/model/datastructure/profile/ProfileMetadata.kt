/*
 * Holds learning styles, career categories and career goals grouped by category id, and writes
 * them to and reads them from an Android Parcel. Each nullable list is stored as a presence flag,
 * a size, then a presence flag before each element's own data. The careers map adds its own flag
 * and size, then a Long key and a list per entry. getCareerGoals looks up a category's goals by
 * the category's id.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * This data structure represents profile metadata.
 *
 * @property learningStyles The learning style list.
 * @property careerCategories The career category list.
 * @property careers Career goal lists mapped by the ID of their career categories.
 */
data class ProfileMetadata(
    val learningStyles: List<LearningStyle?>?,
    val careerCategories: List<CareerCategory?>?,
    val careers: Map<Long, List<CareerGoal?>?>?
) : Parcelable {

    /**
     * Fields must be read in the same order writeToParcel wrote them, or every later read is
     * misaligned.
     */
    constructor(parcel: Parcel) : this(
        readList(parcel, LearningStyle),
        readList(parcel, CareerCategory.CREATOR),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // A LinkedHashMap keeps the entries in the order they were written, so keys written as
            // 5 then 2 come back as 5 then 2.
            LinkedHashMap<Long, List<CareerGoal?>?>(size).apply {
                repeat(size) {
                    val key = parcel.readLong()
                    put(key, readList(parcel, CareerGoal.CREATOR))
                }
            }
        } else {
            null
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeList(parcel, learningStyles)
        writeList(parcel, careerCategories)
        if (careers != null) {
            parcel.writeInt(1)
            parcel.writeInt(careers.size)
            careers.forEach {
                parcel.writeLong(it.key)
                writeList(parcel, it.value)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileMetadata> {
        override fun createFromParcel(parcel: Parcel): ProfileMetadata {
            return ProfileMetadata(parcel)
        }

        override fun newArray(size: Int): Array<ProfileMetadata?> {
            return arrayOfNulls(size)
        }

        // A presence flag, then the size, then each element preceded by its own presence flag.
        private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): List<T?>? {
            // A 0 flag marks a null list, which keeps it apart from an empty list written as flag
            // 1 and size 0.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            return ArrayList<T?>(size).apply {
                repeat(size) {
                    // For example, the list [a, null] is written as 1, 2, 1, then a's fields, then
                    // 0, and reads back with the null still in place.
                    add(if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null)
                }
            }
        }

        private fun writeList(parcel: Parcel, list: List<Parcelable?>?) {
            if (list == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }
    }

    fun getCareerGoals(category: CareerCategory?): List<CareerGoal?>? {
        // A null category, or a null id, makes the method return null before the map is read, and
        // a missing key also gives null.
        return careers?.get(category?.id ?: return null)
    }
}
