/*
 * Holds a formula's title and latex string and exposes them through Attachable properties, with
 * the title also serving as the file title. Both strings go into a Parcel in a fixed order that
 * the nested Creator reads back.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class Formula(

        override val title: String?,

        val latex: String?

) : Parcelable, Attachable {

    /**
     * JsonIgnore keeps these derived getters out of the JSON that Jackson writes.
     */
    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = null

    @get:JsonIgnore
    override val fileCategory: String
        get() = "file"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes title, then latex; createFromParcel reads in this same order, so reordering either
     * side would swap the two fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(latex)
    }

    class Creator : Parcelable.Creator<Formula> {
        override fun createFromParcel(source: Parcel): Formula =
                Formula(
                        title = source.readString(),
                        latex = source.readString()
                )

        override fun newArray(size: Int): Array<Formula?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * JvmField makes CREATOR a static field, which is where Android's Parcelable mechanism
         * looks for the creator.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
