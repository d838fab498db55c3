/*
 * Holds a grade level as a nullable code and name pair that can cross a Parcel or be built from an
 * ordered string map. writeToParcel and createFromParcel must stay in the same field order, code
 * first and then name, or the two values swap on the way back.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.maker

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic

/**
 * com.edmodo.androidlibrary.datastructure.snapshot.maker$GradeLevel
 * <p>
 * This entity defines a grade level by its code and its name.
 */
data class GradeLevel(
    val levelCode: String?,
    val levelName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(levelCode)
        parcel.writeString(levelName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GradeLevel> = object : Parcelable.Creator<GradeLevel> {
            // Reads the two strings in the same order writeToParcel wrote them.
            override fun createFromParcel(`in`: Parcel): GradeLevel {
                return GradeLevel(
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<GradeLevel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Helper to map a json key-value pair map to a list.
         */
        @JvmStatic
        fun mapToList(map: LinkedHashMap<String, String>?): List<GradeLevel> {
            // A null map gives an empty list, and entries keep the map's insertion order; for
            // example {"k1": "First"} becomes [GradeLevel("k1", "First")].
            return (map ?: emptyMap()).map {
                GradeLevel(it.key, it.value)
            }
        }
    }
}
