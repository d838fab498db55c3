/*
 * Holds a class id, optional name and hex colour plus a selection flag, and lets them cross an
 * Android Parcel. writeToParcel and the nested Creator must keep the same field order (long,
 * string, string, int), since a parcel carries no field names.
 */
package com.edmodo.app.model.datastructure.guidance

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.planner.CustomClass
import kotlin.jvm.JvmField

data class ClassColor @JvmOverloads constructor(
        override val classId: Long,
        override var name: String?,
        override var hexColor: String? = null,
        var isSelected: Boolean = false) : CustomClass(classId, name, hexColor), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(name)
        parcel.writeString(hexColor)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ClassColor> {

        override fun createFromParcel(parcel: Parcel): ClassColor {
            val classId = parcel.readLong()
            val name = parcel.readString()
            val colour = parcel.readString()
            // Any non-zero int reads back as selected, while writeToParcel only ever writes 1 or
            // 0.
            val isSelected = parcel.readInt() != 0

            return ClassColor(classId, name, colour, isSelected)
        }

        override fun newArray(size: Int): Array<ClassColor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         *  A Parcelable.Creator that instantiates ClassColor objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<*> = Creator()
    }
}
