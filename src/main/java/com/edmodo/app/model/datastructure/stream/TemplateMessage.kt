/*
 * Models a stream item whose payload is an Item holding an id and an optional Template, and
 * exposes that template's action and sponsor through null-safe shortcuts. The message and its
 * nested Item each parcel their optional child behind an int presence flag, so each writeToParcel
 * has a matching CREATOR that reads fields in the same order. shouldShowForMobile filters messages
 * by the Item id.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.edmodo.app.model.datastructure.ApiTypes

@JsonDeserialize
data class TemplateMessage(val type: String?, val item: Item?) : StreamItem {

    /**
     * These getters return null when either item or its template is null. JsonIgnore keeps Jackson
     * from treating these computed values as JSON properties.
     */
    @get:JsonIgnore
    val templateAction: TemplateAction?
        get() = item?.template?.action
    @get:JsonIgnore
    val templateSponsor: Sponsor?
        get() = item?.template?.sponsor
    @get:JsonIgnore
    override val nestedItemType: Int
        get() = ApiTypes.TEMPLATE_MESSAGE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        if (item != null) {
            parcel.writeInt(1)
            item.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * True only when the whole id matches the pattern, meaning it ends in "-of-the-day".
     * "word-of-the-day" gives true, while "of-the-day" and "word-of-the-day-2" give false. A
     * missing item or id also gives false.
     */
    fun shouldShowForMobile(): Boolean {
        return item?.id != null && item.id.matches(".*-of-the-day".toRegex())
    }

    data class Item(val id: String?, val template: Template?): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            if (template != null) {
                parcel.writeInt(1)
                template.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
                override fun createFromParcel(`in`: Parcel): Item {
                    return Item(`in`.readString(), if (`in`.readInt() != 0) {
                        Template.CREATOR.createFromParcel(`in`)
                    } else {
                        null
                    })
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateMessage> = object : Parcelable.Creator<TemplateMessage> {
            // Reads the type string first, then the flag that says whether an Item follows,
            // mirroring writeToParcel.
            override fun createFromParcel(`in`: Parcel): TemplateMessage {
                return TemplateMessage(`in`.readString(), if (`in`.readInt() != 0) {
                    Item.CREATOR.createFromParcel(`in`)
                } else {
                    null
                })
            }

            override fun newArray(size: Int): Array<TemplateMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
