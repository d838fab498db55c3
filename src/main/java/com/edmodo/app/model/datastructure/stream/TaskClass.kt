/*
 * Adapts a task's class name and colour to the GenericClass interface with a fixed placeholder id
 * and type, and parcels just the two strings.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.planner.GenericClass
import com.fasterxml.jackson.annotation.JsonIgnore

data class TaskClass(
        val className: String?,
        override val hexColor: String?
) : GenericClass, Parcelable {

    @get:JsonIgnore override val name: String?
        get() {
            return className
        }

    /**
     * Id and type are constants rather than fields, so they are neither written to nor restored
     * from the Parcel.
     */
    @get:JsonIgnore override val classId
        get() = 0L

    @get:JsonIgnore override val classType
        get() = ""

    override fun describeContents() = 0

    /**
     * Writes the name, then the colour; createFromParcel reads them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeString(hexColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskClass> = object : Parcelable.Creator<TaskClass> {

            override fun createFromParcel(source: Parcel) = TaskClass(
                    className = source.readString(),
                    hexColor = source.readString()
            )

            override fun newArray(size: Int): Array<TaskClass?> {
                return arrayOfNulls(size)
            }
        }
    }
}
