package com.edmodo.app.model.datastructure.quizzes

/**
 * 对于问题选项
 *
 */
data class MatchQuestionItem(val type: Int, val questionChoice: String? = null, val questionAnswer: String? = null,var userAnswer: String? = null,val resultIndex: String? = null) {
    companion object {
        /**
         * 题目类型标签
         */
        const val TYPE_CHOICE = 1

        /**
         * 结果类型标签
         */
        const val TYPE_RESULT_TITLE = 2

        /**
         * 结果空白类型标签
         */
        const val TYPE_RESULT_SPACE = 3

        /**
         * 结果显示类型标签
         */
        const val TYPE_RESULT_ITEM = 4
    }

    val isCorrect: Boolean
        get() {
            return this.userAnswer.equals(questionAnswer, true)
        }
}
