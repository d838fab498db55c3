/*
 * Holds one quiz question, built by Jackson from JSON or through the secondary constructor from an
 * int type code, and passes it between Android components as a Parcelable. The type is stored only
 * as its string, and the int and localized forms are derived from it by the QuizQuestionType
 * getters. writeToParcel and Creator.createFromParcel share one fixed field order. Each nullable
 * nested object (the answer list, each answer, the attachments) is preceded by an int flag, so a
 * field added on one side must be added on the other at the same position.
 */
package com.edmodo.app.model.datastructure.quizzes

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.stream.AttachmentsContent
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * As a data class, equality and hashCode cover all eight constructor properties, including the
 * nested answers and attachments.
 */
data class QuizQuestion(
    override val id: Long,
    @field:JsonProperty("question_type") override val questionTypeString: String?, // Maps to QuizQuestionType.getQuizQuestionType
    val text: String?,
    val instructions: String?,
    val choices: List<String>?,
    val answers: List<QuizAnswer?>?,
    val libraryItemId: Long,
    override val attachments: AttachmentsSet?
) : Parcelable, QuizQuestionType, LongIdentifiable, AttachmentsContent {

    /**
     * The form the older org.json parser and Realm store of the library build: the question type
     * as its number ([QuizQuestionType.TYPE_MULTI_CHOICE] ... [QuizQuestionType.TYPE_MULTI_ANSWER];
     * any other number gives no type string), and no attachments.
     */
    constructor(id: Long, questionType: Int, text: String?, instructions: String?, choices: List<String>?,
                answers: List<QuizAnswer?>?, libraryItemId: Long) : this(
        id,
        when (questionType) {
            // An int outside 0..5 falls to the else branch and gives a null type string, which the
            // questionType getter then logs and maps to TYPE_UNKNOWN; for example 9 gives null,
            // then -1.
            QuizQuestionType.TYPE_MULTI_CHOICE -> "multi_choice"
            QuizQuestionType.TYPE_SHORT_ANSWER -> "short_answer"
            QuizQuestionType.TYPE_FILL_IN_BLANK -> "fill_in_blank"
            QuizQuestionType.TYPE_TRUE_FALSE -> "true_false"
            QuizQuestionType.TYPE_MATCHING -> "matching"
            QuizQuestionType.TYPE_MULTI_ANSWER -> "multi_answer"
            else -> null
        },
        text, instructions, choices, answers, libraryItemId, null)


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(questionTypeString)
        dest.writeString(text)
        dest.writeString(instructions)
        dest.writeStringList(choices)
        // The answers layout is a presence flag, then the count, then a flag before each element;
        // a list [a, null] writes 1, 2, 1, a's fields, 0, and a null list writes only 0.
        if (answers != null) {
            dest.writeInt(1)
            dest.writeInt(answers.size)
            for (answer in answers) {
                if (answer != null) {
                    dest.writeInt(1)
                    answer.writeToParcel(dest, 0)
                } else {
                    dest.writeInt(0)
                }
            }
        } else {
            dest.writeInt(0)
        }
        // This is read straight after the answers block, so the reader must consume exactly that
        // block's values for libraryItemId to land in place.
        dest.writeLong(libraryItemId)

        if (attachments != null) {
            dest.writeInt(1)
            attachments.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuizQuestion> = Creator()
    }

    class Creator: Parcelable.Creator<QuizQuestion> {
        override fun createFromParcel(source: Parcel): QuizQuestion {
            val id = source.readLong()
            val questionType = source.readString()
            val text = source.readString()
            val instructions = source.readString()
            val choices = source.createStringArrayList()
            // A non-zero flag precedes each value that was written
            val answers = if (source.readInt() != 0) {
                val answersCount = source.readInt()
                val result = ArrayList<QuizAnswer?>(answersCount)
                // A count of 0 makes this range empty, so an empty list comes back as an empty
                // non-null list.
                for (i in 1..answersCount) {
                    val answerPresent = source.readInt()
                    val answer = if (answerPresent != 0) {
                        QuizAnswer.CREATOR.createFromParcel(source)
                    } else {
                        null
                    }
                    result.add(answer)
                }
                result
            } else {
                null
            }
            val libraryItemId = source.readLong()
            val attachments = if (source.readInt() != 0) {
                AttachmentsSet.CREATOR.createFromParcel(source)
            } else {
                null
            }
            return QuizQuestion(id, questionType, text, instructions, choices, answers, libraryItemId, attachments)
        }

        override fun newArray(size: Int): Array<QuizQuestion?> = arrayOfNulls(size)
    }
}
