/*
 * Declares the polymorphic item of a moderated post. The annotations tell SubTypeDeserializer to
 * choose the concrete class from the "parent.item_type" value that ModeratedPosts injects into the
 * item JSON. Default is the fallback for any unlisted type, and it keeps only that type string.
 */
package com.edmodo.app.model.datastructure.stream.moderated

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The names "reply" and "sub_reply" both map to Reply, and "message" maps to Message; any other
 * value, or a missing one, falls back to Default.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(property = ModeratedPosts.PARENT_ITEM_TYPE_FIELD, defaultImpl = ModeratedPostsItem.Default::class)
@SubTypeDeserializer.SubTypes(value = [(SubTypeDeserializer.Type(name = arrayOf("reply", "sub_reply"), value = Reply::class)),
    (SubTypeDeserializer.Type(name = ["message"], value = Message::class))])
interface ModeratedPostsItem : Parcelable {

    // Default binds the injected parent type key as its type, so an unrecognised kind stays
    // readable after deserialization.
    @JsonDeserialize
    data class Default(@JsonProperty(ModeratedPosts.PARENT_ITEM_TYPE_FIELD) val type: String?) : ModeratedPostsItem {
        override fun describeContents() = 0

        /**
         * type is the only field, so it is all that is parcelled and all that the Creator reads
         * back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        class Creator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return Default(
                        type = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Default>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = Creator()
        }
    }

}
