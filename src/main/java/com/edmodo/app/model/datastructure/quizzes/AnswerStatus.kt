package com.edmodo.app.model.datastructure.quizzes

data class AnswerStatus(val answeredCount: Int, val questionCount: Int) {
    companion object {
        /**
         * 未知异常错误
         */
        const val UNKNOWN = -1

        /**
         * 未填写
         */
        const val UNANSWERED: Int = 0

        /**
         * 部分填写
         */
        const val PARTIALLY_ANSWERED: Int = 1

        /**
         * 已经填写
         */
        const val ANSWERED: Int = 2
    }

    val status: Int
        get() {
            if (questionCount > 0) {
                if (answeredCount == 0) {
                    return UNANSWERED
                } else if (answeredCount in 1..(questionCount - 1)) {
                    return PARTIALLY_ANSWERED
                } else if (answeredCount == questionCount) {
                    return ANSWERED
                }
            }
            return UNKNOWN
        }
}
