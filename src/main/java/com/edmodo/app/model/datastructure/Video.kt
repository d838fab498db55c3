/*
 * Defines the Video content type for stream messages and picks its concrete class during Jackson
 * parsing. SubTypeDeserializer reads the type property: zoom_recording maps to ZoomRecordingFile,
 * and other values fall back to Video.Default, which keeps only the type string.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Data model implement by the different video types
 */
@SubTypeDeserializer.TypeInfo(property = "type",
        defaultImpl = Video.Default::class)
@SubTypeDeserializer.SubTypes(value = arrayOf(SubTypeDeserializer.Type(name = ["zoom_recording"], value = ZoomRecordingFile::class)))
@JsonDeserialize(using = SubTypeDeserializer::class)
interface Video : MessageContent {
    // This plain JsonDeserialize overrides the one inherited from Video, so Default is bound as an
    // ordinary data class instead of going back through SubTypeDeserializer.
    @JsonDeserialize
    data class Default(val type: String?)
        : Video {
        /**
         * Default has no text and reports ApiTypes.UNKNOWN; JsonIgnore keeps these computed
         * getters out of JSON.
         */
        @get:JsonIgnore
        override val contentText: String?
            get() = null
        @get:JsonIgnore
        override val contentType: Int
            get() = ApiTypes.UNKNOWN

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = object : Parcelable.Creator<Default> {
                override fun createFromParcel(source: Parcel): Default = Default(source.readString())
                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }

    }
}
