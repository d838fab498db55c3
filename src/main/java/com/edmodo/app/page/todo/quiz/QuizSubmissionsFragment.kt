/*
 * Shows a quiz's recipients and their submissions. When the current session user created the quiz,
 * it fetches submissions for the user recipients and lists the group recipients first, then the
 * users, pairing each user with a submission when one came back. Otherwise it pages through the
 * user's owner and co-teacher group memberships, keeps only the recipient groups found there, and
 * either hands the next screen to the host through QuizSubmissionsFragmentListener or lists the
 * remaining groups. onCreate reads the quiz and recipients from the arguments that newInstance
 * stores, and onViewCreated sets up the RecyclerView before the first load. Pull-to-refresh and
 * retry rerun the same load, which rebuilds mWrapperRecipients from empty.
 */
package com.edmodo.app.page.todo.quiz

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.get.GetQuizSubmissionsRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class QuizSubmissionsFragment : BaseFragment(), QuizSubmissionViewHolder.QuizSubmissionViewHolderListener
{
    // Implemented by the host activity. addToBackStack is true for a tapped group row and false
    // when filterRecipients picks the target itself, except its final user-group call, which
    // passes true.
    interface QuizSubmissionsFragmentListener
    {
        fun onGroupRecipientClick(quiz: Quiz?, group: Group?, addToBackStack: Boolean)
        fun onUserRecipientClick(quiz: Quiz?, userId: Long)
        fun onUserRecipientsGroupClick(quiz: Quiz?, users: List<User?>?, addToBackStack: Boolean)
    }

    // Set in onAttach and stays null if the host does not implement the listener, in which case
    // every navigation call here is skipped.
    private var mCallback: QuizSubmissionsFragmentListener? = null
    private var mQuiz: Quiz? = null

    // Flat list handed to the adapter: a header entry and one entry per group, then a header and
    // one entry per user; each load clears it first so rows never duplicate.
    private val mWrapperRecipients: MutableList<QuizSubmissionWrapperData?> = mutableListOf()
    // Copied into mutable lists in onCreate so filterRecipients can remove unmatched groups and
    // clear users.
    private var mGroupRecipients: MutableList<Group?> = mutableListOf()
    private var mUserRecipients: MutableList<User?> = mutableListOf()

    // Groups where the current user is owner or co-teacher, appended page by page across every
    // membership response.
    private val mOwnerAndCoTeacherGroups: MutableList<Group?> = mutableListOf()

    private val mAdapter = QuizSubmissionRecipientsAdapter(this)

    override fun getNoDataString(): String
    {
        return ""
    }

    override fun getLayoutId(): Int
    {
        return R.layout.quiz_results_fragment
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        // A host without the listener is only logged, not thrown, so the fragment still loads but
        // cannot navigate.
        if (context is QuizSubmissionsFragmentListener)
        {
            mCallback = context
        }
        else
        {
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement QuizSubmissionsFragmentListener."
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Each of the three lookups finds the same RecyclerView; the safe calls skip setup when
        // the layout has no such view.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(
            EdmodoDividerItemDecoration(
                context,
                1
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        // onRefresh passes false instead, so pull-to-refresh does not swap the list for the
        // loading view.
        refreshData(true)
    }

    override fun onQuizSubmissionClick(quizSubmission: QuizSubmission?)
    {
        // Submissions without a creator are ignored and open nothing.
        if (quizSubmission != null && quizSubmission.creator != null)
        {
            val intent =
                QuizActivity.viewResult(
                    mQuiz,
                    quizSubmission
                )
            ActivityUtil.startActivity(activity, intent)
        }
    }

    override fun onGroupRecipientClick(group: Group?)
    {
        // A tapped group row passes true so the group screen goes on the back stack.
        mCallback?.onGroupRecipientClick(mQuiz, group, true)
    }

    override fun onRefresh()
    {
        refreshData(false)
    }

    override fun onErrorRetryButtonClick(v: View)
    {
        refreshData(true)
    }

    // True only when the quiz and its creator are both present and the creator's id equals
    // Session's current user id.
    private fun isQuizCreator(): Boolean
    {
        return (mQuiz != null && mQuiz!!.creator != null
                && mQuiz!!.creator!!.id == Session.getCurrentUserId())
    }

    private fun refreshData(shouldShowLoading: Boolean)
    {
        // Cleared because getGroupMemberships appends each page and compares the running size with
        // the header total.
        mOwnerAndCoTeacherGroups.clear()

        if (isQuizCreator())
        {
            if (shouldShowLoading)
            {
                showLoadingView()
            }

            // With no user recipients no request is sent and the list holds only the group
            // section.
            if (mUserRecipients.isNotEmpty())
            {
                val ids = mUserRecipients.mapNotNull { it?.id }.toLongArray()
                val request = GetQuizSubmissionsRequest(
                    mQuiz?.id ?: 0L,
                    ids,
                    1,
                    mUserRecipients.size,
                    object :
                        NetworkCallback<List<QuizSubmission?>?>() {
                        override fun onSuccess(quizSubmissions: List<QuizSubmission?>?)
                        {
                            // Clearing inside the callback, not before the request, keeps the old
                            // rows on screen while it runs.
                            mWrapperRecipients.clear()

                            addGroupWrapper()

                            // Indexes submissions by creator id so each user finds their own; if
                            // one creator has two submissions, associateBy keeps the later one,
                            // and a null list gives an empty map.
                            val qsMap: Map<Long?, QuizSubmission?> =
                                quizSubmissions?.associateBy { it?.creator?.id }
                                    ?: mapOf()
                            if (mUserRecipients.isNotEmpty())
                            {
                                // user recipients header
                                mWrapperRecipients.add(
                                    QuizSubmissionWrapperData(
                                        2002
                                    )
                                )
                                for (user in mUserRecipients)
                                {
                                    if (user != null)
                                    {
                                        // Example: users A and B where only A submitted gives the
                                        // group section, the 2002 header, A's 2004 entry with the
                                        // submission and B's 2004 entry with just the user.
                                        val quizSubmission = qsMap[user.id]
                                        if (quizSubmission != null)
                                        {
                                            mWrapperRecipients.add(
                                                QuizSubmissionWrapperData(
                                                    2004,
                                                    quizSubmission
                                                )
                                            )
                                        }
                                        else
                                        {
                                            mWrapperRecipients.add(
                                                QuizSubmissionWrapperData(
                                                    2004,
                                                    user
                                                )
                                            )
                                        }
                                    }
                                }
                            }

                            showCreatorView()
                        }

                        // On failure the user section is dropped and only groups are shown; no
                        // error view appears.
                        override fun onError(error: NetworkError)
                        {
                            mWrapperRecipients.clear()

                            addGroupWrapper()

                            showCreatorView()
                        }
                    }
                )
                request.addToQueue(this)
            }
            else
            {
                mWrapperRecipients.clear()

                addGroupWrapper()

                showCreatorView()
            }
        }
        else
        {
            getGroupMemberships(1, shouldShowLoading)
        }
    }

    // Appends and never clears, so callers clear mWrapperRecipients first; no header is added when
    // there are no group recipients, and null groups are skipped.
    private fun addGroupWrapper()
    {
        if (mGroupRecipients.isNotEmpty())
        {
            // group recipients header
            mWrapperRecipients.add(
                QuizSubmissionWrapperData(
                    2003
                )
            )
            for (group in mGroupRecipients)
            {
                if (group != null)
                {
                    mWrapperRecipients.add(
                        QuizSubmissionWrapperData(
                            2005,
                            group
                        )
                    )
                }
            }
        }
    }

    // Used only on the creator path; it also stops the refresh indicator, which filterRecipients
    // does not do.
    private fun showCreatorView()
    {
        mAdapter.setList(mWrapperRecipients)
        showNormalView()
        setRefreshing(false)
    }

    // Requests one page of the current user's memberships with roles "owner,co_teacher" and calls
    // itself for the next page from onSuccess; later pages pass false, so the loading view shows
    // once.
    private fun getGroupMemberships(page: Int, shouldShowLoading: Boolean)
    {
        if (shouldShowLoading)
        {
            showLoadingView()
        }

        GetGroupMembershipsRequest(
            0,
            0,
            0,
            "owner,co_teacher",
            null,
            page,
            object : NetworkCallbackWithHeaders<List<GroupMembership?>?>() {
                override fun onSuccess(
                    gmemberships: List<GroupMembership?>?,
                    headers: Map<String, String>?
                )
                {
                    // Memberships without a group are dropped, so the collected size can stay
                    // below the header total; the empty-page check below still ends the recursion.
                    val groups = gmemberships
                        ?.mapNotNull { it?.group }

                    groups?.let { mOwnerAndCoTeacherGroups.addAll(it) }

                    // Example: with a total of 45 and 20 memberships per page, pages 1, 2 and 3
                    // bring the list to 20, 40 and 45, and the third response goes to
                    // filterRecipients.
                    val quizSubmissionsCount =
                        NetworkUtil.getTotalCountFromHeaders(
                            headers
                        )
                    // Requests the next page, without the loading view, while the received page
                    // was not empty and fewer groups than the header's total count have been
                    // collected. Filtering runs only after the last page.
                    if (mOwnerAndCoTeacherGroups
                            .size < quizSubmissionsCount
                        && !gmemberships.isNullOrEmpty()
                    )
                    {
                        getGroupMemberships(page + 1, false)
                    }
                    else
                    {
                        filterRecipients()
                    }
                }

                override fun onError(error: NetworkError)
                {
                    // The error view's retry button calls refreshData(true), which restarts from
                    // page 1 with a cleared group list.
                    LogUtil.e(error) { "Could not get group memberships." }

                    showErrorView()
                }
            }
        ).addToQueue(this)
    }

    // Keeps only recipient groups the current user owns or co-teaches, then checks in order: one
    // group and no users opens it; no groups and several users opens the user group; no groups and
    // one user opens that user; no groups but some removed opens the first removed group; no
    // groups otherwise opens the user group with back stack; else lists the remaining groups.
    private fun filterRecipients()
    {
        val deleteRecipientGroups = mutableListOf<Group?>()
        for (group in mGroupRecipients)
        {
            val isContain = isContain(mOwnerAndCoTeacherGroups, group)
            if (!isContain)
            {
                deleteRecipientGroups.add(group)
            }
        }

        // remove the unmatched recipients
        mGroupRecipients.removeAll(deleteRecipientGroups)

        // For a user who did not create the quiz, the user list is emptied, so only the kept and
        // removed groups decide the branch below.
        if (isQuizCreator().not())
        {
            mUserRecipients.clear()
        }

        // Example: recipients G1 and G2 where the user owns only G1 remove G2, leaving one group
        // and no users, so the listener opens G1 directly without adding it to the back stack.
        if (mGroupRecipients.size == 1 && mUserRecipients.size == 0)
        {
            // Group Recipient
            mCallback?.onGroupRecipientClick(mQuiz, mGroupRecipients[0], false)
        }
        else if (mGroupRecipients.size == 0 && mUserRecipients.size > 1)
        {
            // Users Recipient Group
            mCallback?.onUserRecipientsGroupClick(mQuiz, mUserRecipients, false)
        }
        else if (mGroupRecipients.size == 0 && mUserRecipients.size == 1)
        {
            // User Recipient
            mCallback?.onUserRecipientClick(mQuiz, mUserRecipients[0]?.id ?: 0)
        }
        else if (mGroupRecipients.size == 0 && deleteRecipientGroups.size > 0)
        {
            // first removed group recipient
            mCallback?.onGroupRecipientClick(mQuiz, deleteRecipientGroups[0], false)
        }
        else if (mGroupRecipients.size == 0)
        {
            // Users Recipient Group
            mCallback?.onUserRecipientsGroupClick(mQuiz, mUserRecipients, true)
        }
        else
        {
            // Multiple Group Recipients
            mWrapperRecipients.clear()
            addGroupWrapper()
            mAdapter.setList(mWrapperRecipients)
        }

        // Runs on every branch, including those that hand navigation to the listener.
        showNormalView()
    }

    // A null group matches only a null entry; otherwise groups match by id, scanning the whole
    // list each call.
    private fun isContain(groups: List<Group?>, group: Group?): Boolean
    {
        if (group == null)
        {
            for (entry in groups)
            {
                if (entry == null)
                {
                    return true
                }
            }
        }
        else
        {
            for (entry in groups)
            {
                if (entry != null && group.id == entry.id)
                {
                    return true
                }
            }
        }

        return false
    }

    companion object
    {
        // Stores both values through CacheHelper under "quiz" and "recipients"; onCreate reads
        // them back with the same keys, so the keys must stay in step.
        @JvmStatic
        fun newInstance(
            quiz: Quiz?,
            recipientList: RecipientList?
        ) = QuizSubmissionsFragment().applyArguments {
            CacheHelper.putParcelCache(
                this,
                it,
                "quiz",
                quiz
            )
            CacheHelper.putParcelCache(
                this,
                it,
                "recipients",
                recipientList
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // Without arguments mQuiz stays null, so isQuizCreator is false and the membership path
        // runs with empty recipient lists, ending in the user-group call with an empty list.
        if (arguments != null)
        {
            mQuiz = CacheHelper.getParcelCache(requireArguments(), "quiz")
            val recipientList: RecipientList? =
                CacheHelper.getParcelCache(requireArguments(), "recipients")
            mGroupRecipients =
                recipientList?.groups?.toMutableList() ?: mutableListOf()
            mUserRecipients =
                recipientList?.users?.toMutableList() ?: mutableListOf()
        }
    }
}
