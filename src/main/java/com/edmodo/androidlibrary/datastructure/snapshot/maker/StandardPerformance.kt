/*
 * Carries one standard's counts of assessed, borderline, failing and proficient students, plus a
 * class total, and exposes the standard id as a long identifier. totalStudents is mutable and
 * ignored by JSON, so after deserialization it keeps its constructor value until a holder such as
 * StandardPerformances overwrites it. Parceling writes the six ints in a fixed order that
 * createFromParcel reads back one by one.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.maker

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * com.edmodo.androidlibrary.datastructure.snapshot.maker$StandardPerformance
 * <p>
 * The model to store the standard performance real data.
 */
data class StandardPerformance(
    @field:JsonIgnore var totalStudents: Int,
    val standardId: Int,
    val numAssessed: Int,
    val numBorderline: Int,
    val numFailing: Int,
    val numProficient: Int
) : Parcelable, LongIdentifiable {
    /**
     * Widens standardId to a Long, so standardId 42 gives id 42L, and hides it from JSON so it is
     * not written as an extra property.
     */
    @get:JsonIgnore
    override val id: Long get() {
        return standardId.toLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // totalStudents goes first and the counts follow in declaration order; createFromParcel
        // must read them in this exact sequence.
        dest.writeInt(totalStudents)
        dest.writeInt(standardId)
        dest.writeInt(numAssessed)
        dest.writeInt(numBorderline)
        dest.writeInt(numFailing)
        dest.writeInt(numProficient)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandardPerformance> = object : Parcelable.Creator<StandardPerformance> {
            override fun createFromParcel(`in`: Parcel): StandardPerformance {
                // Kotlin evaluates named arguments in the order they are written, so these readInt
                // calls run in writeToParcel's order; reordering the lines would shift values
                // between fields.
                return StandardPerformance(
                    totalStudents = `in`.readInt(),
                    standardId = `in`.readInt(),
                    numAssessed = `in`.readInt(),
                    numBorderline = `in`.readInt(),
                    numFailing = `in`.readInt(),
                    numProficient = `in`.readInt()
                )
            }

            override fun newArray(size: Int): Array<StandardPerformance?> {
                return arrayOfNulls(size)
            }
        }
    }
}
