/*
 * Wraps student counts, standards counts and an opportunity list for a snapshot report, and
 * exposes totals that treat missing parts as zero through getters that Jackson skips. It passes
 * through an Android Parcel: writeToParcel puts a 1 or 0 flag before each nullable part and before
 * each list element. createFromParcel reads those flags back in the same order and hands nested
 * values to the StudentsCount, Standards and Opportunity creators. The nested classes write plain
 * ints in a fixed order.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * Data structure to parse information about snapshot data opportunities.
 */
data class Focus (
        val students: StudentsCount?,
        val standards: Standards?,
        val opportunities: List<Opportunity?>?
) : Parcelable {

    @get:JsonIgnore val meetsCount
        get() = students?.meets ?: 0

    @get:JsonIgnore val notMeetsCount
        get() = students?.notMeets ?: 0

    @get:JsonIgnore val incomplete
        get() = students?.incomplete ?: 0

    /**
     * Sums the three counts after the zero defaults, so meets 3, notMeets 2 and incomplete 1 give
     * 6, and a null students gives 0.
     */
    @get:JsonIgnore val totalStudentsCount
        get() = meetsCount + notMeetsCount + incomplete

    @get:JsonIgnore val totalStudentStandardsCount
        get() = standards?.total ?: 0

    @get:JsonIgnore val assessedStudentStandardsCount
        get() = standards?.assessed ?: 0

    /**
     * Ignores incomplete, so meets 0, notMeets 0 and incomplete 4 still count as empty.
     */
    fun isEmpty(): Boolean = meetsCount + notMeetsCount == 0

    override fun toString(): String {
        return "Focus(students=$students, standards=$standards, opportunities=$opportunities)"
    }


    companion object CREATOR : Parcelable.Creator<Focus> {
        override fun createFromParcel(parcel: Parcel): Focus {
            // Each read follows the write order in writeToParcel: a presence flag, then the object
            // only when the flag is nonzero.
            return Focus(
                    if (parcel.readInt() != 0) StudentsCount.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Standards.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) {
                        val cnt = parcel.readInt()
                        val list = ArrayList<Opportunity?>(cnt)
                        // Runs cnt times, counting down, and for cnt 0 the body never runs, which
                        // leaves an empty list. Each element carries its own null flag.
                        for (i in cnt downTo 1) {
                            list.add(
                                    if (parcel.readInt() != 0) Opportunity.CREATOR.createFromParcel(parcel)
                                    else null
                            )
                        }
                        list
                    } else null
            )
        }

        override fun newArray(size: Int): Array<Focus?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 1 or 0 flag lets createFromParcel tell a null part from a present one, because the
        // nested writes carry no marker of their own.
        if (students != null) {
            parcel.writeInt(1)
            students.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (standards != null) {
            parcel.writeInt(1)
            standards.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (opportunities != null) {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many flagged entries
            // follow.
            parcel.writeInt(opportunities.size)

            opportunities.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Counts of students who meet, don't meet, or are incomplete.
     */
    data class StudentsCount (
            val meets: Int,
            val notMeets: Int,
            val incomplete: Int
    ) : Parcelable {

        override fun toString(): String {
            return "StudentsCount(meets=$meets, notMeets=$notMeets, incomplete=$incomplete)"
        }


        companion object CREATOR : Parcelable.Creator<StudentsCount> {
            /**
             * Reads meets, notMeets and incomplete in the same order that writeToParcel writes
             * them.
             */
            override fun createFromParcel(parcel: Parcel): StudentsCount {
                return StudentsCount(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<StudentsCount?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(meets)
            parcel.writeInt(notMeets)
            parcel.writeInt(incomplete)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Total and assessed standards counts.
     */
    data class Standards (
            val total: Int,
            val assessed: Int
    ) : Parcelable {

        override fun toString(): String {
            return "Standards(total=$total, assessed=$assessed)"
        }


        companion object CREATOR : Parcelable.Creator<Standards> {
            /**
             * Reads total and then assessed, matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel): Standards {
                return Standards(
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Standards?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            parcel.writeInt(assessed)
        }

        override fun describeContents(): Int {
            return 0
        }
    }
}
