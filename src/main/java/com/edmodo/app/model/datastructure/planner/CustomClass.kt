/*
 * Models a class with a numeric id, a name and a hex color string, bound by Jackson from the JSON
 * keys id, class_name and hex_color and passed through Android Parcels. It implements GenericClass
 * with classType fixed to CLASS_TYPE. writeToParcel writes long, string, string, and CREATOR reads
 * the values back in that same order.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

open class CustomClass(
    @JsonProperty("id") override val classId: Long,
    @JsonProperty("class_name") override var name: String?,
    @JsonProperty("hex_color") override var hexColor: String?
) : GenericClass {

    /**
     * This value is constant, so it is excluded from JSON and never written to the Parcel.
     */
    @get:JsonIgnore
    override val classType: String
        get() = CLASS_TYPE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(name)
        parcel.writeString(hexColor)
    }

    companion object {
        const val CLASS_TYPE = "CustomClass"
        @JvmField
        val CREATOR: Parcelable.Creator<CustomClass> = object: Parcelable.Creator<CustomClass> {
            override fun createFromParcel(parcel: Parcel): CustomClass {
                return CustomClass(parcel.readLong(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CustomClass?> {
                return arrayOfNulls(size)
            }
        }
    }
}
