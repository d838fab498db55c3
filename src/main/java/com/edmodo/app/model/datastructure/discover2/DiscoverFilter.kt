/*
 * Carries Discover grade and subject filter choices as a Parcelable, where either list and any of
 * its elements may be null. writeToParcel flattens each list into a presence flag, a size, and
 * then per element a presence flag followed by that element's two strings.
 * CREATOR.createFromParcel reads the same sequence back, subjects first and then grades. Subject
 * and Grade each write id and then name, and the nested CREATOR calls depend on that order.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcel
import android.os.Parcelable

/**
 * Discover (v2) grade and subject filter.
 *
 */

data class DiscoverFilter(
        val subjects: List<DiscoverFilter.Subject?>?,
        val grades: List<DiscoverFilter.Grade?>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout for each list is 1, then the size, then the elements, or a single 0 for a
        // null list. For example, subjects [A, null] writes 1, 2, 1, A.id, A.name, 0.
        if (subjects != null) {
            parcel.writeInt(1)
            parcel.writeInt(subjects.size)
            subjects.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            // A null list writes only the 0 flag with no size, so the reader must not read a count
            // in that case.
            parcel.writeInt(0)
        }

        if (grades != null) {
            parcel.writeInt(1)
            parcel.writeInt(grades.size)
            grades.forEach {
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

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscoverFilter> {
            override fun createFromParcel(parcel: Parcel): DiscoverFilter {
                // A 0 flag means the list itself was null, not empty, so an empty list comes back
                // as an empty list.
                val subjectsNull = parcel.readInt() == 0
                val subjects = if (subjectsNull) {
                    null
                } else {
                    val count = parcel.readInt()
                    ArrayList<Subject?>(count).apply {
                        for (i in 0 until count) {
                            // Each element's flag decides whether a Subject is decoded or a null
                            // is kept in its place, so list positions are preserved.
                            val notNull = parcel.readInt() != 0
                            add(if (notNull) DiscoverFilter.Subject.CREATOR.createFromParcel(parcel) else null)
                        }
                    }
                }
                // Grades are read only after all subjects, which matches the write order.
                val gradesNull = parcel.readInt() == 0
                val grades = if (gradesNull) {
                    null
                } else {
                    val count = parcel.readInt()
                    ArrayList<Grade?>(count).apply {
                        for (i in 0 until count) {
                            val notNull = parcel.readInt() != 0
                            add(if (notNull) DiscoverFilter.Grade.CREATOR.createFromParcel(parcel) else null)
                        }
                    }
                }

                return DiscoverFilter(subjects, grades)
            }

            override fun newArray(size: Int): Array<DiscoverFilter?> = arrayOfNulls(size)
        }
    }

    data class Subject(val id: String?, val name: String?) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Subject> {
                override fun createFromParcel(parcel: Parcel): Subject = Subject(parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<Subject?> = arrayOfNulls(size)
            }
        }
    }

    data class Grade(val id: String?, val name: String?) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Grade> {
                override fun createFromParcel(parcel: Parcel): Grade = Grade(parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<Grade?> = arrayOfNulls(size)
            }
        }
    }
}
