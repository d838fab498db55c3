/*
 * Shows the users who still have not submitted a quiz, loading them in pages as the list scrolls.
 * It has two modes: with a group, it fetches a page of group memberships from the server, drops
 * owners, then fetches those users' quiz submissions; with a plain user list, it cuts the list
 * into local pages and fetches submissions for each page. Both paths end in addUsersToAdapter,
 * which drops users whose submission status is above 1 and lowers a running total. The total is
 * compared with the adapter size to decide the last page. onCreate must read the cached arguments
 * before onViewCreated calls refreshData, because the mode depends on whether mGroup is set.
 */
package com.edmodo.app.page.todo.quiz

import android.os.Bundle
import android.util.LongSparseArray
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.get.GetQuizSubmissionsRequest
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.TypeUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

class NonSubmittedQuizSubmissionsFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener {

    private var mQuiz: Quiz? = null
    private var mGroup: Group? = null
    private var mUsers: List<User>? = null
    private var mScrollListener: PagedScrollListener? = null
    /**
     * Running count of users still to show; it starts from the server header or the user list size
     * and is decremented as owners and submitted users are removed.
     */
    private var mTotalNonSubmittedCount = 0
    /**
     * One-based page number shared by both loading paths and by the scroll listener.
     */
    private var mCurrentPage = 1
    private val mAdapter = NonSubmittedQuizSubmissionsAdapter(this)

    /**
     * Because the total only shrinks as users are filtered out, this becomes true once every
     * remaining non-submitter has been added.
     */
    private val isLastPage: Boolean
        get() = mAdapter.listSize >= mTotalNonSubmittedCount

    override fun getLayoutId() = R.layout.list_fragment_with_viewstates

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
        // The listener is kept so that refreshData can reset it and the footer retry can rerun a
        // page through it.
        mScrollListener = PagedScrollListener(ENDLESS_SCROLL_VISIBLE_THRESHOLD).also { scrollListener ->
            requireView().findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(scrollListener)
        }
        refreshData()
    }

    override fun getNoDataString(): String? = getString(R.string.everyone_has_submitted_their_quizzes)

    override fun onErrorHeaderRetryClicked() = refreshData()

    override fun onErrorFooterRetryClicked() {
        // Reruns the page that failed, since mCurrentPage still holds its number.
        mScrollListener?.onLoadingMoreData(mCurrentPage)
    }

    /**
     * Clears rows and scroll state and goes back to page 1; the mode is chosen only by whether a
     * group was passed in.
     */
    override fun refreshData() {
        mAdapter.clear()
        mScrollListener?.reset()
        mCurrentPage = 1

        if (mGroup != null) {
            getGroupMemberships()
        } else {
            getUserSubmissions()
        }
    }

    private fun getGroupMemberships() {
        if (mCurrentPage == 1) {
            showLoadingView()
        }

        // Requests page mCurrentPage of the group's memberships, filtered by the role string; a
        // missing group id becomes 0.
        GetGroupMembershipsRequest(
            mGroup?.id ?: 0,
            0,
            "read_write_member,read_only_member",
            null,
            "name",
            null,
            mCurrentPage,
            object : NetworkCallbackWithHeaders<List<GroupMembership>>() {
                override fun onSuccess(groupMemberships: List<GroupMembership>?, headers: MutableMap<String, String>?) {
                    if (mCurrentPage == 1) {
                        // The header total is read only on page 1, so that later pages keep the
                        // count already reduced by earlier filtering.
                        mTotalNonSubmittedCount = NetworkUtil.getTotalCountFromHeaders(headers)
                    }

                    // Memberships with no user and users who own the group are dropped, because an
                    // owner is not expected to submit.
                    val users = groupMemberships?.mapNotNull { groupMembership ->
                        groupMembership?.user
                    }?.filterNot { user ->
                        mGroup != null && mGroup?.isOwner(user.id ?: 0) == true
                    }

                    // Every dropped membership also lowers the total; for example, a page of 20
                    // with one owner and one null user yields 18 users and lowers the total by 2.
                    if (users != null && groupMemberships != null && users.size < groupMemberships.size) {
                        mTotalNonSubmittedCount -= groupMemberships.size - users.size
                    }

                    // An empty page still goes through addUsersToAdapter, so the loading view, the
                    // no-data view and the footer are updated.
                    if (users == null || users.isEmpty()) {
                        addUsersToAdapter(null, null)
                        return
                    }

                    users.let { getGroupSubmissions(users) }
                }

                override fun onError(networkError: NetworkError) {
                    showErrorView()
                    setRefreshing(false)
                    NetworkErrorHandler.showToast(networkError)
                    LogUtil.e(networkError) { "Error retrieving group memberships." }
                }
            }
        ).addToQueue(this)
    }

    private fun getGroupSubmissions(users: List<User>) {
        // Looks up submissions only for this page's user ids, passing 1 and the number of users in
        // the page.
        GetQuizSubmissionsRequest(
            mQuiz?.id ?: 0,
            TypeUtil.getUserIdsArray(users),
            1,
            users.size,
            object : NetworkCallbackWithHeaders<List<QuizSubmission>>() {
                override fun onSuccess(quizSubmissions: List<QuizSubmission>?, headers: MutableMap<String, String>?) {
                    addUsersToAdapter(quizSubmissions, users)
                }

                override fun onError(networkError: NetworkError) {
                    showErrorView()
                    setRefreshing(false)
                    NetworkErrorHandler.showToast(networkError)
                    LogUtil.e(networkError) { "Error retrieving quiz submissions." }
                }
            }
        ).addToQueue(this)
    }

    private fun getUserSubmissions() {
        if (mCurrentPage == 1) {
            // In list mode the total starts as the full list size, because there is no server
            // header.
            mTotalNonSubmittedCount = mUsers?.size ?: 0
            showLoadingView()
        }
        val usersForCurrentPage = getUsersForCurrentPage()
        if (usersForCurrentPage == null) {
            addUsersToAdapter(null, null)
            return
        }

        GetQuizSubmissionsRequest(
            mQuiz?.id ?: 0,
            TypeUtil.getUserIdsArray(usersForCurrentPage),
            1,
            usersForCurrentPage.size,
            object : NetworkCallbackWithHeaders<List<QuizSubmission>>() {
                override fun onSuccess(quizSubmissions: List<QuizSubmission>?, headers: MutableMap<String, String>?) {
                    addUsersToAdapter(quizSubmissions, usersForCurrentPage)
                }

                override fun onError(networkError: NetworkError) {
                    showErrorView()
                    setRefreshing(false)
                    NetworkErrorHandler.showToast(networkError)
                    LogUtil.e(networkError) { "Error retrieving quiz submissions." }
                }
            }
        ).addToQueue(this)
    }

    private fun getUsersForCurrentPage(): List<User>? {
        // Worked example with 45 users (lastIndex 44): page 1 gives 0..19, page 3 gives 40..44
        // (five users), and page 4 starts at 60, which is past 44, so null is returned. An empty
        // list has lastIndex -1, so page 1 already returns null.
        val firstResultIndex = (mCurrentPage - 1) * PAGE_SIZE
        var finalResultIndex = firstResultIndex + PAGE_SIZE
        // This holds the last index rather than the size, so the end of the range below is
        // inclusive.
        val userListSize = mUsers?.lastIndex ?: 0

        if (firstResultIndex > userListSize) {
            // Return no results if the original user list is empty or we are beyond the list range
            return null
        }

        return ArrayList<User>().apply {
            for (index in firstResultIndex..(if (finalResultIndex > userListSize) userListSize else finalResultIndex - 1)) {
                mUsers?.getOrNull(index)?.let {
                    add(it)
                }
            }
        }
    }

    /**
     * Merges one page of users with their submissions. A user with a submission status above 1 is
     * removed and the total lowered. Every other user is added together with whatever submission
     * was found for them, which may be null.
     */
    private fun addUsersToAdapter(quizSubmissions: List<QuizSubmission>?, users: List<User>?) {
        val userSubmissionDataToAdd = mutableListOf<QuizSubmissionWrapperData>()

        val usersToShow = LongSparseArray<User>()
        val submissions = LongSparseArray<QuizSubmission>()

        users?.forEach {
            // A user with a null id is keyed as 0.
            usersToShow.put(it?.id ?: 0, it)
        }

        quizSubmissions?.forEach { submission ->
            val user = submission?.creator
            user?.let {
                submissions.put(user.id, submission)
                if (submission.status > 1) {
                    // The total drops only for users that belong to this page, so a submission
                    // from anyone else leaves the count unchanged.
                    if (usersToShow.get(user.id) != null) {
                        usersToShow.remove(user.id)
                        mTotalNonSubmittedCount--
                    }
                }
            }
        }

        // LongSparseArray keeps its keys sorted, so rows are added in ascending user id order
        // rather than in the order the request returned them.
        for (i in 0 until usersToShow.size()) {
            val id = usersToShow.keyAt(i)
            val user = usersToShow.get(id, null)
            val submission = submissions.get(id, null)

            user?.let {
                userSubmissionDataToAdd.add(
                    QuizSubmissionWrapperData(
                        2004, it, submission
                    )
                )
            }
        }

        if (userSubmissionDataToAdd.isNotEmpty()) {
            mAdapter.add(userSubmissionDataToAdd)
        }

        if (mAdapter.listSize > 0) {
            showNormalView()
        } else {
            showNoDataView()
        }

        setRefreshing(false)

        // The footer state is picked from isLastPage after this page's adjustments to the total.
        if (isLastPage) {
            mAdapter.setFooterStatus(0)
        } else {
            mAdapter.setFooterStatus(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.apply {
            // The arguments come from the same cache keys that the newInstance factories write.
            mQuiz = CacheHelper.getParcelCache<Quiz>(this, "quiz")
            mGroup = CacheHelper.getParcelCache<Group>(this, "group")
            mUsers = CacheHelper.getParcelListCache<User>(this, "users")
        }
    }

    private inner class PagedScrollListener(visibleThreshold: Int) : EndlessScrollListener(visibleThreshold) {
        /**
         * Stops further page requests once the adjusted total has been reached.
         */
        override fun canLoadMoreData() = !isLastPage

        override fun getItemCount(): Int = mAdapter.listSize

        public override fun onLoadingMoreData(page: Int) {
            // The page is stored before the check, so a later footer retry reruns this same page.
            mCurrentPage = page

            if (!isLastPage) {
                if (mGroup != null) {
                    getGroupMemberships()
                } else {
                    getUserSubmissions()
                }
            }
        }
    }

    companion object {
        /**
         * Used only to slice the local user list; in group mode the server decides how many
         * memberships each page holds.
         */
        private const val PAGE_SIZE = 20
        private const val ENDLESS_SCROLL_VISIBLE_THRESHOLD = 3

        @JvmStatic
        fun newInstance(quiz: Quiz?, group: Group?): NonSubmittedQuizSubmissionsFragment {
            return NonSubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "quiz", quiz)
                CacheHelper.putParcelCache(this, it, "group", group)
            }
        }

        @JvmStatic
        fun newInstance(quiz: Quiz?, users: List<User?>?): NonSubmittedQuizSubmissionsFragment {
            return NonSubmittedQuizSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, "quiz", quiz)
                CacheHelper.putParcelListCache(this, it, "users", users?.filterNotNull())
            }
        }
    }
}
