package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.network.base.PageResult
import android.os.Parcelable
import android.os.Bundle

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.get.GetQuizSubmissionsRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

/**
 * Fragment that presents the list of student submissions of a quiz
 */
class SubmittedQuizSubmissionsFragment : BasePagedFragment<Parcelable, QuizSubmission, SubmittedQuizSubmissionsAdapter>(),
        QuizSubmissionViewHolder.QuizSubmissionViewHolderListener {

    override fun getLayoutId(): Int = R.layout.list_fragment_with_viewstates

    private var mQuiz: Quiz? = null
    private var mGroup: Group? = null
    private var mUsers: List<User?>? = null

    override fun createAdapter(): SubmittedQuizSubmissionsAdapter {
        return SubmittedQuizSubmissionsAdapter(this, this)
    }

    override fun getItemDecoration(): EdmodoDividerItemDecoration {
        return EdmodoDividerItemDecoration(context, 1)
    }

    /**
     * Group takes precedence over the user list; with neither, or without a quiz, the page yields
     * null.
     */
    override suspend fun getPageResult(page: Int): PageResult<QuizSubmission>? {
        var response: PageResult<QuizSubmission>? = null

        mQuiz?.let { quiz ->
            response = if (mGroup != null) {
                // A missing group id falls back to 0, though the branch is only taken when a group
                // is set.
                GetQuizSubmissionsRequest(quiz.id,
                        mGroup?.id ?: 0, page, PAGE_SIZE, null).requestPageResult()
            } else mUsers?.let { users ->
                GetQuizSubmissionsRequest(quiz.id,
                        users.mapNotNull { it?.id }.toLongArray(), page, PAGE_SIZE, null).requestPageResult()
            }
        }

        return response
    }

    override suspend fun modifyData(data: List<QuizSubmission>, preData: List<QuizSubmission>,
                                    showingData: List<QuizSubmission>, isCache: Boolean, page: Int)
            : List<QuizSubmission> {
        // Only submissions whose status is 2, 3 or 4 are shown; any other status is removed
        // before paging logic sees the list.
        var result = data.filter { it.status in 2..4 }

        return super.modifyData(result, preData, showingData, isCache, page)
    }

    /**
     * Return the no data string to be used if response returns no data
     *
     * @return the string to the response that no data available
     */
    override fun getNoDataString(): String {
        return getString(R.string.no_one_has_submitted_any_quizzes_yet)
    }

    /**
     * Perform action upon a quiz submission is the list being clicked on
     *
     * @param quizSubmission the quiz submission need to perform action for
     */
    override fun onQuizSubmissionClick(quizSubmission: QuizSubmission) {
        val quiz = mQuiz
        if (quiz != null) {
            // Viewing a result needs the submission's creator, so a submission without one shows a
            // general error instead.
            if (quizSubmission.creator != null) {
                val intent = QuizActivity.viewResult(quiz, quizSubmission)
                ActivityUtil.startActivity(activity, intent)
            } else {
                // the quiz submission doesn't have the user who created the submission
                ToastUtil.showShort(R.string.error_general)
            }

        }
    }

    override fun onGroupRecipientClick(group: Group) {

    }

    /**
     * Arguments are read here so quiz, group and users are restored after the fragment is
     * recreated; they stay null when no arguments were set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            mQuiz = CacheHelper.getParcelCache<Quiz>(arguments, KEY_QUIZ)
            mGroup = CacheHelper.getParcelCache<Group>(arguments, KEY_GROUP)
            mUsers = CacheHelper.getParcelListCache<User>(arguments, KEY_USERS)
        }
    }

    companion object {

        /**
         * Creates a new [SubmittedQuizSubmissionsFragment] with [Quiz] as arguments
         */
        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?): SubmittedQuizSubmissionsFragment {
            // Stores the group and no users, so getPageResult requests by group id.
            return SubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_QUIZ, quiz)
                CacheHelper.putParcelCache(this, it, KEY_GROUP, group)
            }
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User?>?): SubmittedQuizSubmissionsFragment {
            // Stores users and no group, so getPageResult requests by the listed user ids.
            return SubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_QUIZ, quiz)
                CacheHelper.putParcelListCache(this, it, KEY_USERS, users?.filterNotNull())
            }
        }

        private const val KEY_QUIZ = "quiz"
        private const val KEY_GROUP = "group"
        private const val KEY_USERS = "users"

        /**
         * Paging size constant
         */
        private const val PAGE_SIZE = 20
    }

}
