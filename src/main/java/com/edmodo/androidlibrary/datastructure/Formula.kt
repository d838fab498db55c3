package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A formula attached to a quiz question or answer: its title and its LaTeX source (previewed as an
 * image rendered from the LaTeX).
 */
@JsonDeserialize
data class Formula(
        override val title: String?,
        val latex: String?
) : Parcelable, Attachable {

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = null

    /** Formulas show the "file" icon, whatever their content. */
    @get:JsonIgnore
    override val fileIconType: String
        get() = "file"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(latex)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Formula> {
            override fun createFromParcel(source: Parcel): Formula =
                    Formula(title = source.readString(), latex = source.readString())

            override fun newArray(size: Int): Array<Formula?> = arrayOfNulls(size)
        }
    }
}
