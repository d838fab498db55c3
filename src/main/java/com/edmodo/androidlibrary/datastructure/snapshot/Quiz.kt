/*
 * Holds a quiz snapshot so it can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the CREATOR companion reads them back in that same order, so both
 * sides must change together. The nested creator is written inline after an int flag. Computed
 * properties derive the id, the creator's name and the time limit in minutes, and @JsonIgnore
 * keeps them out of JSON.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date
import kotlin.math.roundToInt

data class Quiz(
    val secureId: String?, // Can be parceled.
    val name: String?, // Can be parceled.
    val creator: QuizCreator?, // Can be parceled.
    val note: String?, // Can be parceled.
    val totalQuestionsCount: Int, // Can be parceled.
    val timeLimit: Int, // Can be parceled.
    val dueDate: Date? // Can be parceled.
): Parcelable, StringIdentifiable {

    /**
     * The identifier required by StringIdentifiable is the secureId itself, so it is null whenever
     * secureId is null.
     */
    @get:JsonIgnore
    override val id get() = secureId
    val creatorName: String?
        @JsonIgnore get() = creator?.properName
    val isUnlimitedTime: Boolean
        /**
         * Zero marks a quiz with no time limit, and timeLimitMinutes is then also 0.
         */
        @JsonIgnore get() = timeLimit == 0
    val timeLimitMinutes: Int
        /**
         * Divides timeLimit by 60 and rounds to the nearest int: 90 gives 1.5 and becomes 2, 80
         * gives 1.33 and becomes 1.
         */
        @JsonIgnore get() = (timeLimit.toFloat() / 60).roundToInt()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(secureId)
            writeString(name)
            // The int flag lets the reader tell a null creator from a present one, since
            // QuizCreator has no null encoding of its own.
            if (creator != null) {
                writeInt(1)
                creator.writeToParcel(this, 0)
                // In the reading code below, we will check for a non-zero value to see if
                // there is any data for the CREATOR sub-class.
            } else {
                writeInt(0)
            }
            writeString(note)
            writeInt(totalQuestionsCount)
            writeInt(timeLimit)
            // The Date is written as a Serializable, which also carries null, and is cast back to
            // Date? when read.
            writeSerializable(dueDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class QuizCreator(
        val properName: String? // Can be parceled.
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(properName)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<QuizCreator> =
                object : Parcelable.Creator<QuizCreator> {
                    override fun createFromParcel(parcel: Parcel): QuizCreator {
                        return QuizCreator(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<QuizCreator?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Quiz> =
            object : Parcelable.Creator<Quiz> {
                override fun createFromParcel(parcel: Parcel): Quiz {
                    return Quiz(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() != 0) // Checks if we wrote the data during parceling.
                            QuizCreator.CREATOR.createFromParcel(parcel)
                        else null,
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readSerializable() as Date?
                    )
                }

                override fun newArray(size: Int): Array<Quiz?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
