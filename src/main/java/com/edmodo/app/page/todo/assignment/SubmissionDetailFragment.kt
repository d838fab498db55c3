/*
 * Shows one assignment's submission and, when the user may turn it in, acts as the composer for a
 * new one. onCreate restores the Assignment from saved state or arguments, and onViewCreated shows
 * either a locked view or the normal view. setSubmittedAssignment fills the normal view in one of
 * three ways: an existing submission shown read-only, a parent with nothing submitted, or a
 * student composing. submitAssignment sends the typed text and attachments in one request. On
 * success it posts a change event, sets result 900 and finishes. onResubmitAssignmentClick clears
 * the in-memory submission so the composer branch runs again.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateAssignmentSubmissionRequest
import com.edmodo.app.page.attachment.AddAttachmentBottomSheetFragment
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.view.NoDataViewHolder
import com.edmodo.app.page.stream.composer.BaseComposerFragment
import com.edmodo.app.page.stream.composer.ComposerAdapter
import com.edmodo.app.track.TrackSketch
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.BrowserUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

open class SubmissionDetailFragment : BaseComposerFragment<Parcelable>(), AttachmentLoadingCallback {

    companion object {

        /**
         * ViewStateManager switches between these two ids, and the locked state reuses the no-data
         * view.
         */
        private val ID_NORMAL_VIEW = R.id.normal_view
        private val ID_LOCKED_AFTER_DUE_VIEW = R.id.no_data_view
        
        @JvmStatic
        fun newInstance(assignment: Assignment?): SubmissionDetailFragment {
            return SubmissionDetailFragment().applyArguments {
                // Stored under the "assignment" key, which onCreate reads back.
                CacheHelper.putParcelCache(this, it, "assignment", assignment)
            }
        }
        
    }

    /**
     * Null until onCreate restores it. Most checks below treat a null assignment like one with no
     * submission.
     */
    private var mAssignment: Assignment? = null
    /**
     * Blocks a second request while one is in flight. Both callbacks reset it so a retry is
     * possible.
     */
    private var isCreatingSubmission = false

    override suspend fun getInitData(): Parcelable? {
        return null
    }
    
    override fun getLayoutId(): Int {
        return R.layout.fragment_submission_detail
    }

    public override fun showMessageBody(): Boolean {
        // The message body is offered only while no submission exists, so it becomes true again
        // after onResubmitAssignmentClick clears the submission.
        return mAssignment?.submission == null
    }

    override fun getMessageBodyHint(): String? {
        return getString(R.string.type_your_response_here)
    }

    public override fun getPostType(): String {
        return "assignment_submission"
    }

    public override fun createAttachmentManager(): EdmodoAttachmentManager? {
        return (activity as? BaseActivity)?.let {
            EdmodoAttachmentManager(
                it, this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this
            )
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewStateManager = ViewStateManager(this, ID_NORMAL_VIEW, ID_LOCKED_AFTER_DUE_VIEW)
        // The locked-state texts are set up on every view creation, even when the normal view is
        // shown.
        NoDataViewHolder(view.findViewById(R.id.no_data_view)).setEmptyState(
            getString(R.string.locked),
            getString(R.string.assignment_locked_message),
            null,
            null
        )
        view.findViewById<RecyclerView>(R.id.attachments_view)?.layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.attachments_view)?.adapter = mAdapter
        view.findViewById<Button>(R.id.button_attach)?.setOnClickListener {
            showAttachmentOptions()
        }

        when {
            // Both flags must be true. For example, lock-after-due with an on-time assignment
            // still goes to the normal view.
            mAssignment?.isLockAfterDue == true && mAssignment?.isLate == true -> {
                viewStateManager.show(ID_LOCKED_AFTER_DUE_VIEW)
            }
            else -> {
                // Attachments can be deleted only while composing, not when showing a turned-in
                // submission.
                mAdapter.setFileDeletionAllowed(mAssignment?.submission == null)
                setSubmittedAssignment()
                viewStateManager.show(ID_NORMAL_VIEW)
            }
        }
    }

    fun hasContent(): Boolean {
        // True only with no existing submission and at least one of: non-blank text, a media
        // attachment or a non-media attachment. A whitespace-only body with no files counts as
        // empty.
        return mAssignment != null && mAssignment?.submission == null && (!mMessageBodyText.isNullOrBlank() || mMediaAttachments.isNotEmpty() || mNonMediaAttachments.isNotEmpty())
    }

    fun submitAssignment() {
        if (mAssignment != null && !isCreatingSubmission) {
            isCreatingSubmission = true
            // Worksheets, which clearAndAddWorksheets places in the non-media list, are filtered
            // out of what gets sent. Media attachments are sent as they are.
            val allAttachmentsToSubmit = mutableListOf<Attachable>().apply {
                addAll(mMediaAttachments)
                addAll(mNonMediaAttachments.filterNot { it is Worksheet })
            }
            showWaitIndicator(true)
            CreateAssignmentSubmissionRequest(
                mAssignment?.id ?: 0L,
                mMessageBodyText,
                allAttachmentsToSubmit,
                object : NetworkCallback<AssignmentSubmission?>() {
                    public override fun onSuccess(response: AssignmentSubmission?) {
                        isCreatingSubmission = false
                        hideWaitIndicator()
                        // Sends one tracking event per non-null attachment in the returned
                        // submission.
                        response?.attachments?.allAttachments?.filterNotNull()?.forEach {
                            TrackSketch.SketchOnItemPosted().send(
                                "assignment_submission",
                                response.id,
                                it
                            )
                        }
                        EventBusUtil.post(
                            SubscribeEvent.AssignmentSubmissionChange(
                                mAssignment?.id
                                    ?: 0L, response
                            )
                        )
                        // The host receives result code 900 before the fragment finishes.
                        setResult(900)
                        finish()
                    }

                    public override fun onError(error: NetworkError) {
                        isCreatingSubmission = false
                        hideWaitIndicator()
                        // The flag is reset above, so the user can tap submit again after this
                        // toast.
                        ToastUtil.showLong(R.string.error_turn_in_assignment_message)
                        LogUtil.e(error) { "Error creating assignment submission." }
                    }
                }).addToQueue(this)
        }
    }

    override fun createAdapter(): ComposerAdapter {
        // Keeps the composer adapter from taking focus when it is created.
        return super.createAdapter().setFocusOnCreate(false)
    }

    fun onResubmitAssignmentClick() {
        // Clearing submission on the held assignment makes setSubmittedAssignment take a composer
        // branch. The view!! calls throw if the view does not exist yet.
        mAssignment?.run {
            submission = null
            setSubmittedAssignment()
            mAdapter.setFileDeletionAllowed(true)
            mAdapter.notifyDataSetChanged()
            // Shown explicitly because the parent branch of setSubmittedAssignment leaves the
            // attach button hidden.
            view!!.findViewById<Button>(R.id.button_attach)?.visibility = View.VISIBLE
        }
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    /**
     * With a submission, it shows content, grade and attachments read-only. Without one, a parent
     * gets a placeholder and a student gets the composer. Each branch ends with
     * notifyDataSetChanged so the adapter reflects the lists it changed.
     */
    private fun setSubmittedAssignment() {
        mAssignment?.run {
            submission?.run {
                view!!.findViewById<LinearLayout>(R.id.linear_layout_submitted_assignment)?.visibility = View.VISIBLE
                // Text matching Patterns.WEB_URL becomes a clickable span that calls
                // onWebLinkClick.
                val linkifiedRules = LinkifiedRule(
                    Patterns.WEB_URL, R.color.core_blue, false, true
                ) { v, link -> onWebLinkClick(v, link) }.let {
                    arrayOf(it)
                }
                view!!.findViewById<TextView>(R.id.text_view_submission_content)?.text = LinkUtil.linkifyString(content, *linkifiedRules)
                // Without LinkMovementMethod the link spans would not receive taps.
                view!!.findViewById<TextView>(R.id.text_view_submission_content)?.movementMethod = LinkMovementMethod.getInstance()
                val grade = mAssignment?.grade
                // Both score and total must be non-blank. For example, score "8" with total "10"
                // fills score_x_of_x, while a blank total shows not_graded.
                if (grade != null && !grade.gradeScore.isNullOrBlank() && !grade.gradeTotal.isNullOrBlank()) {
                    view!!.findViewById<TextView>(R.id.text_view_submission_grade)?.text =
                        getString(R.string.score_x_of_x, grade.gradeScore, grade.gradeTotal)
                } else {
                    view!!.findViewById<TextView>(R.id.text_view_submission_grade)?.setText(R.string.not_graded)
                }
                // Skip attachments whose id was already seen
                val attachments = attachments?.allAttachments?.filterNotNull()?.let {
                    // HashSet.add returns false for an id it already holds, so the filter keeps
                    // only the first of each id. Ids 5, 7, 5 become 5, 7. Items that are not
                    // LongIdentifiable are always kept.
                    val checked = HashSet<Long>()
                    it.filter {
                        if (it is LongIdentifiable) {
                            checked.add(it.id)
                        } else {
                            true
                        }
                    }.toList()
                } ?: emptyList()
                // Appended to the existing lists without clearing them first.
                addAttachments(attachments)
                mAdapter.notifyDataSetChanged()
                // attachments cannot be null after the emptyList fallback, so the list shows
                // exactly when it is non-empty.
                view!!.findViewById<RecyclerView>(R.id.attachments_view)?.isVisible = attachments?.isNotEmpty() ?: false
                view!!.findViewById<Button>(R.id.button_attach)?.visibility = View.GONE
            } ?: if (Session.isParent()) {
                view!!.findViewById<LinearLayout>(R.id.linear_layout_submitted_assignment)?.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.text_view_submission_content)?.setText(R.string.no_submissions_yet)
                view!!.findViewById<TextView>(R.id.text_view_submission_grade)?.setText(R.string.not_graded)
                clearAndAddWorksheets()
                addSentAttachments()
                mAdapter.notifyDataSetChanged()
                view!!.findViewById<RecyclerView>(R.id.attachments_view)?.visibility = View.GONE
                view!!.findViewById<Button>(R.id.button_attach)?.visibility = View.GONE
            } else {
                // A student with no submission gets the section hidden and the composer lists
                // rebuilt, with the attachment list and attach button visible.
                view!!.findViewById<LinearLayout>(R.id.linear_layout_submitted_assignment)?.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.text_view_submission_content)?.text = null
                view!!.findViewById<TextView>(R.id.text_view_submission_grade)?.text = null
                clearAndAddWorksheets()
                addSentAttachments()
                mAdapter.notifyDataSetChanged()
                view!!.findViewById<RecyclerView>(R.id.attachments_view)?.visibility = View.VISIBLE
                view!!.findViewById<Button>(R.id.button_attach)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Open so a subclass can route submission links elsewhere than the custom tab.
     */
    open fun onWebLinkClick(v: View, url: String?) {
        BrowserUtil.launchEdmodoCustomTab(v.context, url)
    }

    private fun clearAndAddWorksheets() {
        // Both lists are cleared first, so calling this again replaces the worksheets instead of
        // duplicating them.
        mMediaAttachments.clear()
        mNonMediaAttachments.clear()
        addAttachments(mAssignment?.attachments?.worksheets?.filterNotNull())
    }

    private fun addSentAttachments() {
        // Extra attachments can arrive in the arguments under "attachments". Absent arguments or
        // an absent entry add nothing.
        arguments?.let { bundle ->
            CacheHelper.getParcelListCache<Attachable>(bundle, "attachments")
        }?.let {
            addAttachments(it)
        }
    }

    private fun showAttachmentOptions() {
        // Checks isAdded before using activity to show the bottom sheet.
        if (isAdded) {
            AddAttachmentBottomSheetFragment.newInstance(activity)
                .setAttachOperationCallback(this)
                .showOnResume(activity)
        }
    }

    override fun onNeedShowDeleteIcon(): Boolean {
        // The delete icon appears only when composing and only for non-parent users.
        return mAssignment?.submission == null && !Session.isParent()
    }

    override fun onInterceptNonMediaItemSelected(attachment: Attachable?, previewAbility: Int): Boolean {
        when (attachment) {
            is Worksheet -> {
                // With a submission, it passes the submission creator's id, or 0 for parents and
                // the current user otherwise when there is no creator, plus false. Without a
                // submission it passes the parent/current-user id and true.
                mAssignment?.submission?.run {
                    AttachmentsUtil.showMakeCopyWorksheet(
                        this@SubmissionDetailFragment,
                        attachment,
                        mAssignment?.timelineItemId,
                        creator?.id ?: if (Session.isParent()) 0L else Session.getCurrentUserId(),
                        previewAbility,
                        false,
                        this@SubmissionDetailFragment
                    )
                } ?: AttachmentsUtil.showMakeCopyWorksheet(
                    this@SubmissionDetailFragment,
                    attachment,
                    mAssignment?.timelineItemId,
                    if (Session.isParent()) 0L else Session.getCurrentUserId(),
                    previewAbility,
                    true,
                    this@SubmissionDetailFragment
                )
                // Worksheets and links return true. Any other attachment type falls through to
                // false.
                return true
            }
            is Link -> {
                AttachmentsUtil.determineIfLinkIsMakeCopied(this, attachment, previewAbility)
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let { bundle ->
            mAssignment = CacheHelper.getParcelCache(bundle, "assignment")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The assignment is written to outState before super runs.
        CacheHelper.putParcelCache(outState, this, "assignment", mAssignment)
        super.onSaveInstanceState(outState)
    }
    
}
