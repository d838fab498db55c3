/*
 * Receives the grade list for a quiz and stores its first entry on the fragment's quiz; failures
 * are only logged with the submitter and quiz ids.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.library.core.LogUtil

internal class QuizFragmentGradesRequestCallback(
    private val fragment: QuizFragment
) : NetworkCallback<List<Grade>>() {
    override fun onSuccess(grades: List<Grade>?) {
        // A null or empty list, or a null quiz, leaves the current grade untouched.
        grades?.getOrNull(0)?.let {
            fragment.quiz?.grade = it
        }
    }

    override fun onError(error: NetworkError) {
        LogUtil.e(error) {
            "Could not retrieve grade. Submitter Id:${fragment.submitterId}, Quiz Id:${fragment.quizId}"
        }
    }
}
