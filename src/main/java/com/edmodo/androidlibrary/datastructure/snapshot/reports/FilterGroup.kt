/*
 * Describes one filter group by id, title and a nullable list of FilterLevel entries, with a
 * Parcel format that keeps null lists and null elements intact. toString returns only the title,
 * so anything that renders the object through toString shows its title. writeToParcel emits id,
 * title, a 1 or 0 list flag, the size, and a 1 or 0 flag before each level's own data.
 * createFromParcel reads back in that same order and delegates each present level to
 * FilterLevel.CREATOR.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable

/**
 * com.edmodo.androidlibrary.datastructure.snapshot.reports
 * <p>
 * This is a wrapper for filters: a group with its id, its title and its filter levels of grade.
 */
data class FilterGroup(val id : String?,
                       val title : String?,
                       val grades : List<FilterLevel?>?) : Parcelable {

    /**
     * A null title gives an empty string instead of "null".
     */
    override fun toString(): String {
        return title ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        if (null != grades) {
            dest.writeInt(1)
            dest.writeInt(grades.size)
            for (grade in grades) {
                if (null != grade) {
                    dest.writeInt(1)
                    // The level writes its own fields inline after the flag, so its format must
                    // match FilterLevel.CREATOR's reading order.
                    grade.writeToParcel(dest, 0)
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
        val CREATOR: Parcelable.Creator<FilterGroup> = object : Parcelable.Creator<FilterGroup> {
            override fun createFromParcel(`in`: Parcel): FilterGroup {
                val id = `in`.readString()
                val title = `in`.readString()
                var grades: MutableList<FilterLevel?>? = null
                val hasList = `in`.readInt()
                if (0 != hasList) {
                    val listSize = `in`.readInt()
                    grades = ArrayList(listSize)
                    // Counts down only to loop listSize times; because add appends, the levels
                    // keep the order they were written in.
                    for (i in listSize downTo 1) {
                        val hasSub = `in`.readInt()
                        if (0 != hasSub) {
                            grades.add(FilterLevel.CREATOR.createFromParcel(`in`))
                        } else {
                            grades.add(null)
                        }
                    }
                }
                return FilterGroup(id, title, grades)
            }

            override fun newArray(size: Int): Array<FilterGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
