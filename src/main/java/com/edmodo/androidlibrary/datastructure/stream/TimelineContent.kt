/*
 * Declares timeline content and how it is typed for Jackson. The annotations pair each
 * "parent.type" name with a class (Assignment, Quiz, Event or Task) and name Default as the
 * fallback for SubTypeDeserializer. Default keeps only the type string, and every inherited
 * property returns null or 0 and is ignored by Jackson. It parcels just that string.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.MessageContent

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.SubTypes
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.Type
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer.TypeInfo
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@SubTypes(
    Type(value = Assignment::class, name = ["assignment"]),
    Type(value = Quiz::class, name = ["quiz"]),
    Type(value = Event::class, name = ["event"]),
    Type(value = Task::class, name = ["task"]))
/**
 * The property is a dotted key, and the same name is read into Default's field.
 */
@TypeInfo(defaultImpl = TimelineContent.Default::class, property = "parent.type")
@JsonDeserialize(using = SubTypeDeserializer::class)
interface TimelineContent : MessageContent, AttachmentsContent {

    @JsonDeserialize
    data class Default(
        @field:JsonProperty("parent.type")
        val type: String?
    ) : TimelineContent {

        override val creator: User?
            @JsonIgnore get() = null
        override val createdAt: Date?
            @JsonIgnore get() = null
        override val contentText: String?
            @JsonIgnore get() = null
        override val attachments: AttachmentsSet?
            @JsonIgnore get() = null
        /**
         * contentType is a non-null Int, so Default reports 0 where the other properties report
         * null.
         */
        override val contentType: Int
            @JsonIgnore get() = 0
        override val recipients: RecipientList?
            @JsonIgnore get() = null
        override val completedAt: Date?
            @JsonIgnore get() = null
        override val genericClass: GenericClass?
            @JsonIgnore get() = null

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only type is written, which matches createFromParcel reading back a single string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                return Default(parcel.readString())
            }

            override fun newArray(size: Int): Array<Default?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * These properties add to MessageContent and AttachmentsContent, and Default overrides each of
     * them to return null.
     */
    val creator: User?
    val createdAt: Date?
    val recipients: RecipientList?
    val completedAt: Date?
    val genericClass: GenericClass?

}
