/*
 * Holds one grade (score, total, when it was given, grader, submitter and the graded assignment,
 * quiz or standalone grade) and carries it through Android parcels. Jackson builds it from JSON
 * through the primary constructor, while the secondary constructor adapts older user and task
 * types. writeToParcel and Creator.createFromParcel share one layout: two strings, a serialized
 * date, then each nullable nested object as an int flag (1 present, 0 absent) followed by that
 * object's own data. Adding or reordering a field means changing both sides together.
 */
package com.edmodo.androidlibrary.datastructure.grades

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.stream.TaskItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Grade(
    val gradeScore: String?,
    val gradeTotal: String?,
    val gradedAt: Date?,
    val grader: User?,
    val submitter: User?,
    val assignment: Assignment?,
    val quiz: Quiz?,
    val standaloneGrade: StandaloneGrade?
) : NotificationTarget {

    /**
     * The form the older parsers and the Realm store build: grader and submitter are the older
     * Java users, and the graded task is an [Assignment] or a [Quiz] (any other task gives
     * neither).
     */
    constructor(
        gradeScore: String?,
        gradeTotal: String?,
        gradedAt: Date?,
        grader: com.edmodo.androidlibrary.datastructure.User?,
        submitter: com.edmodo.androidlibrary.datastructure.User?,
        taskItem: TaskItem?,
        standaloneGrade: StandaloneGrade?
    ) : this(gradeScore, gradeTotal, gradedAt, grader?.let { User(it) }, submitter?.let { User(it) },
        taskItem as? Assignment, taskItem as? Quiz, standaloneGrade)


    /** The score given (older callers' name for [gradeScore]). */
    @JsonIgnore
    fun getScore(): String? = gradeScore

    /** The score out of which it was given (older callers' name for [gradeTotal]). */
    @JsonIgnore
    fun getTotal(): String? = gradeTotal

    // The graded item: the assignment if present, otherwise the quiz
    @get:JsonIgnore
    val taskItem: TaskItem?
        get() = assignment ?: quiz

    /**
     * Nothing here writes file descriptors, so the contents mask is zero.
     */
    override fun describeContents() = 0

    /**
     * The write order here is the layout Creator reads back; nested objects are always written
     * with flags 0 rather than the incoming flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(gradeScore)
            writeString(gradeTotal)
            // A null date goes through writeSerializable as null and comes back as null from
            // readSerializable, so it needs no presence flag.
            writeSerializable(gradedAt)
            // Example: a grade with a grader and a quiz only writes 1, grader data, 0, 0, 1, quiz
            // data, 0.
            if (grader != null) {
                writeInt(1)
                grader.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (submitter != null) {
                writeInt(1)
                submitter.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (assignment != null) {
                writeInt(1)
                assignment.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (quiz != null) {
                writeInt(1)
                quiz.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }

            if (standaloneGrade != null) {
                writeInt(1)
                standaloneGrade.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }
    }

    class Creator: Parcelable.Creator<Grade> {
        /**
         * Any nonzero flag means nested data follows. Both users are read with the newer
         * User.CREATOR because writeToParcel wrote the newer User type.
         */
        override fun createFromParcel(parcel: Parcel) = Grade(
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as Date?,
            if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Assignment.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Quiz.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) StandaloneGrade.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * Supplies an empty array for parcel array reading.
         */
        override fun newArray(size: Int) = arrayOfNulls<Grade>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Grade> = Creator()
    }
}
