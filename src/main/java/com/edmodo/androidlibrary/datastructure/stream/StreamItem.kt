package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Represents an item on the stream.
 *
 * JsonDeserialize annotation with the SubTypeDeserializer implementation class picks the
 * concrete class from the "type" property, falling back to StreamMessage.
 */
@SubTypeDeserializer.TypeInfo(property = "type", defaultImpl = StreamMessage::class)
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(name = ["template_message"], value = TemplateMessage::class),
    SubTypeDeserializer.Type(name = ["trending_hashtags"], value = TrendingHashtags::class)
)
/**
 * Concrete type comes from the "type" property: "template_message" and "trending_hashtags" map to
 * their classes, anything else to StreamMessage.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
interface StreamItem : Parcelable {

    /** The item type of the content nested in this object. */
    val nestedItemType: Int

    /**
     * Lets callers tell real messages from headers without a type check.
     */
    val isMessage: Boolean

    /**
     * The message this entry shows: the message of a [StreamMessage], null for any other entry
     * (the older stream screens read it so).
     */
    @JsonIgnore
    fun getMessage(): BaseMessage? = (this as? StreamMessage)?.item

    /** Puts [message] in place of the message of a [StreamMessage]; other entries hold none. */
    fun setMessage(message: BaseMessage?) {
        if (this is StreamMessage) {
            item = message as? Message
        }
    }

    /**
     * Represents an item header on the stream.
     */
    @JsonDeserialize
    data class Header(override val nestedItemType: Int) : StreamItem {

        /**
         * Derived, not part of the JSON; ignored so serialization does not emit it.
         */
        @get:JsonIgnore
        override val isMessage = false

        /**
         * Reads the single int written by writeToParcel.
         */
        constructor(p: Parcel) : this(p.readInt())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(nestedItemType)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
                override fun createFromParcel(p: Parcel) = Header(p)
                override fun newArray(size: Int): Array<Header?> = arrayOfNulls(size)
            }
        }
    }
}
