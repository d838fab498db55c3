/*
 * Attachable is the interface that JSON attachments deserialize into through SubTypeDeserializer,
 * which reads the "parent.type" property and maps each listed name to a concrete class. Default is
 * named as the fallback implementation for other types. Default keeps the raw type string together
 * with the category, subtitle and titles. It crosses a Parcel by writing its five strings in a
 * fixed order that CREATOR reads back in the same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.agenda.AgendaBlockText
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.stream.Note
import com.edmodo.library.ui.attachments.datastructure.Attachment
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Two names, "sym_link" and "shared_item", both map to EdmodoLibraryItem, and every other listed
 * name maps to exactly one class.
 */
@SubTypeDeserializer.TypeInfo(defaultImpl = Attachable.Default::class, property = "parent.type")
@SubTypeDeserializer.SubTypes(value = [
    SubTypeDeserializer.Type(name = ["file"], value = File::class),
    SubTypeDeserializer.Type(name = ["zoom_recording"], value = ZoomRecordingFile::class),
    SubTypeDeserializer.Type(name = ["embed"], value = Embed::class),
    SubTypeDeserializer.Type(name = ["folder"], value = Folder::class),
    SubTypeDeserializer.Type(name = ["link"], value = Link::class),
    SubTypeDeserializer.Type(name = ["note"], value = Note::class),
    SubTypeDeserializer.Type(name = ["quiz_content"], value = QuizContent::class),
    SubTypeDeserializer.Type(name = ["assignment"], value = Assignment::class),
    SubTypeDeserializer.Type(name = arrayOf("sym_link", "shared_item"), value = EdmodoLibraryItem::class),
    SubTypeDeserializer.Type(name = ["text"], value = AgendaBlockText::class)
])
@JsonDeserialize(using = SubTypeDeserializer::class)
interface Attachable : Attachment {
    // Title is added alongside the members inherited from Attachment, and every implementation
    // must supply it.
    val title: String?
    @JsonDeserialize
    data class Default(
        @JsonProperty("parent.type") val type: String?,
        override var fileCategory: String?,
        override var fileSubtitle: String?,
        @JsonIgnore override val title: String? = null,
        @JsonIgnore override var fileTitle: String? = title
    ) : Attachable, Parcelable {

        override fun describeContents(): Int = 0
        // The write order here (type, category, subtitle, title, fileTitle) is the parcel format,
        // so createFromParcel must read the fields in the same order.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
            dest.writeString(fileCategory)
            dest.writeString(fileSubtitle)
            dest.writeString(title)
            dest.writeString(fileTitle)
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // The named arguments pass fileTitle explicitly, so its "= title" default is not
                // applied, and a fileTitle written as null comes back as null even when title is
                // set.
                return Default(
                    type = parcel.readString(),
                    fileCategory = parcel.readString(),
                    fileSubtitle = parcel.readString(),
                    title = parcel.readString(),
                    fileTitle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }
    }
}
