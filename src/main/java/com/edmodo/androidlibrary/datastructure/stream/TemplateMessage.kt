/*
 * A stream item holding a type string and an optional nested Item, whose Template supplies a
 * sponsor and an action. Parceling nests the objects: TemplateMessage writes its type, then a
 * presence flag and the Item. The Item writes its id, then a flag and the Template, which writes
 * its own flags. Each CREATOR reads its values back in that order. The getters reach through the
 * nullable chain to the sponsor or action. The stream overrides report a fixed nested item type
 * and mark this item as not a message.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class TemplateMessage(val type: String?, val item: Item?) : Parcelable, StreamItem {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        item?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override val nestedItemType: Int
        @JsonIgnore
        get() = 14

    override val isMessage: Boolean
        @JsonIgnore
        get() = false

    @JsonIgnore
    fun getTemplateSponsor(): Sponsor? = item?.template?.sponsor

    @JsonIgnore
    fun getTemplateAction(): TemplateAction? = item?.template?.action

    /**
     * matches needs the whole id to fit the pattern, so only ids ending in "-of-the-day" pass; a
     * null item or id gives false.
     */
    fun shouldShowForMobile(): Boolean = item?.id?.matches(Regex(".*-of-the-day")) ?: false

    data class Item(val id: String?, val template: Template?) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            template?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: parcel.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel) = Item(
                    parcel.readString(),
                    if (parcel.readInt() != 0)
                        Template.CREATOR.createFromParcel(parcel)
                    else
                        null
            )

            override fun newArray(size: Int) = arrayOfNulls<Item>(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<TemplateMessage> {
        override fun createFromParcel(parcel: Parcel) = TemplateMessage(
                parcel.readString(),
                if (parcel.readInt() != 0)
                    Item.CREATOR.createFromParcel(parcel)
                else
                    null
        )

        override fun newArray(size: Int) = arrayOfNulls<TemplateMessage>(size)
    }

}
