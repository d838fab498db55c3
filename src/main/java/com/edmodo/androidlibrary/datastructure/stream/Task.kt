/*
 * Models a task that Jackson fills from JSON, with the "class" key mapped to taskClass, and
 * presents it as TimelineContent with title as its text and taskClass as its generic class.
 * Parcelling writes each nullable object field behind a 1 or 0 presence flag. The CREATOR then
 * reads each value back in exactly the same order and passes it positionally to the constructor.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Represents a task object.
 *
 * Use com.fasterxml.jackson.annotation annotations
 * to control Jackson behaviors when parsing json data.
 */
@JsonDeserialize
data class Task(
    val id: Long,
    val title: String?,
    val dueDate: Date?,
    @JsonProperty("class") val taskClass: TaskClass?,
    val tags: List<String>?,
    val description: String?,
    val status: String?,
    override val creator: User?,
    override val recipients: RecipientList?,
    private val content: AttachmentsSet.Wrapper?,
    override val attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date?,
    override val completedAt: Date?
) : TimelineContent {

    @get:JsonIgnore
    override val contentText: String?
        get() = title

    @get:JsonIgnore
    override val contentType: Int
        get() = 15

    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() = taskClass

    @get:JsonIgnore
    val classTitle: String?
        get() = taskClass?.className

    /**
     * Only the exact, case-sensitive status "complete" counts as completed; "Complete" or null
     * give false.
     */
    val isCompleted: Boolean
        get() = "complete" == status

    /**
     * Uppercases only the first character of the first tag, so tags ["homework", "quiz"] give
     * "Homework". Null or empty tags give "Task", while an empty first tag gives an empty string,
     * not "Task".
     */
    @get:JsonIgnore
    val category: String
        get() = tags?.getOrNull(0)?.mapIndexed { i, c ->
            when(i) {
                0 -> c.toUpperCase()
                else -> c
            }
        }?.joinToString("") ?: "Task"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(title)
            writeSerializable(dueDate)
            taskClass?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // writeStringList writes a null list so that createStringArrayList in CREATOR reads it
            // back as null.
            writeStringList(tags)
            writeString(description)
            writeString(status)
            creator?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            recipients?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // Both content and attachments are written, so CREATOR restores attachments from the
            // parcel rather than recomputing it from content through the constructor default.
            content?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            attachments?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            writeSerializable(createdAt)
            writeSerializable(completedAt)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            override fun createFromParcel(source: Parcel): Task {
                // The argument order here must mirror writeToParcel field for field. Each
                // readInt() consumes the presence flag written just before its object.
                return source.run {
                    Task(
                        readLong(),
                        readString(),
                        readSerializable() as Date?,
                        if (readInt() != 0) TaskClass.CREATOR.createFromParcel(this) else null,
                        createStringArrayList(),
                        readString(),
                        readString(),
                        if (readInt() != 0) User.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) RecipientList.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) AttachmentsSet.Wrapper.CREATOR.createFromParcel(this) else null,
                        if (readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(this) else null,
                        readSerializable() as Date?,
                        readSerializable() as Date?
                    )
                }
            }

            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }
    }
}
