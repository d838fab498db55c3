/*
 * Holds one quiz submission, with its score counts, three timestamps and creator, and parcels it
 * for passing between Android components. The status is stored as the server string; the secondary
 * constructor first converts an int status to that string, and QuizSubmissionStatus derives the
 * int form back. Parcel values carry no names, so writeToParcel and Creator.createFromParcel must
 * keep the same field order.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date

data class QuizSubmission(
    val id: Long,
    val quizId: Long,
    @JsonProperty("status") override val statusString: String?, // Maps to QuizSubmissionStatus.getStatusString
    val score: Int,
    val totalPoints: Int,
    val numGradedQuestions: Int,
    val numCorrectAnswers: Int,
    val submittedAt: Date?,
    val startedAt: Date?,
    val finishedAt: Date?,
    val creator: User?
) : Parcelable, QuizSubmissionStatus {

    /**
     * The form the older org.json parser and Realm store of the library build: the status as its
     * number (see [QuizSubmissionStatus.getStatusString]).
     */
    constructor(id: Long, quizId: Long, status: Int, score: Int, totalPoints: Int, numGradedQuestions: Int,
                numCorrectAnswers: Int, submittedAt: Date?, startedAt: Date?, finishedAt: Date?, creator: User?) :
            this(id, quizId, QuizSubmissionStatus.getStatusString(status), score, totalPoints, numGradedQuestions,
                numCorrectAnswers, submittedAt, startedAt, finishedAt, creator)


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(quizId)
        dest.writeString(statusString)
        dest.writeInt(score)
        dest.writeInt(totalPoints)
        dest.writeInt(numGradedQuestions)
        dest.writeInt(numCorrectAnswers)
        // Dates go through Java serialization, which accepts null, so they need no presence flag.
        // The creator is a Parcelable and gets a 1 or 0 flag ahead of it.
        dest.writeSerializable(submittedAt)
        dest.writeSerializable(startedAt)
        dest.writeSerializable(finishedAt)

        if (creator != null) {
            dest.writeInt(1)
            creator.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds the creator for a
         * Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QuizSubmission> = Creator()

        // For Java Compatibility
        @JvmStatic
        fun getStatusInt(status: String?) = QuizSubmissionStatus.getStatusInt(status)

        // For Java Compatibility
        @JvmStatic
        fun getStatusString(status: Int) = QuizSubmissionStatus.getStatusString(status)
    }

    class Creator: Parcelable.Creator<QuizSubmission> {
        override fun createFromParcel(source: Parcel): QuizSubmission {
            val id = source.readLong()
            val quizId = source.readLong()
            val status = source.readString()
            val score = source.readInt()
            val totalPoints = source.readInt()
            val numGradedQuestions = source.readInt()
            val numCorrectAnswers = source.readInt()
            // These casts rely on each slot holding a Date or null, written in the same order by
            // writeToParcel.
            val submittedDate = source.readSerializable() as Date?
            val startedDate = source.readSerializable() as Date?
            val finishedDate = source.readSerializable() as Date?
            val creator = if (source.readInt() != 0) {
                User.CREATOR.createFromParcel(source)
            } else {
                null
            }

            // The status string goes straight to the primary constructor, so unparceling does no
            // int conversion and no logging.
            return QuizSubmission(id, quizId, status, score, totalPoints,
                    numGradedQuestions, numCorrectAnswers, submittedDate,
                    startedDate, finishedDate, creator)
        }
        /**
         * Lets Parcel build typed arrays of this class, filled with nulls.
         */
        override fun newArray(size: Int): Array<QuizSubmission?> = arrayOfNulls(size)
    }
}
