/*
 * Defines the content carried by a stream message and how Jackson picks its concrete class. The
 * SubTypes annotation maps content-type names to classes, and several names can share one class:
 * "note", "alert" and "announcement" all give a Note. TypeInfo says where that name is read from
 * ("parent.content_type") and names Default as the class to use when no listed name matches. Every
 * implementation is Parcelable and exposes contentText and an integer contentType that callers can
 * branch on without knowing the concrete class.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ActivityStudio
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.Video
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The poll entry uses Poll.POLL_TYPE_POLL, so changing that constant also changes which content
 * name is routed to Poll.
 */
@SubTypeDeserializer.SubTypes(
    Type(name = ["note", "alert", "announcement"],
        value = Note::class),
    Type(name = [Poll.POLL_TYPE_POLL], value = Poll::class),
    Type(name = ["video"], value = Video::class),
    Type(name = ["activity_studio"], value = ActivityStudio::class),
    Type(name = ["app_message"], value = AppMessage::class),
    Type(name = [
        "quiz",
        "event",
        "assignment",
        "timeline_item"], value = TimelineItem::class)
)
/**
 * The property path given here must agree with the JsonProperty name on Default.contentTypeString.
 */
@TypeInfo(defaultImpl = MessageContent.Default::class, property = "parent.content_type")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface MessageContent : Parcelable {

    val contentText: String?
    val contentType: Int

    // Fallback used when the content type matches none of the known subtypes
    @JsonDeserialize
    data class Default(
        @JsonProperty("parent.content_type") val contentTypeString: String?
    ): MessageContent {
        /**
         * Default has no body text, so it reports null and keeps this out of JSON.
         */
        @get:JsonIgnore
        override val contentText: String? = null

        @get:JsonIgnore
        override val contentType = ApiTypes.UNKNOWN

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the raw type string is parcelled; createFromParcel below reads that one string
         * back, so both sides must change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(contentTypeString)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(source: Parcel): Default {
                    return Default(source.readString())
                }

                override fun newArray(size: Int): Array<Default?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
