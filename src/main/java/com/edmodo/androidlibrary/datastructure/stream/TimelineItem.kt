/*
 * Holds one timeline entry: a piece of content (an event, quiz, assignment or task) plus the
 * viewer's grade, submission, done marker and counts. Jackson fills it through the primary
 * constructor and then through the private `setItem`/`setSubmission` hooks, which parse nested
 * maps and push the grade and submission into the content object. The `Int`-typed constructor
 * serves parsers that already hold the content. The getters below derive dates and state by
 * switching on the runtime type of `item`. Parcelling writes the fields in constructor order, and
 * `Creator` reads them back in that same order.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.ApiTypes
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.stream.MessageContent
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * The primary constructor's parameter order is the order `Creator.createFromParcel` passes values
 * in, so adding or moving a field means changing `writeToParcel` and `Creator` together.
 */
@JsonDeserialize
data class TimelineItem(
        val id: String?,
        @field:JsonProperty("user_can_grade") val isUserCanGrade: Boolean = false,
        val numLatestSubmissions: Int = 0,
        val type: String? = null,
        @param:JsonProperty("@see fun setItem()") private var item: TimelineContent? = null,
        private val grade: Grade? = null,
        @param:JsonProperty("@see fun setSubmission()") private var submission: Parcelable? = null,
        @field:JsonProperty("marked_as_done") var isMarkedAsDone: Boolean = false,
        var markedAsDoneAt: Date? = null,
        @field:JsonIgnore var monthDividerTitle: String? = null,
        val assignedCount: Int = 0,
        val submittedCount: Int = 0,
        val viewedCount: Int = 0) : BaseMessage, AttachmentsContent, Parcelable {

    /**
     * The form the older parsers and the Realm store build: id, type (see [ApiTypes]), the item's
     * metadata (the item itself carries its creator, recipients and attachments), the item (an
     * [Event], [Assignment] or [Quiz]), whether the user can grade it and the number of latest
     * submissions. The grade and submission are the item's own.
     */
    constructor(id: String?, type: Int, metaData: MessageMetaData?, content: MessageContent?,
                isUserCanGrade: Boolean, numLatestSubmissions: Int) : this(
        id = id,
        isUserCanGrade = isUserCanGrade,
        numLatestSubmissions = numLatestSubmissions,
        type = ApiTypes.toString(type),
        item = content as? TimelineContent,
        grade = (content as? Assignment)?.grade ?: (content as? Quiz)?.grade,
        submission = (content as? Assignment)?.submission ?: (content as? Quiz)?.submission
    )

    /** A copy of [timelineItem] that shows [event] (one day of a multi-day event). */
    constructor(timelineItem: TimelineItem, event: Event) : this(
        timelineItem.id, timelineItem.isUserCanGrade, timelineItem.numLatestSubmissions, timelineItem.type,
        event, timelineItem.grade, timelineItem.submission, timelineItem.isMarkedAsDone,
        timelineItem.markedAsDoneAt, timelineItem.monthDividerTitle, timelineItem.assignedCount,
        timelineItem.submittedCount, timelineItem.viewedCount)


    /**
     * Only `type` is set here. No id and no content, and `isUserCanGrade` is true, unlike the
     * primary constructor's default of false.
     */
    constructor(type: String) : this(null, true, 0, type, null, null, null, false, null, null, 0, 0, 0)

    override val contentType: Int
        @JsonIgnore
        get() = ApiTypes.fromString(type)

    override var content: TimelineContent?
        @JsonIgnore
        get() = item
        @JsonIgnore
        set(value) {
            item = value
        }

    override val attachments: AttachmentsSet?
        @JsonIgnore
        get() = if (item == null) null else item!!.attachments

    override val createdAt: Date?
        @JsonIgnore
        get() = if (item == null) null else item!!.createdAt

    /**
     * Falls back in a fixed order. First the item's own `completedAt`, then an event's `endsAt`, a
     * quiz's or an assignment's `submittedAt`, and finally `markedAsDoneAt`. For example, an event
     * with no `completedAt` and an `endsAt` of 5pm yields 5pm, and with no item at all the result
     * is `markedAsDoneAt`.
     */
    val completeAt: Date?
        @JsonIgnore
        get() {
            var completedAt: Date? = null
            if (item != null) {
                completedAt = item!!.completedAt
            }
            if (completedAt == null && item != null && item is Event) {
                completedAt = (item as Event).endsAt
            }
            if (completedAt == null && item != null && item is Quiz) {
                completedAt = (item as Quiz).submittedAt
            }
            if (completedAt == null && item != null && item is Assignment) {
                completedAt = (item as Assignment).submittedAt
            }
            return completedAt ?: markedAsDoneAt
        }

    val recipients: RecipientList?
        @JsonIgnore
        get() = if (item == null) null else item!!.recipients

    val creator: User?
        @JsonIgnore
        get() = if (item == null) null else item!!.creator

    val recipientsString: String?
        @JsonIgnore
        get() = if (item == null) null else item!!.recipients?.toString()

    /**
     * Gives the start time for events and the due date for quizzes, assignments and tasks.
     * `isLocked` relies on this value.
     */
    val date: Date?
        @JsonIgnore
        get() {
            if (item is Event) {
                return (item as Event).startsAt
            }
            if (item is Quiz) {
                return (item as Quiz).dueAt
            }
            if (item is Assignment) {
                return (item as Assignment).dueAt
            }
            return if (item is Task) {
                (item as Task).dueDate
            } else null

        }

    /**
     * A quiz reports its own flag. An assignment is locked only when it locks after due and its
     * due date is already past. For example, if it is due yesterday with `isLockAfterDue` set,
     * this is true; with no due date it is false.
     */
    val isLocked: Boolean
        @JsonIgnore
        get() = when (item) {
            is Quiz -> (item as Quiz).isLocked
            is Assignment -> {
                val assignment = item as Assignment?

                assignment!!.isLockAfterDue && date != null && date!!.before(Date())
            }
            else -> false
        }

    /**
     * Being marked as done overrides everything else. For a quiz, a missing submission counts as
     * status 0, so only a submission status of 2 or more counts as complete. An assignment counts
     * as complete once any submission is attached.
     */
    val isCompleted: Boolean
        @JsonIgnore
        get() {
            if (isMarkedAsDone) return true

            return when (item) {
                is Event -> (item as Event).isDismissed
                is Quiz -> {
                    val status = (item as Quiz).submission?.status ?: 0
                    status >= 2
                }
                is Assignment -> {
                    val assignment = item as Assignment?
                    assignment!!.submission != null
                }
                is Task -> (item as Task).isCompleted
                else -> false
            }
        }

    val isLate: Boolean
        get() {

            // Unlike `date`, an event is measured by its end rather than its start here, so an
            // event that has started is late only once it has finished.
            val date = if (item is Event)
                (item as Event).endsAt
            else if (item is Quiz)
                (item as Quiz).dueAt
            else if (item is Assignment)
                (item as Assignment).dueAt
            else if (item is Task)
                (item as Task).dueDate
            else
                null

            return date != null && date.before(Date())
        }

    val isEvent: Boolean
        @JsonIgnore
        get() = item is Event

    val isQuiz: Boolean
        @JsonIgnore
        get() = item is Quiz

    val isAssignment: Boolean
        @JsonIgnore
        get() = item is Assignment

    /**
     * Writes `type` into the incoming map under `PARENT_TYPE_FIELD`, which changes the caller's
     * map. It then round-trips the map through a JSON string so that `TimelineContent` parsing can
     * see the parent type.
     */
    @JsonProperty("item")
    private fun setItem(obj: MutableMap<Any, Any?>?) {
        if (obj != null) {
            // Pass the parent type along to the nested content parsing
            obj[PARENT_TYPE_FIELD] = type
            item = JsonUtil.fromJson(JsonUtil.toJson(obj), TimelineContent::class.java)
            // The grade arrives as its own field on this entry, so it is copied onto the parsed
            // assignment or quiz, where other code reads it.
            if (item is Assignment) {
                (item as Assignment).grade = grade
            } else if (item is Quiz) {
                (item as Quiz).grade = grade
            }

            // Submission and item may be parsed in either order, so both setters call this.
            // Whichever arrives second completes the link.
            setSubmissionIntoItem()
        }
    }

    @JsonProperty("submission")
    private fun setSubmission(obj: Map<Any, Any>?) {
        if (obj != null) {
            val json = JsonUtil.toJson(obj)
            // Only the type strings `"assignment"` and `"quiz"` choose a class. For any other type
            // the map is ignored and `submission` keeps its previous value.
            if (type == "assignment") {
                submission = JsonUtil.fromJson(json, AssignmentSubmission::class.java)
            } else if (type == "quiz") {
                submission = JsonUtil.fromJson(json, QuizSubmission::class.java)
            }

            setSubmissionIntoItem()
        }
    }

    /**
     * Does nothing until both pieces exist. If the submission's class does not match the item (for
     * example, a `QuizSubmission` on an `Assignment`), the safe cast stores null in the item.
     */
    private fun setSubmissionIntoItem() {
        if (submission != null) {
            if (item is Assignment) {
                (item as Assignment).submission = submission as? AssignmentSubmission
            } else if (item is Quiz) {
                (item as Quiz).submission = submission as? QuizSubmission
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read in `Creator.createFromParcel` in the same position, so
     * the order must stay identical.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(if (isUserCanGrade) 1 else 0)
        out.writeInt(numLatestSubmissions)
        out.writeString(type)
        out.writeParcelable(item, flags)
        // `Grade` is written inline after a 1/0 presence flag rather than with `writeParcelable`,
        // so the reader checks the flag and then calls `Grade.CREATOR` directly.
        if (grade != null) {
            out.writeInt(1)
            grade.writeToParcel(out, 0)
        } else {
            out.writeInt(0)
        }
        out.writeParcelable(submission, flags)
        out.writeInt(if (isMarkedAsDone) 1 else 0)
        // The date goes through Java serialization, so null is preserved and read back with
        // `readSerializable`.
        out.writeSerializable(markedAsDoneAt)
        out.writeString(monthDividerTitle)
        out.writeInt(assignedCount)
        out.writeInt(submittedCount)
        out.writeInt(viewedCount)
    }

    class Creator : Parcelable.Creator<TimelineItem> {

        override fun createFromParcel(`in`: Parcel): TimelineItem {
            // Arguments are read in the exact order `writeToParcel` wrote them. Both nested
            // parcelables use this class's loader, so their concrete classes must be visible to
            // it.
            return TimelineItem(`in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readInt(),
                    `in`.readString(),
                    `in`.readParcelable<Parcelable>(TimelineItem::class.java.classLoader) as TimelineContent?,
                    if (`in`.readInt() != 0) Grade.CREATOR.createFromParcel(`in`) else null,
                    `in`.readParcelable(TimelineItem::class.java.classLoader),
                    `in`.readInt() != 0,
                    `in`.readSerializable() as Date?,
                    `in`.readString(),
                    `in`.readInt(),
                    `in`.readInt(),
                    `in`.readInt())
        }

        override fun newArray(size: Int): Array<TimelineItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * The map key `setItem` uses to pass `type` down into content parsing.
         */
        const val PARENT_TYPE_FIELD = "parent.type"
        @JvmField
        val CREATOR: Parcelable.Creator<TimelineItem> = Creator()
    }
}
