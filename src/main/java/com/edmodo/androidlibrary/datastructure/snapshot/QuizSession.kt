/*
 * Holds a quiz attempt and its countdown, parceled in the same field order that CREATOR reads
 * back. Remaining time is measured from localCreatedAt, a device clock stamp taken when the object
 * is built, not from the server's createdAt date. Parceling carries localCreatedAt across, so the
 * countdown keeps running from the original start.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

data class QuizSession(
    val secureId: String?, // Can be parceled.
    val userId: Int, // Can be parceled.
    val quizSecureId: String?, // Can be parceled.
    var numQuestionsLeft: Int, // Can be parceled.
    val createdAt: Date?, // Can be parceled.
    val timeRemaining: Long, // Time is in milliseconds. Can be parceled.
    @JsonIgnore // Can be parceled.
    val localCreatedAt: Long = System.currentTimeMillis() // createdAt is in Date format, this is millis format. Can be parceled.
): Parcelable, StringIdentifiable {

    @get:JsonIgnore
    override val id: String? get() = secureId
    /**
     * This is the only mutable state, and because this is a data class, equals and hashCode change
     * after each call.
     */
    fun decNumQuestionsLeft() {
        --numQuestionsLeft
    }

    private val timeTakenMs: Long
        @JsonIgnore get() = System.currentTimeMillis() - localCreatedAt
    val timeRemainingMs: Long
        /**
         * Subtracts elapsed local time from the starting budget: with timeRemaining 600000 and
         * 120000 ms elapsed, it returns 480000, and the result turns negative once the budget is
         * spent.
         */
        @JsonIgnore get() = timeRemaining - timeTakenMs

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(secureId)
            writeInt(userId)
            writeString(quizSecureId)
            writeInt(numQuestionsLeft)
            writeSerializable(createdAt)
            writeLong(timeRemaining)
            // Without this, the reader would take the default value and restart the clock.
            writeLong(localCreatedAt)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QuizSession> =
            object : Parcelable.Creator<QuizSession> {
                override fun createFromParcel(parcel: Parcel): QuizSession {
                    return QuizSession(
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readSerializable() as Date?,
                        parcel.readLong(),
                        parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<QuizSession?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
