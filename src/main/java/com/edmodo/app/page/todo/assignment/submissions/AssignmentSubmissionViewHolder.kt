/*
 * Shows one submission in a list: the submit date, the content rendered as Markdown, and media and
 * non-media attachments in read-only holders. Graders also get a request-resubmission action on
 * the first row. Expansion comes from OnSubmissionVisibilityChangedListener and is applied by
 * collapsing the content container's height. Attachment taps are passed to Callback, and the
 * resubmission tap goes to RequestResubmissionCallback with the submission last bound.
 */
package com.edmodo.app.page.todo.assignment.submissions

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.MarkwonHelper
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.assignment_submission_item.*

class AssignmentSubmissionViewHolder(
    parent: ViewGroup,
    private val isGrader: Boolean,
    private val callback: Callback,
    private val resubmissionCallback: RequestResubmissionCallback?,
    private val visibilityCallback: OnSubmissionVisibilityChangedListener,
    override val containerView: View = parent.inflate(R.layout.assignment_submission_item)
) : RecyclerView.ViewHolder(containerView), LayoutContainer, MediaItemViewHolder.MediaItemViewHolderListener, AttachmentViewHolder.AttachmentViewHolderListener {

    // The last bound submission. The resubmission click reads it at tap time, so it follows
    // rebinding.
    private var assignmentSubmission: AssignmentSubmission? = null
    // Both holders are built over the item view once and rebound on each setSubmission.
    private val nonMediaAttachmentsViewHolder: NonMediaAttachmentsViewHolder =
        NonMediaAttachmentsViewHolder(itemView, this, true)
    private val mediaAttachmentsViewHolder: MediaAttachmentsViewHolder =
        MediaAttachmentsViewHolder(itemView, this, true, false)

    // Host-side handling for attachment taps forwarded from the holders.
    interface Callback {
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>?)
        fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean
    }

    // hasBeenRequested takes the creator's user id; a missing creator is checked as id 0.
    interface RequestResubmissionCallback {
        fun onRequestResubmissionClick(submission: AssignmentSubmission?)
        fun hasBeenRequested(userId: Long): Boolean
    }

    init {
        // Non-graders never see the action; setSubmission further limits it to the first row.
        tvRequestResubmission.visibility = if (!isGrader) View.GONE else View.VISIBLE

        if (isGrader) {
            tvRequestResubmission.setOnClickListener(2000) {
                resubmissionCallback?.onRequestResubmissionClick(assignmentSubmission)
            }
        }
    }

    fun setSubmission(submissionIndex: Int, submissionTotalCount: Int, submission: AssignmentSubmission?) {
        assignmentSubmission = submission
        if (isGrader) {
            val isFirst = submissionIndex == 0
            // Elvis binds tighter than ||, so this reads as (already requested, or false without a
            // callback) || total >= 3. With 2 submissions and no request the action stays enabled;
            // a third submission disables it.
            val isOver =
                resubmissionCallback?.hasBeenRequested(submission?.creator?.id ?: 0L) ?: false || submissionTotalCount >= 3

            tvRequestResubmission.isEnabled = !isOver
            // Only index 0 shows the action; other rows hide it even for graders.
            tvRequestResubmission.visibility = if (isFirst && isGrader) View.VISIBLE else {
                View.GONE
            }
        }

        val isExpand = visibilityCallback.isSubmissionExpand(submissionIndex)

        // Collapsing sets the container height to 0 rather than changing visibility; expanded rows
        // wrap their content.
        llSubmissionContainer.layoutParams.height = if (isExpand) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            0
        }

        tvSubmitDate.text = itemView.context.getString(
            R.string.submission_date,
            DateUtil.getDateByFormat(submission?.submittedAt, "MMMM dd, h:mm aaa")
        )
        MarkwonHelper.setupMarkwon(tbSubmissionContent, submission?.content)
        // A missing attachment set binds empty lists rather than leaving the holders untouched.
        mediaAttachmentsViewHolder.setAttachments(submission?.attachments?.mediaAttachments
                ?: emptyList())
        nonMediaAttachmentsViewHolder.setNonMediaAttachments(submission?.attachments?.nonMediaAttachments
                ?: emptyList())
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        // Impossible
    }

    override fun onMediaItemRemoved(file: File?) {
        // Impossible
    }

    // Always consumes the tap after forwarding it, while the non-media variant returns whatever
    // the callback decides.
    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: MutableList<Attachable>?
    ): Boolean {
        callback.onInterceptMediaItemSelected(position, attachments)
        return true
    }

    // Submissions are read-only here: no delete icon and nothing uploading, which is why the
    // removal callbacks are empty.
    override fun onNeedShowDeleteIcon(): Boolean {
        return false
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean {
        return callback.onInterceptNonMediaItemSelected(attachable, previewAbility)
    }

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable?) {
        // Impossible
    }
}
