/*
 * Holds one grade record, read from JSON by Jackson and passed between Android components as a
 * Parcelable. The constructor fields carry the raw score, total and status strings, the grader and
 * submitter, and the assignment, quiz or standalone grade the record may refer to. Derived flags
 * read only the status and score strings and are hidden from Jackson. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order, with each nested object preceded
 * by an int presence flag.
 */
package com.edmodo.app.model.datastructure.grades

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.TaskItem
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

@JsonDeserialize
data class Grade(
        override val id: String?,
        val gradeScore: String?,
        val gradeTotal: String?,
        val entityStatus: String?,
        val gradedAt: Date?,
        val grader: User?,
        val submitter: User?,
        val assignment: Assignment?,
        val quiz: Quiz?,
        val standaloneGrade: StandaloneGrade?
) : NotificationTarget, StringIdentifiable {

    @get:JsonIgnore
    val taskItem: TaskItem?
        get() = assignment ?: quiz

    @get:JsonIgnore
    val isRequestResubmission: Boolean
        get() = entityStatus == "resubmission_requested"

    @get:JsonIgnore
    val isGraded: Boolean
        get() = entityStatus == "graded_without_submission" || entityStatus == "graded"

    @get:JsonIgnore
    val hasScore: Boolean
        get() = !(gradeScore.isNullOrEmpty() && gradeTotal.isNullOrEmpty())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(gradeScore)
        parcel.writeString(gradeTotal)
        parcel.writeString(entityStatus)
        // A null gradedAt is written here and comes back as null from readSerializable.
        parcel.writeSerializable(gradedAt)

        // Each nullable object is written as a 1 or 0 flag, followed by its own fields only when
        // present. createFromParcel reads the flag first, so this order must match it exactly.
        if (grader != null) {
            parcel.writeInt(1)
            grader.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (submitter != null) {
            parcel.writeInt(1)
            submitter.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (assignment != null) {
            parcel.writeInt(1)
            assignment.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (quiz != null) {
            parcel.writeInt(1)
            quiz.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (standaloneGrade != null) {
            parcel.writeInt(1)
            standaloneGrade.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Grade> = object : Parcelable.Creator<Grade> {
            override fun createFromParcel(`in`: Parcel): Grade {
                // Arguments are evaluated left to right, so the reads follow the write order: four
                // strings, the date, then the flag-guarded grader, submitter, assignment, quiz and
                // standalone grade.
                return Grade(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readSerializable() as Date?,
                    if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else User.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else Assignment.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else Quiz.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else StandaloneGrade.CREATOR.createFromParcel(`in`)
                )
            }

            // Returns a null-filled array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<Grade?> {
                return arrayOfNulls(size)
            }
        }
    }
}
