/*
 * When invoked with an activity, shows the quiz-already-submitted dialog with two click listeners.
 * The first listener builds a view-result intent from the fragment's quiz and submission, starts
 * it if one was built, and then finishes the fragment. The second listener only finishes the
 * fragment.
 */
package com.edmodo.app.page.todo.quiz

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.base.finish
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.util.ActivityUtil

internal class QuizAlreadySubmittedDialogAction(
    private val fragment: QuizFragment
)  : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        AlertDialogFactory.showQuizAlreadySubmittedDialog(
            activity,
            DialogInterface.OnClickListener { _, _ ->
                fragment.quiz?.let { QuizActivity.viewResult(
                    it,
                    fragment.quizSubmission
                ) }?.let {
                    // Reached only when the fragment has a quiz and viewResult returns a non-null
                    // value; otherwise nothing is started.
                    ActivityUtil.startActivity(
                        fragment,
                        it
                    )
                }
                // The fragment finishes whether or not a result screen was opened.
                fragment.finish()
            },
            DialogInterface.OnClickListener { _, _ ->
                fragment.finish()
            }
        )
    }
}
