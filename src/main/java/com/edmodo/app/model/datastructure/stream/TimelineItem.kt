/*
 * Models one timeline entry that wraps a typed piece of content (event, quiz, assignment or task)
 * and works out due date, lateness, lock state, completion and assignment status from that
 * content. When Jackson reads JSON, the raw "item" and "submission" objects go through private
 * setters. These re-parse each object into a typed model using the entry's own `type`, then copy
 * the entry's grade and submission into the content. Both setters end by linking the submission,
 * so either JSON field may arrive first. Parcel writing and reading must keep the same field
 * order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.todo.assignment.data.AssignmentStatus
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class TimelineItem(
    var id: String?,
    @field:JsonProperty("user_can_grade")
    val isUserCanGrade: Boolean = false,
    val numLatestSubmissions: Int = 0,
    val type: String? = null,
    @JsonProperty("@see fun setItem()")
    private var item: TimelineContent? = null,
    private val grade: Grade? = null,

    @JsonProperty("@see fun setSubmission()")
    private var submission: Parcelable? = null,
    @field:JsonProperty("marked_as_done")
    var isMarkedAsDone: Boolean = false,
    var markedAsDoneAt: Date? = null,
    @JsonIgnore
    var monthDividerTitle: String? = null,
    val assignedCount: Int = 0,
    val submittedCount: Int = 0,
    val viewedCount: Int = 0
) : BaseMessage, AttachmentsContent {

    /**
     * Builds an entry with only a type: `isUserCanGrade` is true, `numLatestSubmissions` is 0 and
     * every other field keeps its default.
     */
    constructor(type: String?) : this(null, true, 0, type)

    @JsonProperty("item")
    private fun setItem(obj: MutableMap<Any, Any?>?) {
        // A null map leaves `item` as it was.
        obj?.run {
            // The content is parsed together with the parent's type
            put(PARENT_TYPE_FIELD, type)
            // Turning the map back into JSON and parsing it as `TimelineContent` lets the parent
            // type just added decide the concrete subtype. Only an `Assignment` gets this entry's
            // id, which may be null.
            item = JsonUtil.fromJson(
                JsonUtil.toJson(this),
                TimelineContent::class.java
            )?.also {
                if (it is Assignment) {
                    it.timelineItemId = id
                }
            }
            (item as? Assignment)?.grade = grade
            (item as? Quiz)?.grade = grade
            // Attaches any submission that was parsed earlier, so the result does not depend on
            // whether "item" or "submission" is read first.
            setSubmissionIntoItem()
        }
    }

    @JsonProperty("submission")
    private fun setSubmission(obj: Map<Any, Any?>?) {
        obj?.run {
            val s = JsonUtil.toJson(this)
            // Only the exact type strings "assignment" and "quiz" are parsed. Any other type
            // leaves `submission` unchanged.
            if (type == "assignment") {
                submission = JsonUtil.fromJson(
                    s, AssignmentSubmission::class.java
                )
            } else if (type == "quiz") {
                submission = JsonUtil.fromJson(
                    s, QuizSubmission::class.java
                )
            }
            setSubmissionIntoItem()
        }
    }

    private fun setSubmissionIntoItem() {
        // A null submission leaves the content's own submission alone. A mismatched pair, such as
        // a `QuizSubmission` with an `Assignment` item, makes the safe cast yield null, and that
        // null is written into the content.
        if (submission != null) {
            (item as? Assignment)?.submission = submission as? AssignmentSubmission
            (item as? Quiz)?.submission = submission as? QuizSubmission
        }
    }

    @get:JsonIgnore
    override val contentText: String?
        get() = super.contentText

    @get:JsonIgnore
    override val contentType: Int
        get() {
            // The string type is mapped to the integer code used by `BaseMessage`.
            return ApiTypes.fromString(type)
        }

    @get:JsonIgnore
    @set:JsonIgnore
    override var content: TimelineContent?
        get() = item
        set(value) {
            // Replacing the content here does not copy `grade` or `submission` into it, unlike
            // `setItem`.
            item = value
        }

    @get:JsonIgnore
    override val attachments: AttachmentsSet?
        get() = item?.attachments

    @get:JsonIgnore
    override val createdAt: Date?
        get() = item?.createdAt

    @get:JsonIgnore
    val completeAt: Date?
        get() {
            // The generic `completedAt` wins first. After that each type falls back to its own
            // date. For example, a quiz with no `completedAt` but with `submittedAt` returns
            // `submittedAt`, and anything with no dates at all returns `markedAsDoneAt`.
            return item?.completedAt
                ?: (item as? Event)?.endsAt
                ?: (item as? Quiz)?.submittedAt
                ?: (item as? Assignment)?.submittedAt
                ?: markedAsDoneAt
        }

    @get:JsonIgnore
    val recipients: RecipientList?
        get() = item?.recipients

    @get:JsonIgnore
    val creator: User?
        get() = item?.creator

    @get:JsonIgnore
    val recipientsString: String?
        get() = item?.recipients?.toString()

    /**
     * Events use their start time, while quizzes, assignments and tasks use their due date. Any
     * other content gives null.
     */
    @get:JsonIgnore
    val date: Date?
        get() = if (item is Event) {
            (item as Event).startsAt
        } else if (item is Quiz) {
            (item as Quiz).dueAt
        } else if (item is Assignment) {
            (item as Assignment).dueAt
        } else if (item is Task) {
            (item as Task).dueDate
        } else {
            null
        }

    @get:JsonIgnore
    val isLocked: Boolean
        get() = if (item is Quiz) {
            (item as Quiz).isLocked
        } else if (item is Assignment) {
            val assignment = item as Assignment
            // Here `date` resolves to the assignment's `dueAt`. A lock-after-due assignment with
            // no due date is therefore never locked.
            assignment.isLockAfterDue && date?.before(Date()) == true
        } else {
            false
        }

    /**
     * Marking as done overrides all content state. For a quiz, a missing submission counts as
     * status 0, and only a status of 2 or more counts as completed. An assignment counts as
     * completed once it has any submission at all.
     */
    @get:JsonIgnore
    val isCompleted: Boolean
        get() = if (isMarkedAsDone) {
            true
        } else when (item) {
            is Event -> (item as Event).isDismissed
            is Quiz -> (item as Quiz).submission?.status ?: 0 >= 2
            is Assignment -> (item as Assignment).submission != null
            is Task -> (item as Task).isCompleted
            else -> false
        }

    val isLate: Boolean
        get() {
            // Unlike `date`, events are judged by their end time here, so an event that has
            // started but not ended is not late.
            val date = if (item is Event) {
                (item as Event).endsAt
            } else if (item is Quiz) {
                (item as Quiz).dueAt
            } else if (item is Assignment) {
                (item as Assignment).dueAt
            } else if (item is Task) {
                (item as Task).dueDate
            } else {
                null
            }
            // Late means the deadline is strictly before the current time. No deadline means not
            // late.
            return date != null && date.before(Date())
        }

    @get:JsonIgnore
    val isEvent: Boolean
        get() = item is Event

    @get:JsonIgnore
    val isQuiz: Boolean
        get() = item is Quiz

    @get:JsonIgnore
    val isTask: Boolean
        get() = item is Task

    @get:JsonIgnore
    val isAssignment: Boolean
        get() = item is Assignment

    @get:JsonIgnore
    val assignmentStatus: AssignmentStatus?
        get() {
            // The checks run in order of precedence: a resubmission request beats a grade, a grade
            // beats a submission, and a submission beats being marked done. The grade read here is
            // the one `setItem` copied from this entry.
            if (item is Assignment) {
                val assignmentItem = item as Assignment
                val submission = assignmentItem.submission
                val grade = assignmentItem.grade
                return if (grade?.isRequestResubmission == true) {
                    AssignmentStatus.RESUBMISSION
                } else if (grade?.isGraded == true) {
                    AssignmentStatus.GRADED
                } else if (submission != null) {
                    // Elvis binds tighter than `>`, so both sides default to 0. A missing
                    // `submittedAt` is never late. A missing `dueAt` makes any real submission
                    // time late; for example, 1000 > 0 gives `SUBMITTED_LATE`.
                    if (submission.submittedAt?.time ?: 0L > assignmentItem.dueAt?.time ?: 0L) {
                        AssignmentStatus.SUBMITTED_LATE
                    } else {
                        AssignmentStatus.SUBMITTED
                    }
                } else if (isMarkedAsDone) {
                    AssignmentStatus.MARK_COMPLETED
                } else {
                    AssignmentStatus.NOT_VIEW
                }
            }
            // Content other than an assignment has no assignment status.
            return null
        }

    override fun compareTo(other: BaseMessage): Int {
        return super.compareTo(other)
    }

    /**
     * The write order must match the reads in `Creator.createFromParcel` one for one. Any change
     * here needs the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (isUserCanGrade) 1 else 0)
        parcel.writeInt(numLatestSubmissions)
        parcel.writeString(type)
        parcel.writeParcelable(item, flags)
        // A 1/0 flag marks whether a grade follows. The grade is written inline with its own
        // `writeToParcel` instead of `writeParcelable`.
        if (grade != null) {
            parcel.writeInt(1)
            grade.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(submission, flags)
        parcel.writeInt(if (isMarkedAsDone) 1 else 0)
        // A null date is passed as-is, and the reader casts it back to `Date?`.
        parcel.writeSerializable(markedAsDoneAt)
        parcel.writeString(monthDividerTitle)
        parcel.writeInt(assignedCount)
        parcel.writeInt(submittedCount)
        parcel.writeInt(viewedCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads the fields in the exact order that `writeToParcel` wrote them. `item` and `submission`
     * use this class's loader to resolve their concrete types.
     */
    class Creator : Parcelable.Creator<TimelineItem> {
        override fun createFromParcel(parcel: Parcel): TimelineItem =
            TimelineItem(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(TimelineItem::class.java.classLoader),
                if (parcel.readInt() != 0) Grade.CREATOR.createFromParcel(parcel) as Grade else null,
                parcel.readParcelable(TimelineItem::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<TimelineItem?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * This key is inserted into the raw item map before parsing, so the content sees its
         * parent's type.
         */
        const val PARENT_TYPE_FIELD = "parent.type"

        @JvmField
        val CREATOR: Parcelable.Creator<TimelineItem> = Creator()
    }
}
