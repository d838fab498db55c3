/*
 * Models an assignment that Jackson builds from JSON or that the secondary constructor builds from
 * a post's metadata. It presents the assignment through the notification, task, timeline and
 * attachment interfaces as derived views that Jackson ignores. grade and submission are skipped by
 * Jackson and are mutable, so they are filled in apart from the rest. writeToParcel and
 * CREATOR.createFromParcel flatten and rebuild the whole object, and they must agree on field
 * order and on the 1/0 presence flag before each nullable nested object.
 */
package com.edmodo.androidlibrary.datastructure.assignments

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.datastructure.Attachable
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.TaskItem
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * When attachments is not passed, it defaults to content?.attachments; the private wrapper and the
 * attachments are still stored and parcelled as two separate values.
 */
@JsonDeserialize
data class Assignment(
    override val id: Long,
    override var title: String?,
    var description: String?,
    override val dueAt: Date?,
    val turnedInCount: Int,
    @JsonProperty("lock_after_due")
    val isLockAfterDue: Boolean,
    override val creator: User?,

    override val recipients: RecipientList?,

    private val content: AttachmentsSet.Wrapper?,

    override var attachments: AttachmentsSet? = content?.attachments,
    override val createdAt: Date?,
    override val completedAt: Date?,

    @JsonIgnore
    var grade: Grade?,
    @JsonIgnore
    var submission: AssignmentSubmission?
) : NotificationTarget, TaskItem, TimelineContent, Attachable, LongIdentifiable {

    /** The assignment's attachments (older callers' name for [attachments]). */
    @JsonIgnore
    fun getAttachmentsSet(): AttachmentsSet? = attachments


    /**
     * The form the older parsers and the Realm store build: the assignment's own fields, the
     * post's metadata (creator, recipients, attachments) and the user's submission; no grade yet,
     * not completed.
     */
    constructor(id: Long, title: String?, description: String?, createdAt: Date?, dueAt: Date?,
                turnedInCount: Int, isLockAfterDue: Boolean, metaData: MessageMetaData?,
                submission: AssignmentSubmission?) : this(
        id, title, description, dueAt, turnedInCount, isLockAfterDue, metaData?.creator?.let { User(it) },
        metaData?.recipients, null, metaData?.attachments, createdAt, null, null, submission)


    override val contentText: String?
        @JsonIgnore get() = description

    override val fileTitle: String?
        @JsonIgnore get() = title

    override val fileSubtitle: String?
        @JsonIgnore get() = description

    /**
     * Takes the first group of the recipients; null when there is no recipient list, no groups, or
     * an empty group list.
     */
    override val genericClass: GenericClass?
        @JsonIgnore get() = recipients?.groups?.firstOrNull()

    /**
     * Fixed at 1 for every Assignment, whatever its fields.
     */
    override val contentType: Int
        @JsonIgnore get() = 1

    override val fileIconType: String?
        @JsonIgnore get() = "file"

    /**
     * Falls back to 0 when there is no submission or it has no creator.
     */
    val submissionUserId: Long
        get() = this.submission?.creator?.id ?: 0

    @get:JsonIgnore
    override val submittedAt: Date?
        get() = this.submission?.submittedAt

    /**
     * Writes in the exact order createFromParcel reads. Each nullable nested object is preceded by
     * an int flag, 1 if present and 0 if null, and dates go through writeSerializable, which also
     * accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(title)
        writeString(description)
        writeSerializable(dueAt)
        writeInt(turnedInCount)
        // Stored as an int; the reader treats any non-zero value as true.
        writeInt(if (isLockAfterDue) 1 else 0)
        if (creator != null) {
            writeInt(1)
            creator.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (recipients != null) {
            writeInt(1)
            recipients.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (content != null) {
            writeInt(1)
            content.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (attachments != null) {
            writeInt(1)
            // attachments is a var, so Kotlin cannot smart-cast it after the null check; the same
            // holds for grade and submission below, hence the !!.
            attachments!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeSerializable(createdAt)
        writeSerializable(completedAt)
        if (grade != null) {
            writeInt(1)
            grade!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        if (submission != null) {
            writeInt(1)
            submission!!.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Assignment> {

        /**
         * A 0 flag leaves the field null and skips that nested read, so an absent object uses up
         * only its flag int; reading out of order would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): Assignment = with(parcel) {
            val id = readLong()
            val title = readString()
            val description = readString()
            // Kept as a Serializable here and cast to Date? only when the Assignment is built.
            val dueAt = readSerializable()
            val totalTurnedIn = readInt()
            val isLockAfterDue = readInt() != 0

            var creator: User? = null
            var recipientList: RecipientList? = null
            var attachmentsWrapper: AttachmentsSet.Wrapper? = null
            var attachmentsSet: AttachmentsSet? = null
            var createdAt: Date? = null
            var completedAt: Date? = null
            var grade: Grade? = null
            var submission: AssignmentSubmission? = null

            if (readInt() != 0) {
                creator = User.CREATOR.createFromParcel(parcel)
            }

            if (readInt() != 0) {
                recipientList = RecipientList.CREATOR.createFromParcel(parcel)
            }

            if (readInt() != 0) {
                attachmentsWrapper = AttachmentsSet.Wrapper.CREATOR.createFromParcel(parcel)
            }

            if (readInt() != 0) {
                attachmentsSet = AttachmentsSet.CREATOR.createFromParcel(parcel)
            }

            // Casts back from Serializable; a null date written by writeToParcel comes back as
            // null.
            createdAt = readSerializable() as Date?
            completedAt = readSerializable() as Date?

            if (readInt() != 0) {
                grade = Grade.CREATOR.createFromParcel(parcel)
            }

            if (readInt() != 0) {
                submission = AssignmentSubmission.CREATOR.createFromParcel(parcel)
            }

            // attachmentsSet is passed explicitly, so the constructor default does not apply: an
            // assignment parcelled with a wrapper but null attachments still has null attachments
            // here.
            Assignment(
                id,
                title,
                description,
                dueAt as Date?,
                totalTurnedIn,
                isLockAfterDue,
                creator,
                recipientList,
                attachmentsWrapper,
                attachmentsSet,
                createdAt,
                completedAt,
                grade,
                submission
            )
        }

        override fun newArray(size: Int): Array<Assignment?> {
            return arrayOfNulls(size)
        }
    }

}
