/*
 * Hosts the quiz composer. Optional QuizContent and recipient arrive as parcelable extras and are
 * passed to QuizComposerFragment. When that fragment reports a successful assignment, the activity
 * swaps in QuizComposerStatusFragment to confirm it.
 */
package com.edmodo.app.page.todo.quiz

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.recipients.BaseRecipient

class QuizComposerActivity : BaseActivity(), QuizComposerFragment.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackButton()
    }

    override fun createMainContentFragment(): Fragment {
        val quizContent:QuizContent? = intent.getParcelableExtra(KEY_QUIZ_CONTENT)
        val recipient: BaseRecipient? = intent.getParcelableExtra(KEY_RECIPIENT)

        return QuizComposerFragment.newInstance(quizContent, recipient)
    }

    override fun onAssignQuizSuccessfully(quiz: Quiz) {
        replaceMainContentFragment(QuizComposerStatusFragment.newInstance(quiz))
        // RESULT_OK is set as soon as the assignment succeeds, so the caller sees success whether
        // the user taps through the status screen or backs out of it.
        setResult(RESULT_OK)
    }

    companion object {
        private const val KEY_QUIZ_CONTENT = "quiz_content"
        private const val KEY_RECIPIENT = "recipient"

        /**
         * Either argument may be null, and the composer fragment receives nulls as they are.
         */
        fun createIntent(quizContent: QuizContent?, recipient: BaseRecipient?): Intent {
            val intent = Intent(Edmodo.getInstance(), QuizComposerActivity::class.java)
            intent.putExtra(KEY_QUIZ_CONTENT, quizContent)
            intent.putExtra(KEY_RECIPIENT, recipient)
            return intent
        }
    }
}
