package com.edmodo.app.page.todo.quiz

/**
 * Callbacks from the quiz-taking screen about the overview panel and the current question.
 */
interface QuizStateListener {
    /**
     * Called while the quiz overview panel slides
     *
     * @param ratio The slide offset of the panel
     */
    fun quizOverviewSliding(ratio: Float)

    /**
     * The question position changed
     *
     * @param position   The new currentQuestion position
     * @param totalCount The total count of questions
     */
    fun quizPositionChange(position: Int, totalCount: Int)

    /**
     * Called when the quiz overview panel state changes
     *
     * @param newState The new panel state
     */
    fun onQuizOverviewStateChanged(newState: Int)
}
