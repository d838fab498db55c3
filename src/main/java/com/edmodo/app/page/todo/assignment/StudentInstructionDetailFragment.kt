/*
 * Shows an assignment's description, rendered as Markdown, and its attachments, read from a
 * timeline item stored in the arguments by newInstance. onCreate restores that item and
 * onViewCreated, which the fragment lifecycle calls after it, binds the views from it. Media taps
 * open ImagePreviewActivity. Worksheet taps go to the make-copy worksheet flow, and other
 * non-media taps are left unhandled. The delete-icon and removal callbacks report no deletion and
 * do nothing, so the attachments here are view-only.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.setupMarkwon
import com.edmodo.app.widget.CrashFixedTextView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.util.cache.CacheHelper

/**
 * Fragment used to show student instruction for an assignment.
 */
class StudentInstructionDetailFragment : BaseFragment(),
        MediaItemViewHolder.MediaItemViewHolderListener,
        AttachmentViewHolder.AttachmentViewHolderListener {
    /**
     * Set only in onCreate from the arguments and read in onViewCreated and when a worksheet is
     * opened; it stays null when no arguments were supplied.
     */
    private var mTimelineItem: TimelineItem? = null

    override fun getLayoutId(): Int = R.layout.fragment_student_instruction_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val instructionTitle = requireView().findViewById<TextView>(R.id.textview_instructions_title)
        val timelineItem = mTimelineItem
        // The safe cast turns null content, or content that is not an Assignment, into null, so
        // the else branch hides the title.
        val assignment = timelineItem?.content as? Assignment
        // Only the title is hidden when there is no description; the instructions text view keeps
        // its layout visibility.
        if (assignment != null && !TextUtils.isEmpty(assignment.description)) {
            instructionTitle?.visibility = View.VISIBLE
            val instructionsTextView = requireView().findViewById<CrashFixedTextView>(R.id.textview_instructions)
            instructionsTextView?.let {
                it.setupMarkwon(assignment.description)
            }
        } else {
            instructionTitle?.visibility = View.GONE
        }

        // Both holders are built even when there are no attachments, with this fragment as their
        // listener for the selection callbacks below.
        val mediaViewHolder = MediaAttachmentsViewHolder(view, this, true, false)
        val nonMediaViewHolder = NonMediaAttachmentsViewHolder(view, this, true)
        val attachments = timelineItem?.attachments
        val allAttachments = attachments?.allAttachments
        val attachmentsTitle = requireView().findViewById<TextView>(R.id.textview_attachments_title)
        // allAttachments decides the case, so a null attachments object and an empty list both
        // hide the title and give neither holder any data.
        if (!allAttachments.isNullOrEmpty()) {
            attachmentsTitle?.visibility = View.VISIBLE
            // Null media attachments skip setFiles, while the non-media list is passed on even
            // when it is null.
            attachments?.mediaAttachments?.let { mediaViewHolder.setFiles(it) }
            nonMediaViewHolder.setNonMediaAttachments(attachments?.nonMediaAttachments)
        } else {
            attachmentsTitle?.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTimelineItem = arguments?.let {
            CacheHelper.getParcelCache(it, TIMELINE_ITEM_ARG) as TimelineItem?
        }
    }

    override fun onNeedShowDeleteIcon(): Boolean = false

    /**
     * Opens the selected media in ImagePreviewActivity and consumes the selection.
     *
     * @param position Index of selected attachment in all attachments.
     * @param attachments All attachments.
     * @return always true.
     */
    override fun onInterceptMediaItemSelected(
            position: Int,
            attachments: List<Attachable>,
    ): Boolean {
        // The position indexes the list as received and is passed unchanged.
        val intent = ImagePreviewActivity.createIntent(
                attachments,
                position,
                6,
        )
        ActivityUtil.startActivity(activity, intent)
        return true
    }

    override fun onInterceptNonMediaItemSelected(
            attachable: Attachable?,
            previewAbility: Int,
    ): Boolean {
        // Returning false reports the selection as not consumed, leaving any non-worksheet
        // attachment to the view holder's own handling.
        if (attachable !is Worksheet) {
            return false
        }
        // The timeline item id may be null if the item was never restored.
        AttachmentsUtil.showMakeCopyWorksheet(
                this,
                attachable,
                mTimelineItem?.id,
                0L,
                previewAbility,
                false,
                null,
        )
        return true
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean = false

    override fun onMediaItemRemoved(file: File?) {
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
    }

    override fun onRemoveAttachment(rootView: View?, attachment: Attachable?) {
    }

    companion object {
        /**
         * newInstance and onCreate must use this same key, or onCreate finds no item.
         */
        private const val TIMELINE_ITEM_ARG = "timeline_item"

        @JvmStatic
        fun newInstance(timelineItem: TimelineItem?): StudentInstructionDetailFragment {
            return StudentInstructionDetailFragment().applyArguments {
                CacheHelper.putParcelCache(this, it, TIMELINE_ITEM_ARG, timelineItem)
            }
        }
    }
}
