/*
 * Holds a quiz that is read from JSON with Jackson and passed between Android components as a
 * Parcel. The quiz carries its schedule dates, its option flags, its content, its recipients, its
 * grade and its submission. The getters derive values for the TaskItem, TimelineContent and
 * NotificationTarget interfaces from those fields. writeToParcel and Creator.createFromParcel must
 * read and write the same fields in the same order, and each nullable object is preceded by an int
 * flag of 1 or 0. The grade and submission fields are vars that JSON skips, but they still travel
 * in the parcel.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.RecipientIds
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * Represents a quiz.
 */
@JsonDeserialize
data class Quiz(

        override val id: Long,
        override val dueAt: Date?,
        val timeLimit: Long,

        @param:JsonProperty("random_order") val isRandomOrder: Boolean,
        @param:JsonProperty("auto_grade") val isAutoGrade: Boolean,
        @param:JsonProperty("save_to_gradebook") val isSaveToGradebook: Boolean,
        @param:JsonProperty("show_results") val isShowResults: Boolean,
        @param:JsonProperty("show_score") val isShowScore: Boolean,
        @param:JsonProperty("locked") val isLocked: Boolean,

        @param:JsonProperty("lock_after_due") val isLockAfterDue: Boolean,

        val postAt: Date?,
        val turnedInCount: Int,
        val status: String?,
        val quizContent: QuizContent?,

        val startAt: Date?,
        val startStatus: String?,
        val stopTakingAt: Date?,

        override val creator: User? = quizContent?.creator,
        override var recipients: RecipientList?,

        private val content: AttachmentsSet.Wrapper?,
        override val attachments: AttachmentsSet? = content?.attachments,

        override val createdAt: Date?,
        override val completedAt: Date?,
        override val usersGroups: List<Long?>? = null,
        override val recipientIds: RecipientIds? = null,

        @field:JsonIgnore
        var grade: Grade?,

        @field:JsonIgnore
        var submission: QuizSubmission?) : NotificationTarget, TaskItem, TimelineContent, LongIdentifiable {

    /**
     * Comes only from the attached submission, so it stays null until a submission is set.
     */
    @get:JsonIgnore
    override val submittedAt: Date?
        get() {
            return submission?.submittedAt
        }

    /**
     * Uses the quiz content's title, and is null when quizContent is null.
     */
    @get:JsonIgnore
    override val contentText: String?
        get() {
            return quizContent?.title
        }

    /** Prefers a recipient group the user belongs to, otherwise the first recipient group. */
    @get:JsonIgnore
    override val genericClass: GenericClass?
        get() {
            val groups = this.recipients?.groups

            if (groups != null) {
                // Null entries are dropped before matching, and a group matches when its id is in
                // usersGroups. If usersGroups is null the check gives null rather than true, so
                // nothing matches. In that case the fallback takes the first entry of the
                // unfiltered list, which may itself be null. Example: groups with ids 5 and 9 and
                // usersGroups [9] gives group 9, while usersGroups null gives group 5.
                return groups.filterNotNull()
                        .firstOrNull { usersGroups?.contains(it.id) == true}
                        ?: this.recipients?.groups?.firstOrNull()
            }

            // This is reached only after groups was read as null, so it yields null unless
            // recipients was reassigned in between.
            return this.recipients?.groups?.firstOrNull()
        }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    @JsonIgnore
    fun getStatusInt(): Int {
        // A null status or any unknown status falls to STATUS_ASSIGNED. Example: "graded" gives 3,
        // and null gives 0.
        return when (status) {
            RUNNING -> STATUS_RUNNING
            FINISHED -> STATUS_FINISHED
            GRADED -> STATUS_GRADED
            else -> STATUS_ASSIGNED
        }
    }

    @JsonIgnore
    fun getRecipientsString(): String? {
        // Returns whatever RecipientList's toString produces, or null when there are no
        // recipients.
        return recipients?.toString()
    }

    @get:JsonIgnore
    val contentTimeLimit: Long
        get() {
            // Reads the limit from quizContent and gives 0 when the content is absent, unlike the
            // top-level timeLimit field.
            return quizContent?.timeLimit ?: 0L
        }

    @JsonIgnore
    fun isStarting(): Boolean {
        // True for every startStatus except "not_start", including null, "in_progress" and "end".
        return START_STATUS_NOT_START != startStatus
    }

    /**
     * Every write here has a matching read in Creator.createFromParcel. Reordering, adding or
     * removing a write without changing the reader shifts every later field. Booleans are written
     * as ints 1 or 0, and dates are written with writeSerializable so a null date round-trips.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeSerializable(dueAt)
        dest.writeLong(timeLimit)
        dest.writeInt(if (isRandomOrder) 1 else 0)
        dest.writeInt(if (isAutoGrade) 1 else 0)
        dest.writeInt(if (isSaveToGradebook) 1 else 0)
        dest.writeInt(if (isShowResults) 1 else 0)
        dest.writeInt(if (isShowScore) 1 else 0)
        dest.writeInt(if (isLocked) 1 else 0)
        dest.writeInt(if (isLockAfterDue) 1 else 0)
        dest.writeSerializable(postAt)
        dest.writeInt(turnedInCount)
        dest.writeString(status)

        // QuizContent
        if (quizContent != null) {
            // The flag comes first and the reader checks it for non-zero before parsing the
            // object. A 0 means nothing follows for this field.
            dest.writeInt(1)
            quizContent.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeSerializable(startAt)
        dest.writeString(startStatus)
        dest.writeSerializable(stopTakingAt)

        // Creator
        if (creator != null) {
            dest.writeInt(1)
            creator.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // RecipientList
        if (recipients != null) {
            dest.writeInt(1)
            // recipients is a var, so Kotlin cannot smart-cast it after the null check and the
            // safe call is needed.
            recipients?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // AttachmentsSet.Wrapper
        if (content != null) {
            // The wrapper and the attachments are written independently. The reader passes both
            // back explicitly, so the attachments default (content?.attachments) is not
            // recomputed.
            dest.writeInt(1)
            content.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Attachment container
        if (attachments != null) {
            dest.writeInt(1)
            attachments.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeSerializable(createdAt)
        dest.writeSerializable(completedAt)

        // List<Long?>
        if (usersGroups != null) {
            dest.writeInt(1)
            // The layout is a presence flag, then the size, then a flag per element followed by a
            // long when the element is non-null. Example: [3, null] writes 1, 2, 1, 3L, 0.
            dest.writeInt(usersGroups.size)
            usersGroups.forEach {
                if (it != null) {
                    dest.writeInt(1)
                    dest.writeLong(it)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }

        // RecipientIds
        if (recipientIds != null) {
            dest.writeInt(1)
            recipientIds.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Grade
        if (grade != null) {
            dest.writeInt(1)
            // grade is a var, so the safe call stands in for a smart cast. The same holds for
            // submission below.
            grade?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // QuizSubmission
        if (submission != null) {
            dest.writeInt(1)
            submission?.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    @get:JsonIgnore
    override val contentType: Int
        get() {
            // Always ApiTypes.QUIZ, whatever the quiz's state.
            return ApiTypes.QUIZ
        }

    /**
     * Rebuilds a Quiz by reading the fields in the exact order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<Quiz> {
        override fun createFromParcel(source: Parcel): Quiz {
            val id = source.readLong()
            // A date written as null is read back as null through this nullable cast.
            val dueAt = source.readSerializable() as Date?
            val timeLimit = source.readLong()
            val isRandomOrder = source.readInt() != 0
            val isAutoGrade = source.readInt() != 0
            val isSaveToGradebook = source.readInt() != 0
            val isShowResults = source.readInt() != 0
            val isShowScore = source.readInt() != 0
            val isLocked = source.readInt() != 0
            val isLockAfterDue = source.readInt() != 0
            val postAt = source.readSerializable() as Date?
            val turnedInCount = source.readInt()
            val status: String? = source.readString()

            // QuizContent
            val quizWithContent = if (source.readInt() != 0) {
                    // A non-zero flag means a parcelled QuizContent follows. Otherwise nothing was
                    // written for it.
                    QuizContent.CREATOR.createFromParcel(source)
                } else {
                    null
                }

            val startAt = source.readSerializable() as Date?
            val startStatus = source.readString()
            val stopTakingAt = source.readSerializable() as Date?

            // Creator
            val creator: User? = if (source.readInt() != 0) {
                    // The restored creator is passed explicitly, so the constructor default of
                    // quizContent?.creator is not used after unparcelling.
                    User.CREATOR.createFromParcel(source)
                } else {
                    null
                }

            // RecipientList
            val recipients: RecipientList? = if (source.readInt() != 0) {
                    RecipientList.CREATOR.createFromParcel(source)
                } else {
                    null
                }

            // AttachmentsSet.Wrapper
            val content = if (source.readInt() != 0) {
                    AttachmentsSet.Wrapper.CREATOR.createFromParcel(source)
                } else {
                    null
                }

            // Attachment container
            val attachments = if (source.readInt() != 0) {
                AttachmentsSet.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val createdAt = source.readSerializable() as Date?
            val completedAt = source.readSerializable() as Date?

            // List<Long?>
            var usersGroups: List<Long?>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                val nullableLongList = ArrayList<Long?>(size)
                // When size is 0 the range 0..-1 is empty and an empty list is kept. This is
                // distinct from the null list marked by a 0 flag.
                for (i in 0..size - 1) {
                    nullableLongList.add(if (source.readInt() != 0) source.readLong() else null)
                }

                usersGroups = nullableLongList
            }

            // RecipientIds
            val recipientIds = if (source.readInt() != 0) {
                RecipientIds.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val grade = if (source.readInt() != 0) {
                Grade.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val submission =if (source.readInt() != 0) {
                QuizSubmission.CREATOR.createFromParcel(source)
            } else {
                null
            }

            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return Quiz(
                    id, dueAt,
                    timeLimit,
                    isRandomOrder, isAutoGrade, isSaveToGradebook,
                    isShowResults, isShowScore, isLocked, isLockAfterDue,
                    postAt, turnedInCount, status,
                    quizWithContent,
                    startAt, startStatus, stopTakingAt,
                    creator, recipients,
                    content, attachments,
                    createdAt, completedAt, usersGroups, recipientIds,
                    grade, submission)
        }

        override fun newArray(size: Int): Array<Quiz?> {
            // Returns an array of nulls that the Parcel framework fills in.
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * These are the values returned by getStatusInt for the matching status strings.
         */
        const val STATUS_ASSIGNED = 0
        const val STATUS_RUNNING = 1
        const val STATUS_FINISHED = 2
        const val STATUS_GRADED = 3

        /**
         * ASSIGNED is not matched explicitly in getStatusInt. It reaches STATUS_ASSIGNED through
         * the else branch.
         */
        const val ASSIGNED = "assigned"
        const val RUNNING = "running"
        const val FINISHED = "finished"
        const val GRADED = "graded"

        /**
         * These are the values of startStatus. Only START_STATUS_NOT_START is tested, in
         * isStarting.
         */
        const val START_STATUS_NOT_START = "not_start"
        const val START_STATUS_IN_PROGRESS = "in_progress"
        const val START_STATUS_END = "end"

        @JvmField val CREATOR = Creator()
    }
}
