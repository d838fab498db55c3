/*
 * Hosts the quiz-submissions screen, whose main fragment is built from the quiz and recipient list
 * placed in the launching intent by createIntent. Clicks on a group or a user group from that
 * fragment swap in a tabbed submissions fragment, optionally on the back stack. A click on a
 * single user instead fetches that user's submissions for the quiz and opens the result view for
 * the first one returned. This activity then closes, and it also closes after a network error has
 * been shown as a toast and logged.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.base.showBackButton
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetQuizSubmissionsRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.library.core.LogUtil

class QuizSubmissionsActivity : BaseActivity(),
    QuizSubmissionsFragment.QuizSubmissionsFragmentListener {

    override fun onGroupRecipientClick(
        quiz: Quiz?,
        group: Group?,
        addToBackStack: Boolean
    ) {
        replaceMainContentFragment(
            TabbedQuizSubmissionsFragment.newInstance(quiz, group),
            addToBackStack
        )
    }

    override fun onUserRecipientsGroupClick(
        quiz: Quiz?,
        users: List<User?>?,
        addToBackStack: Boolean
    ) {
        replaceMainContentFragment(
            TabbedQuizSubmissionsFragment.newInstance(quiz, users),
            addToBackStack
        )
    }

    override fun onUserRecipientClick(quiz: Quiz?, userId: Long) {
        // A null quiz sends id 0 with the request.
        GetQuizSubmissionsRequest(
            quiz?.id ?: 0,
            userId,
            ResultCallback(quiz)
        ).addToQueue(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        val quiz = intent.getParcelableExtra<Quiz>(EXTRA_QUIZ_TAG)
        val recipients =
            intent.getParcelableExtra<RecipientList>(EXTRA_RECIPIENTS_TAG)
        return QuizSubmissionsFragment.newInstance(quiz, recipients)
    }

    private inner class ResultCallback(private val mQuiz: Quiz?) :
        NetworkCallback<List<QuizSubmission>>() {

        override fun onSuccess(quizSubmissions: List<QuizSubmission>?) {
            // Only the first submission is used. A null or empty list passes a null submission on
            // to viewResult.
            val quizSubmission: QuizSubmission? = quizSubmissions?.getOrNull(0)
            val intent = QuizActivity.viewResult(mQuiz, quizSubmission)
            ActivityUtil.startActivity(this@QuizSubmissionsActivity, intent)
            // Finishing removes this screen from the task, so going back from the result view does
            // not return here.
            finish()
        }

        override fun onError(error: NetworkError) {
            NetworkErrorHandler.showToast(error)
            LogUtil.e(error) { "Error retrieving quiz submission." }
            // The activity closes on failure too, so a single-user click always leaves this
            // screen.
            finish()
        }
    }

    companion object {

        private const val EXTRA_QUIZ_TAG = "quiz"
        private const val EXTRA_RECIPIENTS_TAG = "recipients"

        fun createIntent(quiz: Quiz?, recipients: RecipientList?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizSubmissionsActivity::class.java)
            // The casts select the Parcelable overload of putExtra, matching the
            // getParcelableExtra reads in createMainContentFragment. The keys are private, so
            // createIntent is the only way to fill them.
            intent.putExtra(EXTRA_QUIZ_TAG, quiz as Parcelable?)
            intent.putExtra(EXTRA_RECIPIENTS_TAG, recipients as Parcelable?)
            return intent
        }
    }
}
