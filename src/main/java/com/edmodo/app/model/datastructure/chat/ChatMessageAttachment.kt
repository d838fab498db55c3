/*
 * Defines the attachment type carried by chat messages and tells Jackson how to pick its concrete
 * class. SubTypeDeserializer reads the PARENT_TYPE_FIELD value that ChatMessage injects into the
 * content map. It maps "file" and "image" to File, "link" to Link, and any other value to Default.
 * Default keeps only that type string, returns null for every display property, and implements
 * Parcelable by hand so that just the string is written and read.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.chat.ChatMessage.Companion.PARENT_TYPE_FIELD
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The type is selected from the parent message's type and not from a field of the attachment
 * itself, which is why ChatMessage must inject the key before parsing.
 */
@SubTypeDeserializer.TypeInfo(property = PARENT_TYPE_FIELD, defaultImpl = ChatMessageAttachment.Default::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(value = File::class, name = ["file", "image"]),
        SubTypeDeserializer.Type(value = Link::class, name = ["link"]))
@JsonDeserialize(using = SubTypeDeserializer::class)
interface ChatMessageAttachment: Attachable {
    /**
     * Get a file type text format for displaying.
     */
    val fileTypeDisplayString: String?

    /**
     * An image thumbnail or other descriptive thumbnail icon.
     */
    val thumbUrl: String?

    @JsonDeserialize
    data class Default(@field:JsonProperty(PARENT_TYPE_FIELD)
                       val messageType: String?):
            ChatMessageAttachment, Parcelable {

        // All of Default's display properties return null, and @JsonIgnore keeps these getters out
        // of serialized JSON.
        override val fileTypeDisplayString: String?
            @JsonIgnore
            get() = null

        override val thumbUrl: String?
            @JsonIgnore
            get() = null

        override val title: String?
            @JsonIgnore
            get() = null

        override val fileTitle: String?
            @JsonIgnore
            get() = null

        override val fileCategory: String?
            @JsonIgnore
            get() = null

        override val fileSubtitle: String?
            @JsonIgnore
            get() = null

        /*********** Parcelable ***********/
        override fun describeContents(): Int = 0

        // Only messageType is written; createFromParcel reads the same single string, and the two
        // must stay in the same order.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(messageType)
        }

        class Creator: Parcelable.Creator<Default> {
            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): Default {
                return Default(source.readString())
            }
        }

        // @JvmField exposes CREATOR as a static field, which is where Android's Parcelable
        // machinery looks for it.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = Creator()
        }
    }
}
