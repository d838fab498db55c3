/*
 * Shows one submitter's submissions for an assignment, in grader or viewer mode, and binds them to
 * AssignmentSubmissionsAdapter. The host, either the activity or the parent fragment, can supply a
 * Callback and an AssignmentUserInfoGetter. The Callback shares a submissions list, syncs grades
 * and handles resubmission requests. The AssignmentUserInfoGetter provides the submitter id. When
 * the host already holds submissions they are served as a single page. Otherwise pages come from
 * the assignment cache and then the network. A pull-to-refresh forces a network load and writes
 * the result back to the host, and each delivery of data replaces the adapter's list.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.os.Parcelable
import android.content.Context
import android.os.Bundle
import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.todo.assignment.data.AssignmentUserInfoGetter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.ui.uitableview.EdmUITableView

class AssignmentSubmissionsFragment : BasePagedFragment<Parcelable, AssignmentSubmission, AssignmentSubmissionsAdapter>(), AssignmentSubmissionViewHolder.Callback {
    /**
     * Both factories store the assignment id and fix the mode, which is read back in onCreate.
     */
    companion object {
        fun makeGrade(assignmentId: Long) = AssignmentSubmissionsFragment().applyArguments {
            putLong("assignment_id", assignmentId)
            putBoolean("is_grader", true)
        }

        fun viewSubmissions(assignmentId: Long) = AssignmentSubmissionsFragment().applyArguments {
            putLong("assignment_id", assignmentId)
            putBoolean("is_grader", false)
        }
    }

    private var assignmentId: Long = 0
    private var isGrader: Boolean = false
    override fun getLayoutId() = R.layout.fragment_assignment_submissions

    private var userInfoGetter: AssignmentUserInfoGetter? = null

    private var callback: Callback? = null

    interface Callback: AssignmentSubmissionViewHolder.RequestResubmissionCallback{
        suspend fun syncSubmitterGrade(){}
        var submissions: List<AssignmentSubmission>?
    }

    override fun onAttach(context: Context) {
        // The activity is checked before the parent fragment; if neither implements the interface,
        // the field stays null.
        callback = context as? Callback ?: parentFragment as? Callback
        userInfoGetter = context as? AssignmentUserInfoGetter ?: parentFragment as? AssignmentUserInfoGetter
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty bundle, giving an id of 0 and viewer mode.
        arguments.orEmpty().also {
            assignmentId = it.getLong("assignment_id")
            isGrader = it.getBoolean("is_grader", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<EdmUITableView>(R.id.uiTableView).adapter = adapter
    }

    override fun getNoDataString() = getString(R.string.no_submissions_yet)

    /**
     * Callback extends RequestResubmissionCallback, so the host doubles as the resubmission
     * handler; if this runs before onAttach, the adapter gets no resubmission callback.
     */
    override fun createAdapter() = AssignmentSubmissionsAdapter(isGrader, this, callback)

    /**
     * Submissions already held by the host, wrapped as a single page.
     */
    private val submissionPageResult: PageResult<AssignmentSubmission>?
        get() = callback?.submissions?.let {
            // The getter builds a fresh result on every read, so it always reflects the host's
            // current list.
            PageResult(it, it.size, 1)
        }

    /**
     * Falls back to 0 when no user info getter is attached.
     */
    private val submitterId: Long
        get() = userInfoGetter?.submitterId ?: 0

    override suspend fun getCachedPageResult(page: Int) = submissionPageResult
            ?: OneAPI.assignmentCache.getUserAllSubmissions(assignmentId, submitterId, page = page)

    /**
     * The network is used when the host holds no list or a refresh was forced. The grade sync runs
     * inside apply after the IO request has started and before await, so both happen at the same
     * time.
     */
    override suspend fun getPageResult(page: Int) = if (submissionPageResult == null || isForceRequest) {
        asyncIO { OneAPI.assignment.getUserAllSubmissions(assignmentId, submitterId, page = page) }
                .apply { callback?.syncSubmitterGrade() }
                .await()
    } else {
        submissionPageResult
    }

    /**
     * Set by onRefresh and cleared once the forced data arrives.
     */
    private var isForceRequest = false
    override suspend fun onDataAvailable(data: List<AssignmentSubmission>, preData: List<AssignmentSubmission>, isCache: Boolean, page: Int) {
        // preData holds the pages already loaded, so the adapter always receives the full
        // concatenated list.
        val list = mutableListOf<AssignmentSubmission>().apply {
            addAll(preData)
            addAll(data)
        }
        // Only refreshed data is written back to the host, so later loads served from the host
        // list see it.
        if (isForceRequest) {
            callback?.submissions = list
            isForceRequest = false
        }
        adapter.setList(list)
    }

    override fun onInterceptMediaItemSelected(selectedIndex: Int, mediaList: List<Attachable>?) {
        ActivityUtil.startActivity(this, ImagePreviewActivity.createIntent(mediaList, selectedIndex, 6))
    }

    /**
     * Only links are handled here; returning false leaves other attachments to the default
     * handling.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, pageOpenedFromType: Int): Boolean {
        (attachable as? Link)?.also { AttachmentsUtil.determineIfLinkIsMakeCopied(this, it, pageOpenedFromType) }
        return attachable is Link
    }

    override fun onRefresh() {
        // The flag is set before super.onRefresh, so any reload that call starts skips the host's
        // list.
        isForceRequest = true
        super.onRefresh()
    }

    override fun setRefreshing(refreshing: Boolean) {
        // The spinner shows only during a forced refresh; every other load passes false.
        super.setRefreshing(isForceRequest && refreshing)
    }

    fun updateResubmissionStatus(reSubmitterId: Long, submission: AssignmentSubmission?) {
        // Updates that belong to another submitter are ignored.
        if (reSubmitterId != submitterId) return
        adapter.updateById(submission)
    }
}
