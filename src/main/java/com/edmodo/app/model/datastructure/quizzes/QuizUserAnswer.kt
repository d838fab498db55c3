/*
 * Models one user's answer to a quiz question. It keeps the grading status as text and converts it
 * to and from the numeric codes in the companion object. The Int constructor and resetStatus turn
 * a code into text, while statusInt and statusToInt turn text into a code. writeToParcel and
 * CREATOR must handle the same fields in the same order.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.LogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

/**
 * status is the only mutable field, and as a data class property it is part of equals and
 * hashCode, so resetStatus changes both.
 */
data class QuizUserAnswer(val id: Long,
                          val quizId: Long,
                          var status: String?,
                          val question: QuizQuestion?,
                          val answer: QuizAnswer?,
                          val creator: User?): Parcelable {

    /**
     * The form the older org.json parser of the library builds: the status as its number (see
     * [statusToInt]; any number other than correct, partially correct or incorrect is ungraded,
     * as in [resetStatus]).
     */
    constructor(id: Long, quizId: Long, status: Int, question: QuizQuestion?, answer: QuizAnswer?, creator: User?) :
            this(id, quizId, when (status) {
                STATUS_CORRECT -> CORRECT
                STATUS_PARTIALLY_CORRECT -> PARTIALLY_CORRECT
                STATUS_INCORRECT -> INCORRECT
                else -> UNGRADED
            }, question, answer, creator)

    val statusInt: Int
            @JsonIgnore
            get() = when (status) {
                    UNGRADED -> STATUS_UNGRADED
                    CORRECT -> STATUS_CORRECT
                    PARTIALLY_CORRECT -> STATUS_PARTIALLY_CORRECT
                    INCORRECT -> STATUS_INCORRECT
                    else -> {
                        // Unknown or missing status is treated as incorrect
                        LogUtil.e { "unrecognized type:$status" }
                        STATUS_INCORRECT
                    }
                }

    /**
     * Unlike statusInt, an unrecognised code becomes ungraded rather than incorrect, so
     * resetStatus(0) sets "ungraded" and statusInt afterwards reads 4, not 0.
     */
    fun resetStatus(statusCode: Int) {
        status = when (statusCode) {
            STATUS_CORRECT -> CORRECT
            STATUS_PARTIALLY_CORRECT -> PARTIALLY_CORRECT
            STATUS_INCORRECT -> INCORRECT
            else -> UNGRADED
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(quizId)
            writeString(status)
            // The 1 or 0 written before each nested object tells createFromParcel whether to read
            // it or use null; answer and creator repeat this pattern.
            question?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            answer?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            creator?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        const val UNGRADED = "ungraded"
        const val CORRECT = "correct"
        const val PARTIALLY_CORRECT = "partially_correct"
        const val INCORRECT = "incorrect"

        /**
         * No code is 0, so 0 and anything above 4 fall to ungraded in the Int constructor and
         * resetStatus.
         */
        const val STATUS_UNGRADED = 4
        const val STATUS_CORRECT = 1
        const val STATUS_PARTIALLY_CORRECT = 2
        const val STATUS_INCORRECT = 3

        /**
         * The number of a status text, as [statusInt] gives it (an unknown text counts as
         * incorrect); the older org.json parser of the library stores the number.
         */
        @JvmStatic
        fun statusToInt(status: String?): Int = when (status) {
            UNGRADED -> STATUS_UNGRADED
            CORRECT -> STATUS_CORRECT
            PARTIALLY_CORRECT -> STATUS_PARTIALLY_CORRECT
            else -> STATUS_INCORRECT
        }

        @JvmField val CREATOR = object : Parcelable.Creator<QuizUserAnswer> {
            // Reads in write order: two longs, then status, then a flag before each nested object;
            // any mismatch would shift every later value.
            override fun createFromParcel(parcel: Parcel) = QuizUserAnswer(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else QuizQuestion.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else QuizAnswer.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<QuizUserAnswer?> = arrayOfNulls(size)
        }
    }
}
