/*
 * Groups per-standard performance entries under one student total and pushes that total into every
 * non-null entry when an instance is constructed. Because the init block runs for both JSON
 * construction and createFromParcel, entries always end up carrying this object's total. Parceling
 * writes a 1 or 0 flag for the list, then its size, then a 1 or 0 flag before each element, so a
 * null list and null elements survive the round trip.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.maker

import android.os.Parcel
import android.os.Parcelable

/**
 * com.edmodo.androidlibrary.datastructure.snapshot.maker$StandardPerformances
 */
data class StandardPerformances(
    val totalStudents: Int,
    val groupStandards: List<StandardPerformance?>?
) : Parcelable {
    /**
     * Mutates the StandardPerformance objects passed in, so an entry shared with another holder is
     * overwritten too; with totalStudents 30, every entry's totalStudents becomes 30.
     */
    init {
        if (null != groupStandards) {
            for (groupStandard in groupStandards) {
                groupStandard?.totalStudents = totalStudents
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For totalStudents 30 and a list [a, null], the layout is 30, 1, 2, 1, then a's six ints,
     * then 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalStudents)
        if (null != groupStandards) {
            dest.writeInt(1)
            dest.writeInt(groupStandards.size)
            for (standardPerformance in groupStandards) {
                if (null != standardPerformance) {
                    dest.writeInt(1)
                    standardPerformance.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandardPerformances> = object : Parcelable.Creator<StandardPerformances> {
            override fun createFromParcel(`in`: Parcel): StandardPerformances {
                val totalStudent = `in`.readInt()
                var groupStandards: MutableList<StandardPerformance?>? = null
                val hasList = `in`.readInt()
                if (0 != hasList) {
                    val listSize = `in`.readInt()
                    groupStandards = ArrayList(listSize)
                    // Runs listSize times, and i is unused; a size of 0 yields an empty list, not
                    // null, so an empty list round-trips as empty.
                    for (i in listSize downTo 1) {
                        val hasSub = `in`.readInt()
                        if (0 != hasSub) {
                            groupStandards.add(
                                StandardPerformance.CREATOR.createFromParcel(`in`)
                            )
                        } else {
                            groupStandards.add(null)
                        }
                    }
                }
                // Constructing here runs init again, which replaces each entry's parceled
                // totalStudents with the outer total.
                return StandardPerformances(
                    totalStudents = totalStudent,
                    groupStandards = groupStandards
                )
            }

            override fun newArray(size: Int): Array<StandardPerformances?> {
                return arrayOfNulls(size)
            }
        }
    }
}
