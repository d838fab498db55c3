/*
 * Gives every attachment type one common interface and one JSON entry point, which
 * SubTypeDeserializer uses to pick the concrete class from the "parent.type" value. A value that
 * matches none of the listed names becomes Default. Default also implements Parcelable:
 * writeToParcel writes five strings in a fixed order, and the Parcel constructor reads them back
 * in that same order.
 */
package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.model.datastructure.Folder

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Note
import com.edmodo.library.ui.fileicon.FileIcon
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * "sym_link" and "shared_item" both map to EdmodoLibraryItem. Every other name maps to exactly one
 * class.
 */
@JsonDeserialize(using = SubTypeDeserializer::class)
@SubTypeDeserializer.TypeInfo(
    defaultImpl = Attachable.Default::class,
    property = "parent.type")
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(value = File::class, name = ["file"]),
    SubTypeDeserializer.Type(value = Embed::class, name = ["embed"]),
    SubTypeDeserializer.Type(value = Folder::class, name = ["folder"]),
    SubTypeDeserializer.Type(value = Link::class, name = ["link"]),
    SubTypeDeserializer.Type(value = Note::class, name = ["note"]),
    SubTypeDeserializer.Type(value = QuizContent::class, name = ["quiz_content"]),
    SubTypeDeserializer.Type(value = Assignment::class, name = ["assignment"]),
    SubTypeDeserializer.Type(value = EdmodoLibraryItem::class, name = ["sym_link", "shared_item"]))
interface Attachable : FileIcon {
    val title: String?

    @JsonDeserialize
    data class Default constructor(
        @JsonProperty("parent.type") val type: String?,
        override var fileIconType: String?,
        override var fileSubtitle: String?,
        @JsonIgnore override val title: String? = null,
        @JsonIgnore override var fileTitle: String? = title) : Attachable, Parcelable {

        // title and fileTitle are JsonIgnore, so an instance built from JSON has a null title, and
        // fileTitle defaults to that title. This constructor restores all five fields in the order
        // type, fileIconType, fileSubtitle, title, fileTitle. If this order and writeToParcel's
        // order differ, every later field shifts.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(fileIconType)
            parcel.writeString(fileSubtitle)
            parcel.writeString(title)
            parcel.writeString(fileTitle)
        }

        // Zero means the Parcel holds no file descriptors or other special objects.
        override fun describeContents(): Int {
            return 0
        }

        // Android looks up a static field named CREATOR on a Parcelable class to rebuild
        // instances. Naming the companion object CREATOR provides that field.
        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return Default(parcel)
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }
}
