/*
 * Models one quiz post so that the same object can serve as a notification target, a task item and
 * a timeline entry. Jackson builds it through the primary constructor. A secondary constructor
 * takes a numeric status and a MessageMetaData, and statusInt turns the status string back into
 * the same numbers. writeToParcel writes every field in a fixed order, and CREATOR reads them back
 * in that same order, so the two must be changed together.
 */
package com.edmodo.androidlibrary.datastructure.quizzes

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission

import com.edmodo.app.model.datastructure.quizzes.QuizContent

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData
import com.edmodo.androidlibrary.datastructure.stream.TaskItem
import com.edmodo.androidlibrary.datastructure.stream.TimelineContent
import com.edmodo.androidlibrary.util.ModelBridge
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Kotlin defaults may read earlier parameters. When a caller leaves out creator or attachments,
 * they come from quizContent's creator or from the content wrapper. Grade and submission are vars
 * marked JsonIgnore on their fields, so they can be set after construction.
 */
@JsonDeserialize
data class Quiz(
        override val id: Long,
        override val dueAt: Date?,
        val timeLimit: Long,
        @param:JsonProperty("random_order")
        val isRandomOrder: Boolean,
        @param:JsonProperty("auto_grade")
        val isAutoGrade: Boolean,
        @param:JsonProperty("save_to_gradebook")
        val isSaveToGradebook: Boolean,
        @param:JsonProperty("show_results")
        val isShowResults: Boolean,
        @param:JsonProperty("locked")
        val isLocked: Boolean,
        val postAt: Date?,
        val turnedInCount: Int,
        val status: String?,
        val quizContent: QuizContent?,
        // Falls back to the creator of the quiz content when not given.
        override val creator: User? = quizContent?.creator?.let { ModelBridge.convert(it, User::class.java) },
        override var recipients: RecipientList?,
        private val content: AttachmentsSet.Wrapper?,
        // Falls back to the attachments of the content wrapper when not given.
        override val attachments: AttachmentsSet? = content?.attachments,
        override val createdAt: Date?,
        override val completedAt: Date?,
        @field:JsonIgnore
        var grade: Grade?,
        @field:JsonIgnore
        var submission: QuizSubmission?
) : NotificationTarget,
        TaskItem,
        TimelineContent,
        LongIdentifiable
{
        /** Whether students see their results (older callers' name for [isShowResults]). */
        @JsonIgnore
        fun shouldShowResults(): Boolean = isShowResults

        /**
         * The form the older parsers and the Realm store build: the quiz's own fields with its
         * status as a number (0 assigned, 1 running, 2 finished, 3 graded), the post's metadata
         * (creator, recipients, attachments, creation date), its content and the user's
         * submission; no grade yet, not completed.
         */
        constructor(id: Long, metaData: MessageMetaData?, dueAt: Date?, timeLimit: Long,
                    isRandomOrder: Boolean, isAutoGrade: Boolean, isSaveToGradebook: Boolean,
                    isShowResults: Boolean, isLocked: Boolean, turnedInCount: Int, status: Int,
                    quizContent: QuizContent?, submission: QuizSubmission?) : this(
                id = id,
                dueAt = dueAt,
                timeLimit = timeLimit,
                isRandomOrder = isRandomOrder,
                isAutoGrade = isAutoGrade,
                isSaveToGradebook = isSaveToGradebook,
                isShowResults = isShowResults,
                isLocked = isLocked,
                postAt = null,
                turnedInCount = turnedInCount,
                status = when (status) {
                    // Other codes, including 0 and negative numbers, become "assigned". For
                    // example, 3 becomes "graded", and statusInt maps that back to 3.
                    1 -> "running"
                    2 -> "finished"
                    3 -> "graded"
                    else -> "assigned"
                },
                quizContent = quizContent,
                creator = metaData?.creator?.let { User(it) },
                recipients = metaData?.recipients,
                content = null,
                attachments = metaData?.attachments,
                createdAt = metaData?.createdAt,
                completedAt = null,
                grade = null,
                submission = submission
        )

        // Stays null until a submission is attached.
        override val submittedAt: Date?
                @JsonIgnore
                get() = submission?.submittedAt

        // Every quiz reports the same content type, whatever its status.
        override val contentType: Int
                @JsonIgnore
                get() = 3

        // Null when the quiz has no content.
        override val contentText: String?
                @JsonIgnore get() = quizContent?.title

        // Takes the first group among the recipients. It is null when there are no recipients or
        // the group list is empty.
        override val genericClass: GenericClass?
                @JsonIgnore get() = recipients?.groups?.firstOrNull()

        // Inverse of the mapping in the secondary constructor. A null or unknown status string
        // falls to STATUS_ASSIGNED (0), so a code such as 7 comes back as 0.
        val statusInt: Int
                @JsonIgnore
                get() = when (status) {
                    RUNNING -> STATUS_RUNNING
                    FINISHED -> STATUS_FINISHED
                    GRADED -> STATUS_GRADED
                    else -> STATUS_ASSIGNED
                }

        // Null when there are no recipients.
        val recipientsString: String?
                @JsonIgnore
                get() = recipients?.toString()

        // Comes from the quiz content, not from this quiz's own timeLimit. It is 0 when there is
        // no content.
        val contentTimeLimit: Long
                @JsonIgnore
                get() = quizContent?.timeLimit ?: 0

        // Zero signals that the parcel holds no special objects such as file descriptors.
        override fun describeContents(): Int = 0

        // Each nullable object is written as an int flag, 1 or 0, and the object follows only
        // after a 1. Adding, removing or reordering a write without matching it in
        // createFromParcel shifts every later read.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeLong(id)
                // Dates go through writeSerializable, which also records null, so no flag is
                // needed.
                parcel.writeSerializable(dueAt)
                parcel.writeLong(timeLimit)
                // Booleans are stored as 1 or 0 and read back as "not zero".
                parcel.writeInt(if (isRandomOrder) 1 else 0)
                parcel.writeInt(if (isAutoGrade) 1 else 0)
                parcel.writeInt(if (isSaveToGradebook) 1 else 0)
                parcel.writeInt(if (isShowResults) 1 else 0)
                parcel.writeInt(if (isLocked) 1 else 0)
                parcel.writeSerializable(postAt)
                parcel.writeInt(turnedInCount)
                // The status string is written exactly as stored, so an unknown value survives the
                // round trip unchanged.
                parcel.writeString(status)
                if (quizContent != null) {
                        parcel.writeInt(1)
                        quizContent.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (creator != null) {
                        parcel.writeInt(1)
                        creator!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (recipients != null) {
                        parcel.writeInt(1)
                        recipients!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                // The private wrapper is kept even though attachments were already derived from
                // it. This way a restored quiz still holds both.
                if (content != null) {
                        parcel.writeInt(1)
                        content.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                // The attachments are written on their own, so a restored quiz gets exactly these
                // attachments rather than ones re-derived from the wrapper.
                if (attachments != null) {
                        parcel.writeInt(1)
                        attachments!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeSerializable(createdAt)
                parcel.writeSerializable(completedAt)
                // Grade and submission are left out of JSON but still travel through the parcel.
                if (grade != null) {
                        parcel.writeInt(1)
                        grade!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                if (submission != null) {
                        parcel.writeInt(1)
                        submission!!.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
        }

        // The status strings and the integer codes pair by name. statusInt and the secondary
        // constructor both rely on this pairing.
        companion object {

                const val ASSIGNED = "assigned"
                const val FINISHED = "finished"
                const val GRADED = "graded"
                const val RUNNING = "running"

                /**
                 * Ordered codes: 0 assigned, 1 running, 2 finished, 3 graded.
                 */
                const val STATUS_ASSIGNED = 0
                const val STATUS_RUNNING = 1
                const val STATUS_FINISHED = 2
                const val STATUS_GRADED = 3

                /**
                 * JvmField exposes CREATOR as a static field, where the Android parcel framework
                 * looks for it.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Quiz> = object : Parcelable.Creator<Quiz> {
                        // Reads follow the write order exactly. Creator and attachments are passed
                        // explicitly, so their fallback defaults never apply here. A creator
                        // written as null stays null even if quizContent has a creator.
                        override fun createFromParcel(parcel: Parcel): Quiz = Quiz(
                                        id = parcel.readLong(),
                                        dueAt = parcel.readSerializable() as Date?,
                                        timeLimit = parcel.readLong(),
                                        isRandomOrder = parcel.readInt() != 0,
                                        isAutoGrade = parcel.readInt() != 0,
                                        isSaveToGradebook = parcel.readInt() != 0,
                                        isShowResults = parcel.readInt() != 0,
                                        isLocked = parcel.readInt() != 0,
                                        postAt = parcel.readSerializable() as Date?,
                                        turnedInCount = parcel.readInt(),
                                        status = parcel.readString(),
                                        quizContent = if (parcel.readInt() != 0) QuizContent.CREATOR.createFromParcel(parcel) else null,
                                        creator = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                                        recipients = if (parcel.readInt() != 0) RecipientList.CREATOR.createFromParcel(parcel) else null,
                                        content = if (parcel.readInt() != 0) AttachmentsSet.Wrapper.CREATOR.createFromParcel(parcel) else null,
                                        attachments = if (parcel.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(parcel) else null,
                                        createdAt = parcel.readSerializable() as Date?,
                                        completedAt = parcel.readSerializable() as Date?,
                                        grade = if (parcel.readInt() != 0) Grade.CREATOR.createFromParcel(parcel) else null,
                                        submission = if (parcel.readInt() != 0) QuizSubmission.CREATOR.createFromParcel(parcel) else null
                        )

                        // Returns an array of nulls of the requested size for the parcel framework
                        // to fill.
                        override fun newArray(size: Int): Array<Quiz?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
