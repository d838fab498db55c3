/*
 * Adapts a task's class name and hex color to the GenericClass interface and to Parcel. The parcel
 * holds only those two strings, written in order and read back in the same order by CREATOR. The
 * other GenericClass members are fixed values that are neither stored nor parcelled.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.fasterxml.jackson.annotation.JsonIgnore

data class TaskClass(
    val className: String?,
    override val hexColor: String?
) : GenericClass, Parcelable {

    /**
     * Fixed at 0 because neither JSON nor the parcel carries an id for this class.
     */
    @get:JsonIgnore
    override val classId: Long
        get() = 0

    @get:JsonIgnore
    override val classType: String
        get() = ""

    @get:JsonIgnore
    override val name: String?
        get() = className

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeString(hexColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskClass> = object : Parcelable.Creator<TaskClass> {
            override fun createFromParcel(p: Parcel) = TaskClass(p.readString(), p.readString())
            override fun newArray(size: Int): Array<TaskClass?> = arrayOfNulls(size)
        }
    }
}
