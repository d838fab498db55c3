/*
 * Defines the common type for entries in a stream list. Each entry exposes nestedItemType and can
 * be sent through an Android Parcel. The annotations tell SubTypeDeserializer to choose a concrete
 * class from the JSON "type" property. A type name that is not listed maps to Default as the
 * defaultImpl. Header is not listed in the mapping and is built in code from an item type int.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(name = ["template_message"], value = TemplateMessage::class),
        SubTypeDeserializer.Type(name = ["trending_hashtags"], value = TrendingHashtags::class),
        SubTypeDeserializer.Type(name = ["message"], value = StreamMessage::class),
        SubTypeDeserializer.Type(name = ["null"], value = Announcement::class)
)
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = StreamItem.Default::class)
interface StreamItem : Parcelable {

    /**
     * Each implementation supplies this int. Default always returns ApiTypes.UNKNOWN, while Header
     * returns whatever value it was built with.
     */
    val nestedItemType: Int

    @JsonDeserialize
    data class Default(val type: String?): StreamItem {
        override val nestedItemType: Int
            @JsonIgnore
            get() = ApiTypes.UNKNOWN

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(`in`: Parcel): Default? {
                    return Default(`in`.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @JsonDeserialize
    data class Header(override val nestedItemType: Int): StreamItem {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(nestedItemType)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
                override fun createFromParcel(`in`: Parcel): Header? {
                    return Header(`in`.readInt())
                }

                override fun newArray(size: Int): Array<Header?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

}
