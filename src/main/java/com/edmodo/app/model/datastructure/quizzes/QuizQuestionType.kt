/*
 * Converts a question type between three forms: the string used in JSON, an int code from 0 to 5
 * with -1 for unknown, and a localized display label. Implementers supply only questionTypeString.
 * The two JsonIgnore getters derive the int and the label from it on every access, so nothing is
 * cached and Jackson skips them.
 */
package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.ExceptionLogUtil
import com.fasterxml.jackson.annotation.JsonIgnore

interface QuizQuestionType {

    val questionTypeString: String?

    @get:JsonIgnore
    val questionType: Int
        get() = getQuizQuestionTypeInt(questionTypeString)

    @get:JsonIgnore
    val questionTypeLocalizedString: String
        get() = getQuizQuestionTypeLocalizedString(questionType)

    companion object {
        // Strings
        private const val TYPE_STRING_MULTI_CHOICE = "multi_choice"
        private const val TYPE_STRING_SHORT_ANSWER = "short_answer"
        private const val TYPE_STRING_FILL_IN_BLANK = "fill_in_blank"
        private const val TYPE_STRING_TRUE_FALSE = "true_false"
        private const val TYPE_STRING_MATCHING = "matching"
        private const val TYPE_STRING_MULTI_ANSWER = "multi_answer"

        // Ints
        const val TYPE_MULTI_CHOICE = 0
        const val TYPE_SHORT_ANSWER = 1
        const val TYPE_FILL_IN_BLANK = 2
        const val TYPE_TRUE_FALSE = 3
        const val TYPE_MATCHING = 4
        const val TYPE_MULTI_ANSWER = 5
        const val TYPE_UNKNOWN = -1

        // Any string outside the six known values, null included, is logged through
        // ExceptionLogUtil and mapped to TYPE_UNKNOWN rather than thrown. Because questionType
        // calls this on every read, an unknown type is logged again each time it is read.
        fun getQuizQuestionTypeInt(questionTypeString: String?): Int {
            return when (questionTypeString) {
                TYPE_STRING_MULTI_CHOICE -> TYPE_MULTI_CHOICE
                TYPE_STRING_SHORT_ANSWER -> TYPE_SHORT_ANSWER
                TYPE_STRING_FILL_IN_BLANK -> TYPE_FILL_IN_BLANK
                TYPE_STRING_TRUE_FALSE -> TYPE_TRUE_FALSE
                TYPE_STRING_MATCHING -> TYPE_MATCHING
                TYPE_STRING_MULTI_ANSWER -> TYPE_MULTI_ANSWER
                else -> {
                    // Handle invalid quiz question type gracefully
                    val e = IllegalArgumentException("Invalid quiz question type:$questionTypeString")
                    ExceptionLogUtil.log(e)
                    TYPE_UNKNOWN
                }
            }
        }

        // Labels come from string resources through Edmodo.getStringById. Any int other than 0..5,
        // TYPE_UNKNOWN included, gets the unknown label.
        fun getQuizQuestionTypeLocalizedString(userType: Int): String {
            return when (userType) {
                TYPE_MULTI_CHOICE -> Edmodo.getStringById(R.string.multiple_choice)
                TYPE_SHORT_ANSWER -> Edmodo.getStringById(R.string.short_answer)
                TYPE_FILL_IN_BLANK -> Edmodo.getStringById(R.string.fill_in_the_blank)
                TYPE_TRUE_FALSE -> Edmodo.getStringById(R.string.true_false)
                TYPE_MATCHING -> Edmodo.getStringById(R.string.matching)
                TYPE_MULTI_ANSWER -> Edmodo.getStringById(R.string.multiple_answer)
                else -> Edmodo.getStringById(R.string.unknown)
            }
        }

        // This is the inverse of getQuizQuestionTypeInt for the six known codes. Other ints give
        // the literal "unknown" without logging, and getQuizQuestionTypeInt would map that string
        // back to -1 with a log.
        fun getQuizQuestionType(questionType: Int): String {
            return when (questionType) {
                TYPE_MULTI_CHOICE -> TYPE_STRING_MULTI_CHOICE
                TYPE_SHORT_ANSWER -> TYPE_STRING_SHORT_ANSWER
                TYPE_FILL_IN_BLANK -> TYPE_STRING_FILL_IN_BLANK
                TYPE_TRUE_FALSE -> TYPE_STRING_TRUE_FALSE
                TYPE_MATCHING -> TYPE_STRING_MATCHING
                TYPE_MULTI_ANSWER -> TYPE_STRING_MULTI_ANSWER
                else -> "unknown"
            }
        }
    }
}
