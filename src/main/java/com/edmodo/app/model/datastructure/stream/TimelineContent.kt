/*
 * Declares the shared shape of timeline entries and annotates it for the custom
 * SubTypeDeserializer, using the "parent.type" value as the key. The names assignment, quiz, event
 * and task map to their own classes, and Default is named as the fallback implementation. Default
 * satisfies the interface with fixed values and keeps only the type string, which is also the only
 * thing it parcels.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@SubTypeDeserializer.TypeInfo(property = "parent.type", defaultImpl = TimelineContent.Default::class)
@SubTypeDeserializer.SubTypes(
    SubTypeDeserializer.Type(name = ["assignment"], value = Assignment::class),
    SubTypeDeserializer.Type(name = ["quiz"], value = Quiz::class),
    SubTypeDeserializer.Type(name = ["event"], value = Event::class),
    SubTypeDeserializer.Type(name = ["task"], value = Task::class)
)
@JsonDeserialize(using = SubTypeDeserializer::class)
interface TimelineContent : MessageContent, AttachmentsContent {
    /**
     * Every subtype must supply these members in addition to those from MessageContent and
     * AttachmentsContent. All are nullable, so a subtype may report any of them as absent, as
     * Default does.
     */
    val creator: User?
    val recipients: RecipientList?
    val recipientIds: RecipientIds?
    val usersGroups: List<Long?>?
    val createdAt: Date?
    val completedAt: Date?
    val genericClass: GenericClass?

    @JsonDeserialize
    data class Default(@field:JsonProperty("parent.type") val type: String?) : TimelineContent, Parcelable {
        // Fixed at 0 and, like every override below, computed rather than stored. A Default
        // therefore carries no text, creator, recipients, dates, groups, class or attachments, and
        // JsonIgnore keeps these getters out of Jackson's property handling.
        @get:JsonIgnore
        override val contentType: Int
            get() = 0
        @get:JsonIgnore
        override val contentText: String?
            get() = null
        @get:JsonIgnore
        override val creator: User?
            get() = null
        @get:JsonIgnore
        override val recipients: RecipientList?
            get() = null
        @get:JsonIgnore
        override val recipientIds: RecipientIds?
            get() = null
        @get:JsonIgnore
        override val attachments: AttachmentsSet?
            get() = null
        @get:JsonIgnore
        override val createdAt: Date?
            get() = null
        @get:JsonIgnore
        override val completedAt: Date?
            get() = null
        @get:JsonIgnore
        override val usersGroups: List<Long?>?
            get() = null
        @get:JsonIgnore
        override val genericClass: GenericClass?
            get() = null

        override fun describeContents(): Int {
            return 0
        }

        // Only type is written, so a parcelled Default rebuilds through CREATOR with the same type
        // and the same fixed null values.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default?> = object : Parcelable.Creator<Default?> {
                override fun createFromParcel(source: Parcel): Default {
                    return Default(source.readString())
                }

                override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
            }
        }
    }
}
