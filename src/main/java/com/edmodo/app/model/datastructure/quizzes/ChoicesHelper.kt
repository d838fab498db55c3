package com.edmodo.app.model.datastructure.quizzes

import com.edmodo.library.core.kotlin.equalsIgnoreCase
import com.edmodo.library.core.kotlin.splitAndTransform

const val MATH_REG = """\[math\](.*?)\[/math\]"""

const val QUESTION_BLANK = "_____"

const val QUESTION_NEW_LINE = "\n"

fun QuizUserAnswer.toMultipleAnswerResult(): List<Boolean>? {
    return answer?.choices?.let { it.map { it.equalsIgnoreCase("true") } }
}

/**
 *移空格，下划线转成_____
 */
fun QuizQuestion.toFillInBlankWords(): List<String>? {
    var result = text?.splitAndTransform(Regex("""$MATH_REG|_+|[,!;\s.?]""")) { word, _ ->
        when {
            word.matches(Regex("_+")) -> QUESTION_BLANK
            arrayOf("\r", "\n").contains(word) -> QUESTION_NEW_LINE
            else -> {
                word.trim()
            }
        }
    }
    return result
}

/**
 * QuizUserAnswer.toAnswerStatus 通过QuizUserAnswer转化为状态
 */
fun QuizUserAnswer?.toAnswerStatus(question: QuizQuestion? = null): AnswerStatus {
    val question = question ?: this?.question

    return when (question?.questionType) {
        QuizQuestionType.TYPE_MULTI_CHOICE -> {
            val answeredCount = if (this?.answer?.id.isNullOrEmpty()) 0 else 1
            return AnswerStatus(answeredCount, 1)
        }
        QuizQuestionType.TYPE_SHORT_ANSWER -> {
            val answeredCount = if (this?.answer?.text.isNullOrBlank()) 0 else 1
            return AnswerStatus(answeredCount, 1)
        }
        QuizQuestionType.TYPE_FILL_IN_BLANK -> {
            val answeredCount = this?.answer?.choices?.filter { !it.isNullOrBlank() }?.size ?: 0
            val questionCount = question?.answers?.getOrNull(0)?.choices?.size ?: question?.toFillInBlankWords()?.filter { it == QUESTION_BLANK }?.size
             ?: 0
            return AnswerStatus(answeredCount, questionCount)
        }
        QuizQuestionType.TYPE_TRUE_FALSE -> {
            val answeredCount = if (this?.answer?.id.isNullOrEmpty()) 0 else 1
            return AnswerStatus(answeredCount, 1)
        }
        QuizQuestionType.TYPE_MATCHING -> {
            val answeredCount = this?.answer?.choices?.filter { !it.isNullOrEmpty() }?.size ?: 0
            val questionCount = question?.choices?.size ?: 0
            return AnswerStatus(answeredCount, questionCount)
        }
        QuizQuestionType.TYPE_MULTI_ANSWER -> {
            val answeredResult = this?.toMultipleAnswerResult()
            val answeredCount = answeredResult.orEmpty().any { it }.let { if (it) 1 else 0 }
            return AnswerStatus(answeredCount, 1)
        }
        else -> {
            AnswerStatus(0, 1)
        }
    }

}
