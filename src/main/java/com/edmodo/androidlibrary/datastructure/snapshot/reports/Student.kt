/*
 * Models one student in a snapshot report: the student's user record plus a two-level map of
 * performances, where the outer key is matched against gradeLevel. Derived getters pick the inner
 * map for the current gradeLevel and count its performances by category. These getters are marked
 * JsonIgnore, so only usr and stds are mapped to JSON. The Parcel constructor and writeToParcel
 * use one shared layout: an int flag of 1 or 0 marks whether each nullable part is present. The
 * companion exposes the Parcelable creator and two comparators for sorting by name or by
 * performance.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Locale

data class Student (
        val usr: Usr?,
        val stds: Map<String, Map<String, Performance?>?>?,
        @field:JsonIgnore var gradeLevel: String?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. Each nullable map or object is preceded by
     * a flag, and any nonzero flag counts as present. LinkedHashMap keeps entries in the order
     * they were written.
     */
    constructor(parcel: Parcel) : this(
            if(parcel.readInt() != 0) Usr.CREATOR.createFromParcel(parcel) else null,
            if(parcel.readInt() != 0) {
                parcel.readInt().let { outerSize ->
                    LinkedHashMap<String, Map<String, Performance?>?>(outerSize).also { outer ->
                        (0 until outerSize).forEach {
                            // A key is followed by the inner map's flag. A flag of 0 stores null
                            // for that key instead of reading a size.
                            outer[parcel.readString()] = if(parcel.readInt() != 0) parcel.readInt().let { innerSize ->
                                LinkedHashMap<String, Performance?>(innerSize).also { inner ->
                                    (0 until innerSize).forEach {
                                        inner[parcel.readString()] = if(parcel.readInt() != 0) Performance.CREATOR.createFromParcel(parcel) else null
                                    }
                                }
                            } else null
                        }
                    }
                }
            } else null,
            parcel.readString()
    )

    data class Usr (
            val id: Int,
            val fn: String?,
            val ln: String?,
            val av: String?
    ) : Parcelable {
        // Field order must match Usr.writeToParcel: id, then fn, then ln, then av.
        constructor(source: Parcel) : this(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(fn)
            dest.writeString(ln)
            dest.writeString(av)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Usr> = object : Parcelable.Creator<Usr> {
                override fun createFromParcel(source: Parcel): Usr = Usr(source)
                override fun newArray(size: Int): Array<Usr?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Falls back to 0 when there is no usr.
     */
    @get:JsonIgnore
    val id: Int
        get() = usr?.id ?: 0

    @get:JsonIgnore
    val firstName: String?
        get() = usr?.fn

    @get:JsonIgnore
    val lastName: String?
        get() = usr?.ln

    /**
     * String templates print missing names as the text "null", so a student with no last name
     * gives "Ann null".
     */
    @get:JsonIgnore
    val fullName: String
        get() = "$firstName $lastName"

    @get:JsonIgnore
    val avatarUrl: String?
        get() = usr?.av

    /**
     * Null if stds is null, gradeLevel is not an outer key, or that inner map is null. Otherwise,
     * the values of the inner map in its iteration order.
     */
    @get:JsonIgnore
    val performanceList: List<Performance?>?
        get() = stds?.get(gradeLevel)?.values?.toList()

    /**
     * A null list or a null entry adds nothing, so the count is 0 rather than null.
     */
    @get:JsonIgnore
    val passingCount: Int
        get() = performanceList?.count { it?.isPassing() ?: false } ?: 0

    @get:JsonIgnore
    val borderlineCount: Int
        get() = performanceList?.count { it?.isBorderline() ?: false } ?: 0

    @get:JsonIgnore
    val failingCount: Int
        get() = performanceList?.count { it?.isFailing() ?: false } ?: 0

    @get:JsonIgnore
    val incompleteCount: Int
        get() = performanceList?.count { it?.isIncomplete() ?: false } ?: 0

    /**
     * Performances that are null, or that match none of the four checks, are left out of the
     * total.
     */
    @get:JsonIgnore
    val totalCount: Int
        get() = passingCount + borderlineCount + failingCount + incompleteCount

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the flag 1 followed by the Usr fields, or only the flag 0.
        usr?.run { dest.writeInt(1); writeToParcel(dest, 0) } ?: dest.writeInt(0)
        // Layout: flag, outer size, then for each entry its key, the inner flag, the inner size,
        // and each inner key with a performance flag and, when present, the performance.
        stds?.run {
            dest.writeInt(1)
            dest.writeInt(size)
            entries.forEach {
                dest.writeString(it.key)
                (it.value)?.run {
                    dest.writeInt(1)
                    dest.writeInt(size)
                    entries.forEach {
                        dest.writeString(it.key)
                        it.value?.run {
                            dest.writeInt(1)
                            writeToParcel(dest, 0)
                        } ?: dest.writeInt(0)
                    }
                } ?: dest.writeInt(0)
            }
        } ?: dest.writeInt(0)
        // Written last so it matches the final readString in the Parcel constructor.
        dest.writeString(gradeLevel)
    }

    companion object {
        @JvmField
        val NAME_COMPARATOR: Comparator<Student> = LastNameComparator()

        @JvmField
        val PERFORMANCE_COMPARATOR: Comparator<Student> = PerformanceComparator()

        @JvmField
        val CREATOR: Parcelable.Creator<Student> = object : Parcelable.Creator<Student> {
            override fun createFromParcel(source: Parcel): Student = Student(source)
            override fun newArray(size: Int): Array<Student?> = arrayOfNulls(size)
        }

        private class LastNameComparator : Comparator<Student> {
            /**
             * Compares last names case-insensitively in the default locale and falls back to first
             * names on a tie. compareValues orders a null name before any non-null name.
             */
            override fun compare(lhs: Student?, rhs: Student?): Int =
                    compareValues(lhs?.lastName?.toLowerCase(Locale.getDefault()), rhs?.lastName?.toLowerCase(Locale.getDefault())).let { result ->
                        return@compare if (result != 0) result else compareValues(lhs?.firstName?.toLowerCase(Locale.getDefault()), rhs?.firstName?.toLowerCase(Locale.getDefault()))
                    }
        }

        private class PerformanceComparator : Comparator<Student> {
            override fun compare(lhs: Student?, rhs: Student?): Int =
                    when {
                        // The same instance is equal. A null student sorts before any non-null
                        // one.
                        lhs === rhs -> 0
                        lhs == null -> -1
                        rhs == null -> 1
                        else -> rhs.totalCount.let { rhsTotalCount ->
                            if (lhs.totalCount != 0 && rhsTotalCount != 0) {
                                val compareValues = compareValues(lhs.passingCount.toDouble() / lhs.totalCount, rhs.passingCount.toDouble() / rhs.totalCount)
                                if (compareValues != 0) {
                                    compareValues
                                } else {
                                    val compareValues = compareValues(lhs.incompleteCount.toDouble() / lhs.totalCount, rhs.incompleteCount.toDouble() / rhs.totalCount)
                                    if (compareValues != 0) {
                                        compareValues
                                    } else {
                                        compareValues(lhs.failingCount.toDouble() / lhs.totalCount, rhs.failingCount.toDouble() / rhs.totalCount)
                                    }
                                }
                            } else {
                                // If either total is 0, compares the raw totals instead, so a
                                // student with no counted performances sorts before one with any.
                                compareValues(lhs.totalCount, rhsTotalCount)
                            }
                        }
                    }
        }
    }
}
