/*
 * Wraps a plain text block as an Attachable whose file title and title both come from the text,
 * with a fixed "text" category and an empty subtitle; the parcel carries only the text.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AgendaBlockText(
    val text: String?,
) : Attachable {
    /**
     * JsonIgnore on these derived getters keeps them out of JSON, and they need no storage because
     * each is computed from text or a constant.
     */
    @get:JsonIgnore
    override val fileTitle: String?
        get() = text

    @get:JsonIgnore
    override val fileCategory: String
        get() = "text"

    @get:JsonIgnore
    override val fileSubtitle: String
        get() = ""

    override val title
        get() = text

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(text)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AgendaBlockText> {
            override fun createFromParcel(parcel: Parcel) = AgendaBlockText(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<AgendaBlockText?>(size)
        }
    }
}
