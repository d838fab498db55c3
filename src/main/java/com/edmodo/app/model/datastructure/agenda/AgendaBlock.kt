/*
 * Models one positioned block of an agenda whose content is a polymorphic Attachable. During JSON
 * reading, the "content" key goes to setItemByDeserializer, because the content property itself is
 * bound to a different JSON name. That method tags the raw map with the block type and converts it
 * into an Attachable. Parceling writes content with writeParcelable, which stores its class so
 * that readParcelable can rebuild the right subtype.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AgendaBlock(
    val id: Int = 0,
    val position: Int = 0,
    val type: String? = null,

    @JsonProperty("@see fun setItemByDeserializer()")
    var content: Attachable?,
) : Parcelable {
    // Tags the raw content map with the block type so the Attachable deserializer can pick the subtype
    @JsonProperty("content")
    private fun setItemByDeserializer(obj: MutableMap<Any, Any?>?) {
        // A null map leaves content unchanged, and the type put into the map may itself be null.
        obj?.apply {
            put(PARENT_ITEM_TYPE_FIELD, type)
            content = JsonUtil.fromJson(JsonUtil.toJson(this), Attachable::class.java)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeInt(position)
            writeString(type)
            writeParcelable(content, flags)
        }
    }

    companion object {
        const val PARENT_ITEM_TYPE_FIELD = "parent.type"

        @JvmField val CREATOR = object : Parcelable.Creator<AgendaBlock> {
            override fun createFromParcel(parcel: Parcel) = AgendaBlock(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(AgendaBlock::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<AgendaBlock?>(size)
        }
    }
}
