/*
 * Holds a task post parsed from JSON and exposes it through the timeline-content contract,
 * deriving text, content type, class and category from its fields. When no attachments are passed,
 * they default to those inside the wrapped content. writeToParcel and CREATOR handle the fields in
 * one fixed sequence, and each nullable parcelable is preceded by a presence flag so the reader
 * knows whether to parse it.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.ArrayList
import java.util.Date

/**
 * In-stream Posts of content_type TASK
 * Data class to parse JSON containing task details.
 */
@JsonDeserialize
data class Task(
        val id: Long,
        val title: String?,
        val dueDate: Date?,
        @field:JsonProperty("class") val taskClass: TaskClass?,
        val tags: MutableList<String>?,
        val description: String?,
        val status: String?,
        override val creator: User?,
        override val recipients: RecipientList?,
        private val content: AttachmentsSet.Wrapper?,
        override val attachments: AttachmentsSet? = content?.attachments,
        override val createdAt: Date?,
        override val completedAt: Date?,
        override val usersGroups: List<Long?>? = null,
        override val recipientIds: RecipientIds? = null
) : TimelineContent, Parcelable {

    /**
     * True only for the exact status "complete"; any other value, including null, counts as not
     * done.
     */
    val isCompleted: Boolean
        get() = this.status == "complete"

    @get:JsonIgnore
    override val contentText: String?
        get() {
            // Only the title serves as content text; the description is not included.
            return title
        }

    @get:JsonIgnore
    override val contentType: Int
        get() {
            // Fixed content type code that identifies task posts.
            return ApiTypes.TASK
        }

    override val genericClass: GenericClass?
        @JsonIgnore
        get() = taskClass

    val classTitle: String?
        @JsonIgnore
        get() = taskClass?.className

    val category: String
        @JsonIgnore
        get() = when (val firstTag = tags?.getOrNull(0)) {
            null -> "Task"
            else -> firstTag.mapIndexed { index, c -> when (index) { 0 -> c.uppercaseChar(); else -> c } }.joinToString("")
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a 1/0 presence flag.
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeSerializable(dueDate)
        // TaskClass writes its own fields here, so its field order is nested inside this one and
        // must match TaskClass.CREATOR.
        taskClass?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        dest.writeStringList(tags)
        dest.writeString(description)
        dest.writeString(status)
        creator?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        recipients?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        content?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        // Written separately from content, so the reader passes attachments explicitly instead of
        // relying on the constructor default.
        attachments?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(completedAt)
        // Writes a presence flag, the size, then per entry a flag and, if non-null, the Long; for
        // example [5, null] becomes flag 1, size 2, flag 1, long 5, flag 0.
        usersGroups?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { i -> i?.let { id -> dest.writeInt(1); dest.writeLong(id) } ?: dest.writeInt(0) }
        } ?: dest.writeInt(0)
        recipientIds?.let { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            // Reads in exactly the order writeToParcel writes, so any change on one side must be
            // mirrored on the other.
            override fun createFromParcel(source: Parcel) = Task(
                    id = source.readLong(),
                    title = source.readString(),
                    dueDate = source.readSerializable() as Date?,
                    taskClass = if (source.readInt() != 0) TaskClass.CREATOR.createFromParcel(source) else null,
                    tags = source.createStringArrayList(),
                    description = source.readString(),
                    status = source.readString(),
                    creator = if (source.readInt() != 0) User.CREATOR.createFromParcel(source) as User else null,
                    recipients = if (source.readInt() != 0) RecipientList.CREATOR.createFromParcel(source) as RecipientList else null,
                    content = if (source.readInt() != 0) AttachmentsSet.Wrapper.CREATOR.createFromParcel(source) as AttachmentsSet.Wrapper else null,
                    attachments = if (source.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(source) as AttachmentsSet else null,
                    createdAt = source.readSerializable() as Date?,
                    completedAt = source.readSerializable() as Date?,
                    usersGroups = source.readInt().takeIf { isNonZero -> isNonZero != 0 }?.let {
                        // Builds an array of the read size, reading a Long for an entry only when
                        // its flag is nonzero, so null entries survive the round trip.
                        Array(source.readInt()) { source.readInt().takeIf { it != 0 }?.let { source.readLong() } }.toCollection(ArrayList())
                    },
                    recipientIds = if (source.readInt() != 0) RecipientIds.CREATOR.createFromParcel(source) as RecipientIds else null
            )

            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }
    }
}
