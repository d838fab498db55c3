package com.edmodo.quizzes.transaction

/**
 * Reports quiz overview and page changes to whoever hosts the quiz view.
 */
interface QuizStateListener {
    /**
     * Called when the quiz overview state changes.
     */
    fun onQuizOverviewStateChanged(newState: Int)

    /**
     * Called while the quiz overview is sliding, with the current slide ratio.
     */
    fun quizOverviewSliding(ratio: Float)

    /**
     * Called when the current question position changes.
     */
    fun quizPositionChange(position: Int, totalCount: Int)
}
