/*
 * Shows who an assignment was sent to, in three groups: not graded, graded and assigned. Each
 * group keeps its own recipient list, total count and page number. refreshData clears all three
 * groups, then runs a BundleRequest that reloads the timeline item and the first page of each
 * group. When every request has finished, setData hands all of that state to the adapter at once.
 * The adapter's load-more callbacks fetch the next page for one group, merge it in and push the
 * state again. mTimelineItem must be restored in onCreate before the view is created, because
 * every request needs the id of its content.
 */
package com.edmodo.app.page.todo

import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteAssignmentRequest
import com.edmodo.app.model.network.get.GetAssignmentRecipientsRequest
import com.edmodo.app.model.network.get.GetTimelineItemRequest
import com.edmodo.app.model.params.Sort
import com.edmodo.app.model.params.SortDirection
import com.edmodo.app.model.params.Status
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.assignment.OldAssignmentDetailTeacherActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.getLongIdOrZero
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper
import java.util.regex.Pattern

/**
 * Listens both to the adapter, for submission taps and load-more taps, and to the edit/delete
 * bottom sheet.
 */
@Suppress("SameParameterValue")
class AssignmentSubmissionsFragment : BaseFragment(),
    AssignmentSubmissionsAdapter.AssignmentSubmissionsAdapterListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Set in onCreate from saved state or arguments, replaced by the server copy in refreshData
     * and by the composer result. Its content id selects the recipients in every request, and when
     * it is null refreshData shows only the error view.
     */
    private var mTimelineItem: TimelineItem? = null

    /**
     * Built once with this fragment as its listener and fed only through setData, which always
     * passes all seven pieces of state together.
     */
    private val mAdapter = AssignmentSubmissionsAdapter(this)

    // Not Graded
    private var mNotGradedAssignmentRecipients = mutableListOf<AssignmentRecipient>()

    /**
     * Starts from the total in the response headers, then is lowered by the number of duplicates
     * dropped while merging pages.
     */
    private var mNotGradedTotalCount: Int = 0

    /**
     * Pages start at 1; refreshData loads page 1 and each load-more click asks for the next page.
     */
    private var mNotGradedCurrentPage: Int = 1

    // Graded
    private var mGradedAssignmentRecipients = mutableListOf<AssignmentRecipient>()

    /**
     * Worked out the same way as mNotGradedTotalCount, from headers on refresh and from its own
     * previous value on load more.
     */
    private var mGradedTotalCount = 0

    /**
     * Raised before each load-more request and lowered again if that request fails.
     */
    private var mGradedCurrentPage = 1

    // Assigned
    private val mAssignedAssignmentRecipients = mutableListOf<AssignmentRecipient>()

    /**
     * Taken straight from the response headers on refresh; load more never changes it.
     */
    private var mAssignedTotalCount = 0

    /**
     * Pages for this group hold ASSIGNED_PAGE_SIZE recipients, so page n starts after (n - 1) * 30
     * entries.
     */
    private var mAssignedCurrentPage = 1

    override fun getLayoutId(): Int = R.layout.old_fragment_assignment_submissions

    /**
     * Each ?.run block does nothing if the list view is missing from the layout. refreshData runs
     * last, so the adapter is attached before any data arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.student_list)?.run {
            layoutManager = LinearLayoutManager(this@AssignmentSubmissionsFragment.context)
        }

        requireView().findViewById<RecyclerView>(R.id.student_list)?.run {
            addItemDecoration(EdmodoDividerItemDecoration(this@AssignmentSubmissionsFragment.context, LinearLayoutManager.VERTICAL))
        }

        requireView().findViewById<RecyclerView>(R.id.student_list)?.run {
            adapter = mAdapter
        }

        refreshData()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu appears only when the current user is the post's creator. A null creator or a
        // null item never matches a user id, so no menu is shown in those cases.
        if (mTimelineItem?.creator?.id == Session.getCurrentUserId()) {
            inflater.inflate(R.menu.menu_more_info, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_more_info) {
            val assignment = getString(R.string.assignment)
            // The ".*" pattern matches the whole label, so each option text is linkified as one
            // span with the same colour rule.
            val linkifiedRules = LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null)
            ListSelectionBottomSheetFragment.newInstance(
                "",
                listOf(
                    BottomSheetOption(
                        OPTION_EDIT_ASSIGNMENT, R.drawable.ic_svg_edit,
                        LinkUtil.linkifyString(getString(R.string.edit_post_type, assignment), linkifiedRules)
                    ),
                    BottomSheetOption(
                        OPTION_DELETE_ASSIGNMENT, R.drawable.ic_svg_delete,
                        LinkUtil.linkifyString(
                            getString(R.string.delete_post_type, assignment),
                            linkifiedRules
                        )
                    ),
                    BottomSheetOption(
                        OPTION_CANCEL,
                        LinkUtil.linkifyString(getString(R.string.cancel), linkifiedRules)
                    )
                )
            ).run {
                setListener(this@AssignmentSubmissionsFragment)
                // The listener is set before showing, so a choice comes back to
                // onBottomSheetOptionSelected.
                showOnResume(this@AssignmentSubmissionsFragment)
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ASSIGNMENT_DETAIL_TEACHER -> {
                // Only a RESULT_OK from the detail screen triggers a full reload, which drops
                // every loaded page and starts again from page 1.
                if (resultCode == Activity.RESULT_OK) {
                    refreshData()
                }
            }
            REQUEST_CODE_ASSIGNMENT_COMPOSER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Replaces the item with the edited copy from the composer. setData then
                    // redraws the header data without reloading the recipients.
                    mTimelineItem = data.getParcelableExtra(KEY_TIMELINE_ITEM)

                    setData()

                    // Reports the edit to the host using the value of
                    // REQUEST_CODE_ASSIGNMENT_COMPOSER (905) as the result code.
                    this.setResult(REQUEST_CODE_ASSIGNMENT_COMPOSER)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The detail screen opens only when the recipient carries both its assignment and its
     * recipient. Otherwise a general error toast is shown and nothing is opened.
     */
    override fun onSubmissionClick(assignmentRecipient: AssignmentRecipient) {
        when {
            assignmentRecipient?.assignment != null && assignmentRecipient.recipient != null -> {
                ActivityUtil.startActivityForResult(
                    this@AssignmentSubmissionsFragment,
                    OldAssignmentDetailTeacherActivity.createIntent(assignmentRecipient),
                    REQUEST_CODE_ASSIGNMENT_DETAIL_TEACHER
                )
            }
            else -> {
                ToastUtil.showShort(R.string.error_general)
            }
        }
    }

    override fun onNotGradedLoadMoreClick() {
        // The page number is raised before the request and rolled back on failure, so a failed
        // load is asked again on the next click.
        mNotGradedCurrentPage++

        getAssignmentRecipientsRequest(Status.NOT_GRADED, mNotGradedCurrentPage, NO_PAGINATION,
            object : NetworkCallback<List<AssignmentRecipient>>() {
                override fun onSuccess(response: List<AssignmentRecipient>?) {
                    // Combine the loaded data with the data coming from the server and remove the duplicates.
                    val originalRecipients = getOriginalRecipients(mNotGradedAssignmentRecipients, response)
                    // distinct keeps the first of each equal pair. Recipients already on screen
                    // come first in the merged list, so they win over duplicates in the new page.
                    mNotGradedAssignmentRecipients = originalRecipients.distinct()
                        .toMutableList()

                    // Since duplicates are possible, recalculate total count once we have the non-duplicated number of AssignmentRecipients
                    mNotGradedTotalCount =
                        getDistinctRecipientsCount(mNotGradedTotalCount, originalRecipients.size, mNotGradedAssignmentRecipients.size)

                    setData()
                }

                override fun onError(error: NetworkError) {
                    mNotGradedCurrentPage--
                    super.onError(error)
                }
            }).addToQueue(this@AssignmentSubmissionsFragment)
    }

    /**
     * Works the same way as the not-graded load more, on the graded list, count and page.
     */
    override fun onGradedLoadMoreClick() {
        mGradedCurrentPage++

        getAssignmentRecipientsRequest(Status.GRADED, mGradedCurrentPage, NO_PAGINATION,
            object : NetworkCallback<List<AssignmentRecipient>>() {
                override fun onSuccess(response: List<AssignmentRecipient>?) {
                    val originalRecipients = getOriginalRecipients(mGradedAssignmentRecipients, response)
                    mGradedAssignmentRecipients = originalRecipients.distinct()
                        .toMutableList()
                    mGradedTotalCount =
                        getDistinctRecipientsCount(mGradedTotalCount, originalRecipients.size, mGradedAssignmentRecipients.size)

                    setData()
                }

                override fun onError(error: NetworkError) {
                    mGradedCurrentPage--
                    super.onError(error)
                }
            }).addToQueue(this@AssignmentSubmissionsFragment)
    }

    /**
     * Assigned pages are appended as they come, without de-duplication or a count change, so the
     * adapter's total stays the header value from the last refresh.
     */
    override fun onNotTurnedInLoadMoreClick() {
        mAssignedCurrentPage++

        getAssignmentRecipientsRequest(Status.ASSIGNED, mAssignedCurrentPage, ASSIGNED_PAGE_SIZE,
            object : NetworkCallback<List<AssignmentRecipient>>() {
                override fun onSuccess(response: List<AssignmentRecipient>?) {
                    mAssignedAssignmentRecipients.addAll(response ?: listOf())

                    setData()
                }

                override fun onError(error: NetworkError) {
                    mAssignedCurrentPage--
                    super.onError(error)
                }
            }).addToQueue(this@AssignmentSubmissionsFragment)
    }

    override fun getTitle(): String? = getString(R.string.assignment)

    /**
     * Clears the lists in place and puts every page back to 1. refreshData calls this before
     * building its requests, so the merges in those requests start from empty lists.
     */
    private fun resetData() {
        mNotGradedAssignmentRecipients.clear()
        mNotGradedTotalCount = 0
        mNotGradedCurrentPage = 1

        mGradedAssignmentRecipients.clear()
        mGradedTotalCount = 0
        mGradedCurrentPage = 1

        mAssignedAssignmentRecipients.clear()
        mAssignedTotalCount = 0
        mAssignedCurrentPage = 1
    }

    /**
     * A null item shows the error view and sends no request. Otherwise the loading view stays up
     * until every request in the bundle has finished.
     */
    override fun refreshData() {
        if (mTimelineItem == null) {
            showErrorView()
        } else {
            showLoadingView()

            resetData()

            BundleRequest(object : BundleRequest.BundleRequestCallback {
                // hasError comes from the bundle as a whole. If any request fails, the whole
                // screen shows the error view, even if other groups loaded.
                override fun onAllRequestsFinished(requestBundle: Bundle?, hasError: Boolean) {
                    setRefreshing(false)
                    if (!hasError) {
                        setData()
                        showNormalView()
                    } else {
                        showErrorView()
                    }
                }
            }).apply {
                // Uses the id of the item held before the refresh. A successful response replaces
                // mTimelineItem, but only after the recipient requests below have already read the
                // old content id.
                addRequest(GetTimelineItemRequest(mTimelineItem?.id,
                    object : NetworkCallback<TimelineItem>() {
                        override fun onSuccess(response: TimelineItem?) {
                            mTimelineItem = response
                        }

                        override fun onError(error: NetworkError) {
                            LogUtil.e(error) { "Error retrieving not_graded AssignmentRecipients." }
                        }
                    }
                ))

                addRequest(
                    getAssignmentRecipientsRequest(Status.NOT_GRADED, mNotGradedCurrentPage, NO_PAGINATION,
                        object : NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                            // These callbacks only update fields. The adapter sees the new state
                            // through setData once the bundle reports that all requests are
                            // finished.
                            override fun onSuccess(response: List<AssignmentRecipient>?, headers: MutableMap<String, String>?) {
                                // Combine the loaded data with the data coming from the server and remove the duplicates.
                                val originalRecipients = getOriginalRecipients(mNotGradedAssignmentRecipients, response)
                                mNotGradedAssignmentRecipients = originalRecipients.distinct()
                                    .toMutableList()

                                // Since duplicates are possible, recalculate total count once we have the non-duplicated number of AssignmentRecipients
                                mNotGradedTotalCount =
                                    getDistinctRecipientsCount(NetworkUtil.getTotalCountFromHeaders(headers), originalRecipients.size, mNotGradedAssignmentRecipients.size)
                            }

                            override fun onError(error: NetworkError) {
                                LogUtil.e(error) { "Error retrieving not_graded AssignmentRecipients." }
                            }
                        })
                )

                addRequest(
                    getAssignmentRecipientsRequest(Status.GRADED, mGradedCurrentPage, NO_PAGINATION,
                        object : NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                            override fun onSuccess(response: List<AssignmentRecipient>?, headers: MutableMap<String, String>?) {
                                val originalRecipients = getOriginalRecipients(mGradedAssignmentRecipients, response)
                                mGradedAssignmentRecipients = originalRecipients.distinct()
                                    .toMutableList()
                                mGradedTotalCount =
                                    getDistinctRecipientsCount(NetworkUtil.getTotalCountFromHeaders(headers), originalRecipients.size, mGradedAssignmentRecipients.size)
                            }

                            override fun onError(error: NetworkError) {
                                LogUtil.e(error) { "Error retrieving graded AssignmentRecipients." }
                            }
                        })
                )

                addRequest(
                    getAssignmentRecipientsRequest(Status.ASSIGNED, mAssignedCurrentPage, ASSIGNED_PAGE_SIZE,
                        object : NetworkCallbackWithHeaders<List<AssignmentRecipient>>() {
                            override fun onSuccess(response: List<AssignmentRecipient>?, headers: MutableMap<String, String>?) {
                                // This list is never reassigned, so addAll fills the same instance
                                // that resetData cleared.
                                mAssignedAssignmentRecipients.addAll(response ?: listOf())
                                mAssignedTotalCount = NetworkUtil.getTotalCountFromHeaders(headers)
                            }

                            override fun onError(error: NetworkError) {
                                LogUtil.e(error) { "Error retrieving assigned AssignmentRecipients." }
                            }
                        })
                )

            }.addToQueue(this@AssignmentSubmissionsFragment)
        }
    }

    /**
     * Every group is sorted by last name, ascending. A missing content id sends 0 as the
     * assignment id.
     */
    private fun getAssignmentRecipientsRequest(
        status: Status,
        page: Int,
        perPage: Int,
        callback: NetworkCallbackWithHeaders<List<AssignmentRecipient>>
    ) = GetAssignmentRecipientsRequest(
        mTimelineItem?.content?.getLongIdOrZero() ?: 0L,
        status,
        Sort.LAST_NAME,
        SortDirection.ASCENDING,
        page,
        perPage,
        callback
    )

    /**
     * This is the only place the adapter gets new data, so every state change above is followed by
     * a call here to become visible.
     */
    private fun setData() {
        mAdapter.setData(
            mTimelineItem,
            mNotGradedAssignmentRecipients,
            mNotGradedTotalCount,
            mGradedAssignmentRecipients,
            mGradedTotalCount,
            mAssignedAssignmentRecipients,
            mAssignedTotalCount
        )
    }

    /**
     * There is a path only when the content is an Assignment; otherwise the result is null.
     */
    override fun getPath(): String? =
        (mTimelineItem?.content as? Assignment)?.let { "assignment/main/${it.id}" }

    override fun onBottomSheetOptionSelected(bottomSheetOption: BottomSheetOption) {
        when (bottomSheetOption.id) {
            OPTION_EDIT_ASSIGNMENT -> {
                // The composer result comes back through onActivityResult under
                // REQUEST_CODE_ASSIGNMENT_COMPOSER.
                ActivityUtil.startActivityForResult(this,
                    AssignmentComposerActivity.createIntent(mTimelineItem),
                    REQUEST_CODE_ASSIGNMENT_COMPOSER)
            }
            OPTION_DELETE_ASSIGNMENT -> {
                (mTimelineItem?.content as? Assignment)?.run {
                    DeleteAssignmentRequest(
                        id,
                        object : NetworkCallback<Any?>() {
                            override fun onSuccess(response: Any?) {
                                ToastUtil.showShort(R.string.delete_assignment_successfully)
                                // Passes the deleted Assignment itself (this@run) so subscribers
                                // can tell which one was removed.
                                EventBusUtil.post(SubscribeEvent.AssignmentOpr(SubscribeEvent.AssignmentOpr.ASSIGNMENT_DELETE, this@run))
                                // The result is set before finish so the caller receives
                                // RESULT_CODE_ASSIGNMENT_DELETED.
                                this@AssignmentSubmissionsFragment.setResult(RESULT_CODE_ASSIGNMENT_DELETED)
                                this@AssignmentSubmissionsFragment.finish()
                            }

                            override fun onError(error: NetworkError) {
                                ToastUtil.showShort(R.string.fail_to_delete_assignment)
                                LogUtil.e(error) { "Could not delete assignment." }
                            }
                        }
                    ).addToQueue(this@AssignmentSubmissionsFragment)
                }
            }
            else -> { }
        }
    }

    /**
     * Concatenates the current list and then the response, dropping nulls from both. Null or empty
     * inputs add nothing, so the result may be empty but is never null. The order matters for the
     * distinct call that follows.
     */
    private fun getOriginalRecipients(
        recipients: List<AssignmentRecipient>?,
        response: List<AssignmentRecipient>?
    ): List<AssignmentRecipient> {
        val recipientList = mutableListOf<AssignmentRecipient>()

        if (!recipients.isNullOrEmpty()) {
            recipientList.addAll(recipients.filterNotNull())
        }

        if (!response.isNullOrEmpty()) {
            recipientList.addAll(response.filterNotNull())
        }

        return recipientList
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.run {
            mTimelineItem = CacheHelper.getParcelCache(this, KEY_TIMELINE_ITEM) as? TimelineItem
        }

        // Needed for onCreateOptionsMenu to run at all.
        setHasOptionsMenu(true)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The item is stored under the same key that onCreate reads back.
        CacheHelper.putParcelCache(outState, this, KEY_TIMELINE_ITEM, mTimelineItem)
        super.onSaveInstanceState(outState)
    }

    /**
     * Lowers the total by the duplicates found. Example: total 40, merged 45, distinct 42, which
     * gives 40 - 45 + 42 = 37. When nothing was dropped (original equals distinct), the total is
     * returned unchanged.
     */
    private fun getDistinctRecipientsCount(totalItemCount: Int, original: Int, distinct: Int) =
        if (original > distinct) {
            totalItemCount - original + distinct
        } else {
            totalItemCount
        }

    companion object {

        /**
         * These ids come back as BottomSheetOption.id in onBottomSheetOptionSelected.
         */
        private const val OPTION_DELETE_ASSIGNMENT = 99

        private const val OPTION_EDIT_ASSIGNMENT = 98

        /**
         * Cancel has no branch, so choosing it only closes the sheet.
         */
        private const val OPTION_CANCEL = 100

        private const val KEY_TIMELINE_ITEM = "timeline_item"

        private const val REQUEST_CODE_ASSIGNMENT_DETAIL_TEACHER = 904

        private const val REQUEST_CODE_ASSIGNMENT_COMPOSER = 905

        private const val RESULT_CODE_ASSIGNMENT_DELETED = 906

        /**
         * Page size for the not-graded and graded requests. One page therefore covers up to 5000
         * recipients, and load more asks for the ones after that.
         */
        private const val NO_PAGINATION = 5000

        /**
         * Page size for the assigned group, which is loaded in small pages that are appended.
         */
        private const val ASSIGNED_PAGE_SIZE = 30

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem): AssignmentSubmissionsFragment =
            AssignmentSubmissionsFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, KEY_TIMELINE_ITEM, timelineItem)
            }
    }
}
