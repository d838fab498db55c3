/*
 * Shows one timeline item's shared content together with its attachments, and optionally its
 * instruction text. newInstance stores the item and the instruction flag in the fragment
 * arguments. onCreate reads them back into fields, and onViewCreated then passes them to
 * TimelineItemSharedContent and to the two attachment view holders. This fragment is the listener
 * for both holders: media taps open ImagePreviewActivity, worksheet taps go to the make-copy flow,
 * and the removal and upload callbacks do nothing. The loading callbacks show or hide the wait
 * indicator while that flow runs.
 */
package com.edmodo.app.page.todo

import android.os.Bundle
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.attachment.AttachmentLoadingCallback
import com.edmodo.app.page.attachment.AttachmentViewHolder
import com.edmodo.app.page.attachment.NonMediaAttachmentsViewHolder
import com.edmodo.app.page.common.image.ImagePreviewActivity
import com.edmodo.app.page.stream.detail.views.MediaAttachmentsViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.library.core.kotlin.applyArguments

/**
 * Instruction Detail Fragment.
 */
class InstructionDetailFragment : BaseFragment(), MediaItemViewHolder.MediaItemViewHolderListener,
    AttachmentViewHolder.AttachmentViewHolderListener, AttachmentLoadingCallback {

    /**
     * Set from the "timeline_item" argument in onCreate. It stays null when there are no
     * arguments, and then onViewCreated sets no attachments.
     */
    private var mTimelineItem: TimelineItem? = null
    /**
     * Defaults to false when there are no arguments, and is forwarded unchanged to the shared
     * content module.
     */
    private var mIfShowInstruction = false

    override fun getLayoutId(): Int = R.layout.fragment_instruction_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // shared timeline content
        val timelineItemSharedContentModule = TimelineItemSharedContent(view)
        timelineItemSharedContentModule.setIfShowInstruction(mIfShowInstruction)
        timelineItemSharedContentModule.setTimelineItem(mTimelineItem)
        // media attachments
        val mediaAttachmentsViewHolder =
            MediaAttachmentsViewHolder(view, this, true, false)
        // Both holders share the root view and take this fragment as their listener, so their tap
        // and removal events return to the overrides below.
        val attachmentsHolder = NonMediaAttachmentsViewHolder(view, this, true)
        // update attachments
        if (mTimelineItem?.attachments != null) {
            // Runs whenever the attachments object exists. Null entries are removed by
            // filterNotNull, and a null nonMediaAttachments list is passed on as null.
            attachmentsHolder.setNonMediaAttachments(
                mTimelineItem?.attachments?.nonMediaAttachments?.filterNotNull())
            // update media attachments
            if (mTimelineItem?.attachments?.mediaAttachments != null) {
                // Media files are only set when the list is non-null. Otherwise this holder is
                // never given files.
                mediaAttachmentsViewHolder.setFiles(mTimelineItem?.attachments?.mediaAttachments?.filterNotNull())
            }
        }
    }

    /**
     * No delete icon is requested and removal is a no-op, so both attachment lists stay as they
     * were loaded.
     */
    override fun onRemoveAttachment(rootView: View?, attachable: Attachable?) {}
    override fun onNeedShowDeleteIcon(): Boolean {
        return false
    }

    /**
     * Opens a preview of the single tapped file, launched with the fragment's context.
     */
    override fun onMediaItemSelected(position: Int, file: File?) {
        val imageIntent =
            ImagePreviewActivity.createIntent(file, 6)
        ActivityUtil.startActivity(context, imageIntent)
    }

    override fun onMediaItemRemoved(file: File?) {}
    override fun onMediaItemSelected(position: Int, localFile: LocalFile?) {}
    override fun onMediaItemRemoved(localFile: LocalFile?) {}
    /**
     * No local file is ever reported as uploading.
     */
    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    /**
     * Worksheets are opened through the make-copy flow; other attachments are left to the default handling.
     */
    override fun onInterceptNonMediaItemSelected(attachable: Attachable?, previewAbility: Int): Boolean {
        if (attachable is Worksheet) {
            // This fragment is passed both as the host and as the AttachmentLoadingCallback, so
            // the flow can drive startLoading and stopLoading. Returning true tells the holder the
            // tap was handled; any other attachable returns false.
            AttachmentsUtil.showMakeCopyWorksheet(
                this,
                attachable, mTimelineItem?.id, 0, previewAbility,
                false, this
            )
            return true
        }
        return false
    }

    override fun onInterceptMediaItemSelected(
        position: Int,
        attachments: MutableList<out Attachable>?
    ): Boolean {
        // Every media tap is intercepted: the whole list and the tapped position go to the
        // preview, and true is returned. For example, tapping the third image passes position 2
        // together with all images.
        val imageIntent =
            ImagePreviewActivity.createIntent(attachments, position, 6)
        ActivityUtil.startActivity(activity, imageIntent)
        return true
    }

    override fun startLoading() {
        showWaitIndicator()
    }

    override fun stopLoading() {
        hideWaitIndicator()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // Only arguments are read here, not saved state. The keys must match those written in
            // newInstance.
            mTimelineItem = args.getParcelable("timeline_item")
            mIfShowInstruction = args.getBoolean("if_show_instruction")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            timelineItem: TimelineItem?,
            ifShowInstruction: Boolean
        ): InstructionDetailFragment = InstructionDetailFragment().applyArguments {
            // These keys are the contract with onCreate; renaming one side alone would leave the
            // fields at their defaults.
            putParcelable("timeline_item", timelineItem)
            putBoolean("if_show_instruction", ifShowInstruction)
        }
    }
}
