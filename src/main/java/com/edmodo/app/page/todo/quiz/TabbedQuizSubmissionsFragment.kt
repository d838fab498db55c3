/*
 * Shows a quiz's submissions in two swipeable tabs, whose child fragments come from the inner
 * pager adapter. The newInstance factories store the quiz and either a group or a user list in the
 * arguments through CacheHelper. onCreate reads them back into fields, and getItem passes them on
 * to the tab fragments.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.SwipeableTabsFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class TabbedQuizSubmissionsFragment
    : SwipeableTabsFragment<TabbedQuizSubmissionsFragment.QuizSubmissionsPagerAdapter>() {

    private var mQuiz: Quiz? = null
    private var mGroup: Group? = null

    private var mUsers: List<User?>? = null

    // Gives null when there is no quiz or its id is 0; a quiz with id 42 gives "quiz-grade/42".
    override fun getPath(): String? =
        if (mQuiz != null && mQuiz?.id != 0L) "quiz-grade/" + mQuiz?.id else null

    override fun createPagerAdapter(): QuizSubmissionsPagerAdapter {
        // The child fragment manager makes the tab fragments children of this fragment.
        return QuizSubmissionsPagerAdapter(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        // Without arguments all three fields stay null, and the tabs are then built with a null
        // quiz.
        if (arguments != null) {
            mQuiz = CacheHelper.getParcelCache(arguments, KEY_QUIZ) as Quiz?
            mGroup = CacheHelper.getParcelCache(arguments, KEY_GROUP) as Group?
            mUsers = CacheHelper.getParcelListCache(arguments, KEY_USERS)
        }
    }

    // Declared inner so getItem can read the outer fragment's quiz, group and users.
    inner class QuizSubmissionsPagerAdapter(fm: FragmentManager) : RegisteredFragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // Always two tabs: position 0 is the submitted list and any other position is the
            // not-submitted list.
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                Edmodo.getStringById(R.string.submitted_quizzes)
            } else {
                Edmodo.getStringById(R.string.need_to_submit)
            }
        }

        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                // A stored group wins; the user list is used only when no group was stored.
                return if (mGroup != null)
                    SubmittedQuizSubmissionsFragment.newInstance(mQuiz, mGroup)
                else
                    SubmittedQuizSubmissionsFragment.newInstance(mQuiz, mUsers)
            } else {
                return if (mGroup != null)
                    NonSubmittedQuizSubmissionsFragment.newInstance(mQuiz, mGroup)
                else
                    NonSubmittedQuizSubmissionsFragment.newInstance(mQuiz, mUsers)
            }
        }
    }

    companion object {

        /**
         * Creates a new [TabbedQuizSubmissionsFragment] with [Quiz] as arguments
         */
        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?): TabbedQuizSubmissionsFragment {
            return TabbedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_QUIZ, quiz)
                CacheHelper.putParcelCache(this, it, KEY_GROUP, group)
            }
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User?>?): TabbedQuizSubmissionsFragment {
            return TabbedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_QUIZ, quiz)
                // Null entries are dropped before caching, and a null list is passed on as null.
                CacheHelper.putParcelListCache(this, it, KEY_USERS, users?.filterNotNull())
            }
        }

        private const val KEY_QUIZ = "quiz"
        private const val KEY_GROUP = "group"
        private const val KEY_USERS = "users"
    }
}
