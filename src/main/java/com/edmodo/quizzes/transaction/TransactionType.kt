package com.edmodo.quizzes.transaction

enum class TransactionType {
    /**
     * While this transactionType is set, QuizActivity will create a QuizFragment with showing
     * quiz questions for students to take.
     */
    TYPE_TAKE_QUIZ,

    /**
     * While this transactionType is set, QuizActivity will create a QuizFragment with showing
     * quiz questions for students to review correctness and justified answers.
     */
    TYPE_VIEW_RESULT,

    /**
     * While this transactionType is set, QuizActivity will create a QuizFragment with showing
     * quiz questions for preview.
     */
    TYPE_QUIZ_PREVIEW;

    companion object {
        /**
         * Preview is the fallback when neither saved state nor the intent carries a mode.
         */
        val TYPE_DEFAULT = TYPE_QUIZ_PREVIEW
    }
}
